/*
 * Shows payment groups as a sectioned list in which each header row opens or closes the row after
 * it, and that row holds a two-column grid of the group's payment methods. The adapter remembers
 * one selected group index and one method index. When a method in any grid is clicked, the grid
 * row of the previously selected group gets a partial rebind with the old method index as payload,
 * which clears that method's highlight, and then the new pair is stored. Retry rows call an action
 * supplied through setRetryAction.
 */
package app.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.core.resources.AppInitializer
import app.shop.LayoutIds
import app.shop.ViewIds
import app.shop.ui.base.BaseSectionAdapter
import app.shop.ui.base.BaseSectionAdapter.SectionItem as GroupItem
import app.payment.model.PaymentGroup

class PaymentGroupAdapter :
    BaseSectionAdapter<PaymentGroup, ItemViewHolder>() {


    private var retryAction: (() -> Unit)? = null
    /**
     * Starts at 1, so on first load only the grid whose item position is 1 auto-selects a method
     * (index 0), and updateDataList keeps only rows up to list index 1 visible.
     */
    private var selectedGroup = 1
    private var selectedMid = 0

    /**
     * View types map as 0 header, 1 method grid, 2 empty row, 4 retry row; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            0 -> {
                GroupItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.itemPaymentGroupHeader, parent, false))
            }
            2 -> {
                EmptyViewHolder(LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.itemEmpty, parent, false))
            }
            1 -> {
                NestedListViewHolder(LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.itemPaymentGroupList, parent, false))
            }
            4 -> {
                RetryViewHolder(LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.itemRetry, parent, false))
            }
            else -> {
                throw IllegalStateException()
            }
        }

    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val data = visibleItems[position]
        when (holder) {
            is GroupItemViewHolder -> {
                holder.getTitleView().text = data.value().title
                holder.getIconView().setImageResource(data.value().iconRes)
                // The selected flag mirrors the expansion state, so a recycled header still shows
                // the right state.
                holder.getCheckBox().isSelected = isExpanded(data)
                // Each click toggles: an expanded group collapses and a collapsed one expands,
                // with the checkbox flag set to match before the list changes.
                holder.itemView.setOnClickListener {
                    val isCurrentExpanded = isExpanded(data)
                    val checkBox = holder.getCheckBox()
                    if (isCurrentExpanded) {
                        checkBox.isSelected = false
                        collapse(data)
                    } else {
                        checkBox.isSelected = true
                        expand(data)
                    }

                }
            }
            is NestedListViewHolder -> {
                // The current selection is passed in so a rebuilt grid can click the remembered
                // method again, and onMidItemsClick receives every method click from that grid.
                holder.bind(data, selectedGroup, selectedMid, ::onMidItemsClick)
            }
            is RetryViewHolder -> {
                holder.bindRetry(::onMidFailureItemClick)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is read, and it must be an Int method index as sent by
        // refreshItem; any other payload type would throw ClassCastException.
        if (holder is NestedListViewHolder && payloads.size > 0) {
            val param = payloads[0]
            holder.refreshNested(param as Int)
        }
    }

    fun setRetryAction(retry: () -> Unit) {
        retryAction = retry
    }

    /**
     * Does nothing until setRetryAction has been called.
     */
    private fun onMidFailureItemClick() {
        retryAction?.invoke()
    }

    class GroupItemViewHolder(itemView: View) :
        ItemViewHolder(itemView) {
        private val iconView: ImageView =
            itemView.findViewById(ViewIds.groupIcon)
        private val checkBox: ImageView =
            itemView.findViewById(ViewIds.groupCheck)
        private val titleView: TextView = itemView.findViewById(ViewIds.groupTitle)

        fun getCheckBox(): ImageView {
            return checkBox
        }

        fun getTitleView(): TextView {
            return titleView
        }

        fun getIconView(): ImageView {
            return iconView
        }
    }

    class NestedListViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val recyclerView: RecyclerView = itemView.findViewById(ViewIds.groupRecycler)
        /**
         * Replaced by a new adapter on every bind, so refreshNested acts on the most recent one
         * and does nothing before the first bind.
         */
        private var nestedAdapter: PaymentMethodAdapter? = null

        fun bind(
            data: GroupItem<PaymentGroup>,
            selectedGroup: Int,
            selectedMid: Int,
            listener: (group: Int, mid: Int) -> Unit
        ) {
            val paymentGroup = data.value()
            val groupIndex = data.position
            nestedAdapter = PaymentMethodAdapter(
                itemView.context,
                LayoutIds.itemPaymentMethod,
                paymentGroup.methods
            )
            nestedAdapter?.setClickListener(groupIndex, listener)
            // Example: with selectedGroup 1 and selectedMid 3, only the grid whose item position
            // is 1 clicks its fourth method when it is first bound.
            if (selectedGroup == groupIndex) {
                nestedAdapter?.autoSelect = true
                nestedAdapter?.autoSelectPosition = selectedMid
            }
            recyclerView.adapter = nestedAdapter
            recyclerView.layoutManager = GridLayoutManager(
                itemView.context, 2
            )
        }

        fun refreshNested(position: Int) {
            nestedAdapter?.let {
                it.notifyItemChanged(position)
            }
        }
    }

    class EmptyViewHolder(itemView: View) : ItemViewHolder(itemView)

    class RetryViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val retryText: TextView = itemView.findViewById(ViewIds.retryText)

        fun bindRetry(retryAction: () -> Unit) {
            retryText.text = AppInitializer.getTranslatedString(
                60191
            )
            retryText.setOnClickListener {
                retryAction.invoke()
            }
        }
    }

    private fun onMidItemsClick(group: Int, mid: Int) {
        // Example: with selection (1, 0), a click on (2, 3) rebinds method 0 in group 1's grid,
        // which clears its highlight, and the selection becomes (2, 3).
        if (!(group == selectedGroup && mid == selectedMid)) {
            refreshItem(selectedGroup, selectedMid)
        }
        this.selectedGroup = group
        this.selectedMid = mid
    }

    /**
     * Grid rows (kind 1) whose list index is greater than selectedGroup leave visibleItems and go
     * into hiddenItems under that index. Example: with selectedGroup 1 and rows [header, grid,
     * header, grid], the grid at index 3 is hidden and the one at index 1 stays visible.
     */
    fun updateDataList(dataList: List<GroupItem<PaymentGroup>>) {
        setItems(dataList)
        // This is the last index, so the loop runs once per item; an empty list gives -1 and the
        // loop does not run.
        val size = dataList.size - 1
        // 选中组之后的列表项先隐藏起来
        repeat(size + 1) {
            val item = dataList[it]
            if (it > selectedGroup && item.kind() == 1 && visibleItems.remove(item)) {
                hiddenItems.put(it, item)
            }
        }
    }

    /**
     * Returns true only when the group item is found and visible, and in that case posts a partial
     * change carrying the method index; otherwise it returns false and nothing is redrawn.
     */
    fun refreshItem(selectedGroup: Int, selectedMid: Int): Boolean {
        findGroupItem(selectedGroup)?.let {
            val index = indexOfItem(it)
            if (index != -1) {
                notifyItemChanged(index, selectedMid)
                return true
            }
        }
        return false
    }
}
