/*
 * Shows a list of contact entries, each row holding a label and a detail text, and copies the
 * detail text to the clipboard when the detail view is tapped. The adapter inflates holders from
 * the given layout, and each holder fills its two text views from the entity at the bound
 * position.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ViewIds
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.core.Clipboard
import app.entity.ContactEntity

class DetailListAdapter(context: Context, layoutResId: Int, data: MutableList<ContactEntity>) : BaseListAdapter<ContactEntity>(context,layoutResId,data) {
    init {
        initContext(context)
        setLayoutResId(layoutResId)
        setData(data)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder as DetailViewHolder).bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return DetailViewHolder(inflate(parent, layoutResId))
    }

    inner class DetailViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val conditionNameView = itemView.findViewById<TextView>(ViewIds.contactLabel)
        val conditionNameViewGo = itemView.findViewById<TextView>(ViewIds.contactDetail)
        fun bind(data:ContactEntity){
            conditionNameView.text=data.contactLabel
            conditionNameViewGo.text=data.contactDetail
            conditionNameViewGo.setOnClickListener {
                // This relies on the context passed to initContext in the constructor. The
                // listener is set again on every bind, replacing the one left from the row's
                // previous contents.
                Clipboard.copyText(context!!, conditionNameViewGo)
            }
        }
    }
}
