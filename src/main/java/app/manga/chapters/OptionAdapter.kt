/*
 * Shows a list of tag names and reports each tap with the tapped row's index and tag name. The
 * click listener is set once per holder in onCreateViewHolder. It reads the index and name that
 * onBindViewHolder stores in the holder through bind, so a recycled holder reports its current
 * row.
 */
package app.manga.chapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.manga.R
import app.manga.book.BookTagInfo
import app.ui.click.ClickDebouncer

/**
 * Adapter for displaying tag option items; a tap reports the item's position and tag name.
 */
class OptionAdapter(
    private val onclick: (position: Int, option: String) -> Unit) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    /**
     * setOptions replaces these without notifying the adapter, so the caller must notify it.
     */
    private val options = mutableListOf<BookTagInfo>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_option, parent, false)
        val holder = OptionViewHolder(view)

        holder.itemView.setOnClickListener { view ->
            if (ClickDebouncer.isRapidClick(view)) return@setOnClickListener
            // Reads the holder's fields at tap time, not at creation, so the callback follows
            // rebinding.
            onclick(holder.index, holder.option)
        }

        return holder
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.titleText.text = option.tagName
        holder.bind(position, option.tagName)
    }

    override fun getItemCount() = options.size

    fun setOptions(newData: List<BookTagInfo>) {
        options.clear()
        options.addAll(newData)
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.option_title)
        var index: Int =0
        var option: String = ""

        fun bind(position: Int, tag: String) {

            this.index = position
            this.option = tag

        }
    }
}
