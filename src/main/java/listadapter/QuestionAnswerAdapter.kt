/*
 * Keeps a flat list in which a group's questions follow it directly. The screen adds them with
 * expandChildren at the index after the group and removes the same count with collapseChildren,
 * and range notifications redraw only those rows. Each item's type picks the layout, and clicks
 * reach the single listener with the holder's current adapter position.
 */
package listadapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import me.R
import model.QuestionAnswerItem

/**
 * The FAQ list: groups (type 1, with an arrow that points down while open) and the questions (type 2)
 * of the open groups, each right under its group. The screen inserts and removes a group's questions.
 */
class QuestionAnswerAdapter : BaseRecyclerAdapter<ItemViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseRecyclerAdapter<ItemViewHolder>, itemView: View, position: Int)
    }

    /**
     * Public and mutable: the screen reads it to find groups and their positions, and any direct
     * change needs a matching notify call.
     */
    val items: MutableList<QuestionAnswerItem> = ArrayList()
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun replaceItems(newItems: List<QuestionAnswerItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * position is the first child's index: a group at 2 with three questions uses
     * expandChildren(3, qs), which fills rows 3 to 5.
     */
    fun expandChildren(position: Int, children: List<QuestionAnswerItem>) {
        items.addAll(position, children)
        notifyItemRangeInserted(position, children.size)
    }

    /**
     * Removes children.size rows from position; the list must hold that many from there, or
     * subList throws.
     */
    fun collapseChildren(position: Int, children: List<QuestionAnswerItem>) {
        items.subList(position, position + children.size).clear()
        notifyItemRangeRemoved(position, children.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only type 1 gets the group layout; onCreateViewHolder treats every other value as a
     * question.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = if (viewType == 1) R.layout.item_question_group else R.layout.item_question
        val holder = ItemViewHolder(inflate(parent, layout))
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) listener?.onItemClick(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tv_question).text = item.questionText
        // The ?. skips rows whose layout has no iv_arrow; an open group turns the arrow 90
        // degrees.
        holder.itemView.findViewById<ImageView>(R.id.iv_arrow)?.rotation = if (item.isExpanded) 90f else 0f
    }
}
