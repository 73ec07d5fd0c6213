/*
 * Shows settings rows with a label, a secondary text and an arrow icon, each taken from a
 * SettingsEntity. Taps are routed through the base adapter's ItemClickListener with the row's
 * position.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ViewIds
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.entity.SettingsEntity

class SimpleListAdapter (context: Context, layoutResId: Int, data: List<SettingsEntity>)
    : BaseListAdapter<SettingsEntity>(context,layoutResId,data)  {
    init {
        setLayoutResId(layoutResId)
        setData(data)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder as SimpleViewHolder).bind(data[position])
        holder.itemView.setOnClickListener(ItemClickListener(position))
 }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(inflate(parent, layoutResId))
    }

    /**
     * This class is nested rather than inner, so binding depends only on the entity passed in.
     * Each bind overwrites all three views, so nothing is left from a recycled row.
     */
    class SimpleViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val tvName = itemView.findViewById<TextView>(ViewIds.simpleTitle)
        val tvCache = itemView.findViewById<TextView>(ViewIds.simpleDetail)
        val ivArrow = itemView.findViewById<ImageView>(ViewIds.infoArrow)

        fun bind(data:SettingsEntity){
            tvName.text=data.settingsLabel
            tvCache.text=data.settingsCache
            ivArrow.setImageResource(data.settingArrowRedId)
        }
    }

}
