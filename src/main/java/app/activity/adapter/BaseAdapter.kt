/*
 * Keeps its own list of items and feeds RecyclerView from it. Count and view type come from that
 * list, except while the state view shows; then a single row of type STATE_VIEW_TYPE holds that
 * view. Rows are built through the subclass's onCreateViewHolder(context, ...), and click
 * listeners are attached once per built row. The listeners look up the row's position at click
 * time, so they stay right after inserts. submitList, addAll and insertItem choose between a full
 * refresh and a ranged notify.
 */
package app.activity.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter the forum's lists build on: holds the items, creates and binds rows through the
 * subclass's hooks (with the row's [context]), routes row and child clicks, and can show one state
 * view (loading, empty) in place of the rows while the list is empty.
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder>(items: List<T> = emptyList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnItemClickListener<T> {
        fun onClick(adapter: BaseAdapter<T, *>, view: View, position: Int)
    }

    /**
     * Copies the constructor's list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val data = ArrayList<T>(items)
    /**
     * A read-only view of the live list, not a snapshot; it changes with every later submit or
     * add.
     */
    val items: List<T> get() = data

    /**
     * Assigned in onCreateViewHolder from the parent; reading it before the first row is built
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set

    private var animate = false
    var isLoadMoreEnabled = false

    /** While the list is empty, the state view stands in as its only row. */
    private var stateViewOn = false
    private var stateView: View? = null

    private var itemClickListener: OnItemClickListener<T>? = null
    /**
     * Maps a child view id to its listener.
     */
    private val childClickListeners = SparseArray<OnItemClickListener<T>>()

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, position: Int, item: T?)

    open fun onBindViewHolder(holder: VH, position: Int, item: T?, payloads: List<Any>) =
        onBindViewHolder(holder, position, item)

    /**
     * The default 0 puts every row in one type; positions index the adapter's own list.
     */
    open fun getItemType(position: Int, items: List<T>): Int = 0

    open fun isForViewType(position: Int): Boolean = false

    /**
     * All three must hold. For example, with the state view on and set but one item present, the
     * item shows and the state view does not.
     */
    private fun showsStateView() = stateViewOn && stateView != null && data.isEmpty()

    /**
     * For example, an empty list with the state view showing gives 1; three items give 3.
     */
    override fun getItemCount(): Int = if (showsStateView()) 1 else data.size

    override fun getItemViewType(position: Int): Int =
        if (showsStateView()) STATE_VIEW_TYPE else getItemType(position, data)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // The state row is an empty full-size FrameLayout; the state view itself goes in at bind
        // time.
        if (viewType == STATE_VIEW_TYPE) {
            return StateViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })
        }
        val holder = onCreateViewHolder(parent.context, parent, viewType)
        // bindingAdapterPosition is NO_POSITION while a row is being removed; such clicks are
        // dropped rather than passed a stale index.
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onClick(this, v, position)
        }
        for (i in 0 until childClickListeners.size()) {
            val listener = childClickListeners.valueAt(i)
            // findViewById returns null on rows without that id, so those rows get no child
            // listener.
            holder.itemView.findViewById<View>(childClickListeners.keyAt(i))?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onClick(this, v, position)
            }
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StateViewHolder) {
            val box = holder.itemView as FrameLayout
            val view = stateView ?: return
            // A view can have only one parent. It is taken from any old parent before being added,
            // or addView would throw IllegalStateException. When it already sits in this box,
            // nothing is redone.
            if (view.parent !== box) {
                (view.parent as? ViewGroup)?.removeView(view)
                box.removeAllViews()
                box.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            return
        }
        // getOrNull yields null past the end of the list, hence the nullable item the subclass
        // receives.
        onBindViewHolder(holder as VH, position, data.getOrNull(position))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind under RecyclerView's contract, so they take the same
        // path as the two-argument bind.
        if (holder is StateViewHolder || payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindViewHolder(holder as VH, position, data.getOrNull(position), payloads)
        }
    }

    fun setAnimationEnable(enable: Boolean) { animate = enable }

    /**
     * A full refresh, because the count can jump between 1 (state view) and the item count.
     */
    fun setStateViewEnable(enable: Boolean) { stateViewOn = enable; notifyDataSetChanged() }

    /** [view] leaves its parent now, not while the list lays out its rows. */
    fun setStateView(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
        stateView = view
        notifyDataSetChanged()
    }

    var isEmptyEnabled: Boolean
        get() = stateViewOn
        set(value) = setStateViewEnable(value)

    /** The list, while empty, shows [view]. */
    fun showEmptyView(view: View) = setStateView(view)

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) { itemClickListener = listener }

    /** Clicks on the child view [id] of a row (set before the rows are created). */
    fun addOnItemChildClickListener(id: Int, listener: OnItemClickListener<T>) = childClickListeners.put(id, listener)

    fun setOnChildClickListener(id: Int, listener: OnItemClickListener<T>) = addOnItemChildClickListener(id, listener)

    /** Replaces the items; null empties the list. */
    fun submitList(list: List<T>?) {
        // The old and new lists are not compared; every row is rebound.
        data.clear()
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    fun setItems(list: List<T>?) = submitList(list)

    fun addAll(list: List<T>) {
        if (list.isEmpty()) return
        // While empty, the state view may fill the single row. A ranged insert would report 1 + n
        // rows when there are n, so a full refresh is used instead.
        if (data.isEmpty()) return submitList(list)
        val start = data.size
        data.addAll(list)
        // For example, 5 items plus 3 new ones gives notifyItemRangeInserted(5, 3).
        notifyItemRangeInserted(start, list.size)
    }

    fun addItems(list: List<T>) = addAll(list)

    fun insertItem(position: Int, item: T) {
        // Same reason as in addAll: inserting into an empty list may replace the state-view row,
        // so the whole list is refreshed.
        val wasEmpty = data.isEmpty()
        // Throws IndexOutOfBoundsException unless position lies in 0..size.
        data.add(position, item)
        if (wasEmpty) notifyDataSetChanged() else notifyItemInserted(position)
    }

    /** The row that holds the state view. */
    private class StateViewHolder(box: FrameLayout) : RecyclerView.ViewHolder(box)

    companion object {
        /**
         * A negative value (-256), kept apart from subclass types as long as getItemType never
         * returns it.
         */
        const val STATE_VIEW_TYPE = -0x100
    }
}
