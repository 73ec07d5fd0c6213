/*
 * Holds the item list, layout resource, context and click listener for a RecyclerView adapter
 * whose subclasses bind the rows, and reports the list size as the item count. Rows pass clicks
 * through ItemClickListener, which drops rapid repeats and forwards the view and a position fixed
 * when the listener was made.
 */
package app.browse.base

import android.content.Context
import android.view.View
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import app.ui.click.ClickDebouncer

/**
 * The JvmName on this setter, and on the one for data, stops the generated setters from clashing
 * on the JVM with setLayoutResId and setData.
 */
abstract class BaseListAdapter<T>(mContext: Context, @set:JvmName("assignLayoutResId") var layoutResId: Int, data: List<T>?) :
    BaseRecyclerAdapter<ItemViewHolder>() {
    @set:JvmName("assignData")
    var data: List<T> = mutableListOf()
    var listener: OnItemClickListener? = null

    init {
        data?.let {
            this.data = it
        }
    }

    var context: Context? = mContext

    /** The forms the subclasses call in their init blocks. */
    fun setLayoutResId(layoutResId: Int) {
        this.layoutResId = layoutResId
    }

    fun initContext(context: Context?) {
        this.context = context
    }

    fun setData(data: List<T>) {
        this.data = data
    }

    /**
     * None of these setters notify the adapter, so callers must refresh the rows themselves.
     */
    fun updateData(newData: List<T>?) {
        newData?.let { data = it }
    }

    override fun getItemCount(): Int = data.size

    interface OnItemClickListener {
        fun onItemClick(
            view: View,
            pos: Int
        )
    }

    inner class ItemClickListener(val pos: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickDebouncer.isRapidClick(v)){
                return
            }
            // listener must be set before a click arrives, because it is dereferenced with !!.
            listener!!.onItemClick(v, pos)
        }
    }
}
