/*
 * Shows DiamondItemEntity rows in a RecyclerView. setItems replaces the backing list and redraws
 * every row, onCreateViewHolder inflates the diamond info layout, and each DiamondItemHolder
 * copies the icon, name, subtitle and description into its views when bound.
 */
package app.diamond.v1.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.diamond.v1.model.DiamondItemEntity
import app.wallet.LayoutIds
import app.wallet.ViewIds

/**
 * Adapter for displaying diamond item information
 */
class DiamondItemAdapter :
        BaseRecyclerAdapter<DiamondItemAdapter.DiamondItemHolder>() {

    /**
     * Owned by the adapter; setItems copies the caller's elements into it, so later changes to the
     * caller's list do not show until setItems runs again.
     */
    private val items = mutableListOf<DiamondItemEntity>()

    override fun onBindViewHolder(holder: DiamondItemHolder, position: Int) {
        // A position past the last index returns without binding; with 3 items, position 3 gives 2
        // < 3, and the holder keeps its old content.
        if (items.size - 1 < position) return
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiamondItemHolder {
        val view: View =
                LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_diamond_info, parent, false)

        return DiamondItemHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Update adapter data with new diamond item information
     */
    fun setItems(newItems: List<DiamondItemEntity>) {
        items.clear()
        items.addAll(newItems)
        // No diffing is done, so every visible row rebinds after each call.
        notifyDataSetChanged()
    }

    class DiamondItemHolder(itemView: View) : ItemViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val ivIcon: ImageView = itemView.findViewById(ViewIds.iv_icon)
        private val tvName: TextView = itemView.findViewById(ViewIds.tv_name)
        private val tvSubtitle: TextView = itemView.findViewById(ViewIds.tv_subtitle)
        private val tvDesc: TextView = itemView.findViewById(ViewIds.tv_desc)

        fun bind(data: DiamondItemEntity) {
            ImageLoader.loadRaw(ivIcon, data.icon)
            tvName.text = data.name
            tvSubtitle.text = data.subtitle
            tvDesc.text = data.description
        }
    }
}
