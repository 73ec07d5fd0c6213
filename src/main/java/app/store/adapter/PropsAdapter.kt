/*
 * Binds a list of PropsEntity into rows that show a label, a count, a description and an icon
 * loaded from a URL. The base adapter receives the context, layout and items, and the init block
 * sets them again through its setters. Each bind attaches a ClickListener carrying the row
 * position to both the select area and the select icon. isAddButton reports by view id whether a
 * tapped view is the select icon. updateItems swaps the list and redraws every row.
 */
package app.store.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.ViewIds
import app.activity.holder.BaseViewHolder
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.props.model.PropsEntity
import app.kit.payment.list.adapter.BaseAdapter

/**
 * ClassName: [PropsAdapter] <br></br>
 * Description: 显示 道具 的列表。
 */
class PropsAdapter(
    context: Context,
    @LayoutRes layoutId: Int,
    items: List<PropsEntity>?,
) : BaseAdapter<PropsEntity, PropsAdapter.ItemViewHolder>(context, layoutId, items) {

    init {
        setContext(context)
        setLayoutId(layoutId)
        // A null list skips setItems.
        items?.let { setItems(items) }
    }

    /**
     * New listeners are set on every bind, so each one holds the position this row was last bound
     * at.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int): Unit =
        holder.bind(getItems()[position]).let {
            holder.selectArea.setOnClickListener(ClickListener(position))
            holder.selectIcon.setOnClickListener(ClickListener(position))
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(inflateView(parent, getLayoutId()))

    fun updateItems(newItems: List<PropsEntity>) {
        setItems(newItems)
        // Every row is redrawn because no per-item difference is computed.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Returns false for a null view.
         */
        fun isAddButton(view: View?): Boolean = view != null && view.id == ViewIds.propsSelectIcon
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val countText: TextView = itemView.findViewById(ViewIds.propsCount)
        private val ivPropsIcon: ImageView = itemView.findViewById(ViewIds.ivPropsIcon)
        private val nameText: TextView = itemView.findViewById(ViewIds.propsDes)
        private val labelText: TextView = itemView.findViewById(ViewIds.propsLabel)
        val selectIcon: ImageView = itemView.findViewById(ViewIds.propsSelectIcon)
        val selectArea: View = itemView.findViewById(ViewIds.propsSelectArea)


        fun bind(item: PropsEntity) {
            labelText.text = AppInitializer.getTranslatedString(60195)
            // A translated prefix followed by the number, for example prefix plus "5" when
            // propsCount is 5.
            countText.text = AppInitializer.getTranslatedString(30856) + item.propsCount
            nameText.text = item.propsDes
            ImageLoader.loadUrl(ivPropsIcon, item.propsIconUrl)
            val type = item.propsType
            var visibility = View.GONE
            // The select icon shows only for propsType 2. Any other type sets it GONE, which also
            // frees its space in the layout.
            if (type == 2) {
                visibility = View.VISIBLE
            }
            selectIcon.visibility = visibility
        }
    }
}
