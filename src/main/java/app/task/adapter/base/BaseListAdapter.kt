/*
 * Holds the context, row layout and item list shared by list adapters, counts rows from items, and
 * routes row clicks by position to one optional listener.
 */
package app.task.adapter.base

import android.content.Context
import android.view.View
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder

abstract class BaseListAdapter<T, VH : ItemViewHolder>(
    mContext: Context,
    layoutResId: Int,
    data: List<T>?,
) :
    BaseRecyclerAdapter<VH>() {
    var layoutResId: Int = 0
        private set

    var context: Context? = null
        private set
    var items: List<T>

    override fun getItemCount(): Int {
        return items.size
    }

    private var itemClickListener: OnItemClickListener? = null

    fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    inner class PositionClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Throws when no listener is set, so setItemClickListener must run before any click on
            // a row that uses this listener.
            itemClickListener!!.onItemClick(v, position)
        }
    }

    init {
        this.context = mContext
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = data ?: ArrayList<T>()
        this.layoutResId = layoutResId
    }
}
