/*
 * Shows a list of strings as rows inflated from item_answer, setting each string on the row's
 * tv_answer view. ListAdapter compares each submitted list with the last one through the callback
 * below and updates only the rows that changed.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import res.R

/** The answer page's list: the paragraphs of the answer, one row each. */
class AnswerAdapter : ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
    /**
     * Items are matched by their text, so two equal paragraphs count as the same item, and a
     * changed paragraph is seen as one removed and one inserted.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}) {
    // attachToRoot is false, so the parent only supplies layout params and RecyclerView attaches
    // the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_answer).text = getItem(position)
    }
}
