/*
 * Shows each HdFormat entry's label as a button-style row and reports taps as (position, label).
 * setItems replaces the list but calls no notify method, so the caller must notify the adapter
 * afterwards. Each holder gets one click listener when it is created, and binding stores that
 * row's position and label on the holder so the listener reports the row it now shows.
 */
package app.gardarix.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.module.video.model.HdFormat
import app.ui.click.ClickDebouncer
import app.gardarix.R

/** Text chips that report their position and text when clicked. */
class FilterChipAdapter(
    onclick: (index: Int, text: String) -> Unit
) : RecyclerView.Adapter<FilterChipAdapter.FilterChipHolder>() {

    /**
     * Declared as a var and read at click time, so assigning a new callback also affects holders
     * that already exist.
     */
    var onItemClick: (index: Int, text: String) -> Unit = onclick

    val items = mutableListOf<HdFormat>()

    fun setItems(data: List<HdFormat>) {
        items.clear()
        items.addAll(data)
    }

    override fun onBindViewHolder(holder: FilterChipHolder, position: Int) {
        // Positions past the list are skipped, and the holder keeps its earlier text and stored
        // position.
        if (position < items.size) {
            val itemData = items[position]
            holder.titleView.text = itemData.label
            holder.bind(position, itemData.label)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterChipHolder {
        val viewRoot = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_want_button, parent, false)
        val holder = FilterChipHolder(viewRoot)

        holder.itemView.setOnClickListener {
            // Only a tap that ClickDebouncer does not flag as rapid for this view reaches the
            // callback.
            if (!ClickDebouncer.isRapidClick(it)) {
                onItemClick(holder.itemPosition, holder.text)
            }
        }

        return holder
    }

    override fun getItemCount(): Int = items.size

    class FilterChipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.vipz_view_want_button_title)
        /**
         * Stays empty and position 0 until the first bind.
         */
        var text: String = ""
        var itemPosition: Int = 0

        fun bind(pos: Int, itemText: String) {
            itemPosition = pos
            text = itemText
        }
    }
}
