/*
 * Keeps three views of the same rows. originData holds them in build order, removed maps an origin
 * index to a folded row, and visible is rebuilt from originData minus removed. setOriginData
 * resets all three. unselectGroup adds a group's content rows to removed and selectGroup drops
 * them, each followed by a full rebuild. Rows belong to a group when their value is the very same
 * object as the header's, so groups compare by identity, not equals. The many alias members all
 * reach these same methods.
 */
package app.shop.ui.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of section rows (header, content, separator, empty, retry…) built from groups. All rows
 * are kept in the origin list; the visible list is what the adapter shows, and rows folded away are
 * kept in the removed map under their origin index. Selecting a group's header unfolds its rows,
 * unselecting folds them again.
 */
abstract class BaseSectionAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /** One row: its position in the built list, its kind (the view type) and the group it shows. */
    open class SectionItem<T>(val position: Int, private val type: Int, private val data: T) {
        /**
         * Starts false, and only prepare sets it. Nothing here resets it.
         */
        var prepared = false
            private set

        fun kind() = type
        fun value() = data
        fun getType() = type
        fun getData() = data

        /** Marks the row as bound to a view. */
        fun prepare() {
            prepared = true
        }
    }

    typealias SectionData<T> = SectionItem<T>
    typealias SectionEntry<T> = SectionItem<T>

    /**
     * setOriginData copies the list it gets, so later changes to the caller's list do not show
     * here.
     */
    var originData: MutableList<SectionItem<T>> = ArrayList()
        @JvmName("originRows") get
        private set
    val baseVisible: MutableList<SectionItem<T>> @JvmName("visibleRows") get() = visible
    val baseRemoved: MutableMap<Int, SectionItem<T>> @JvmName("removedRows") get() = removed

    /**
     * Holds only rows of originData, in their origin order.
     */
    private val visible: MutableList<SectionItem<T>> = ArrayList()
    /**
     * Keyed by the index in originData, which rebuildVisible checks row by row. Insertion order is
     * kept but does not affect what is shown.
     */
    private val removed: MutableMap<Int, SectionItem<T>> = LinkedHashMap()

    fun getBaseVisible(): MutableList<SectionItem<T>> = visible
    fun getBaseRemoved(): MutableMap<Int, SectionItem<T>> = removed

    /** The same members under the names the VIP plan lists use. */
    fun setOriginDataList(list: List<SectionItem<T>>) = setOriginData(list)
    fun getRemovedDataMap(): MutableMap<Int, SectionItem<T>> = removed
    fun isExpanded(header: SectionItem<T>) = isGroupSelected(header)
    fun expand(header: SectionItem<T>) = selectGroup(header)
    fun collapse(header: SectionItem<T>) = unselectGroup(header)

    /** The same members under the names the v1 diamond list (MultiTypeSectionAdapter) uses. */
    val visibleItems: MutableList<SectionItem<T>> get() = visible
    val collapsedItems: MutableMap<Int, SectionItem<T>> get() = removed
    fun updateItems(list: List<SectionItem<T>>) = setOriginData(list)

    /** The row built at [position] (SectionItem.position), or null. */
    fun findSection(position: Int): SectionItem<T>? = originData.firstOrNull { it.position == position }

    /** Where [row] is shown now, or -1 while it is folded away. */
    fun indexOfSection(row: SectionItem<T>): Int = visible.indexOf(row)

    /** The same members under the names the 2nd VIP card list (PaymentGroupAdapter) uses. */
    val hiddenItems: MutableMap<Int, SectionItem<T>> get() = removed
    fun setItems(list: List<SectionItem<T>>) = setOriginData(list)
    fun findGroupItem(position: Int) = findSection(position)
    fun indexOfItem(row: SectionItem<T>) = indexOfSection(row)

    /** Replaces all rows; every row starts visible and nothing is folded. */
    fun setOriginData(list: List<SectionItem<T>>) {
        originData = ArrayList(list)
        visible.clear()
        visible.addAll(list)
        // With removed cleared, every group counts as selected after new data.
        removed.clear()
    }

    /** A group's rows are shown when none of them is folded away. */
    fun isGroupSelected(header: SectionItem<T>): Boolean = removed.values.none { it.value() === header.value() }

    /** Unfolds the rows of [header]'s group. */
    fun selectGroup(header: SectionItem<T>) {
        // Drops every folded row whose value is the header's group object, whatever its kind. If
        // nothing of the group is folded, the call just rebuilds.
        removed.entries.removeAll { it.value.value() === header.value() }
        rebuildVisible()
    }

    /** Folds the content rows (kinds 1 and 5) of [header]'s group away. */
    fun unselectGroup(header: SectionItem<T>) {
        // The header row and rows of kinds other than 1 and 5 stay visible. For example, from rows
        // [A header (0), A (1), A (5), B (1)], folding A puts indices 1 and 2 in removed, and
        // visible becomes [A header, B (1)]. Folding again writes the same keys, so nothing
        // changes.
        originData.forEachIndexed { i, row ->
            if (row !== header && row.value() === header.value() && (row.kind() == 1 || row.kind() == 5)) removed[i] = row
        }
        rebuildVisible()
    }

    /**
     * Walks originData in order, so unfolded rows come back at their original places.
     */
    private fun rebuildVisible() {
        visible.clear()
        originData.forEachIndexed { i, row -> if (!removed.containsKey(i)) visible.add(row) }
        // Refreshes the whole list after every fold, unfold or new data.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = visible.size

    /**
     * The view type is the row's kind, so kinds 1 and 5 are also view types the subclass must
     * bind.
     */
    override fun getItemViewType(position: Int): Int = visible[position].kind()
}
