/*
 * Shows a country list whose single selection is stored on each PaymentCountry's isSelected flag
 * rather than in the views. A click reports the country through onSelected, makes it the only
 * flagged item and rebinds every row. bind then shows the check icon only for flagged entries.
 * updateSelection sets the flags by name, and findSelectedIndex reads them back.
 */
package app.payment.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.payment.R
import app.kit.payment.list.adapter.BaseAdapter
import app.payment.country.model.PaymentCountry

/**
 * 国家列表适配器
 *
 * 管理国家列表的展示、选中与数据匹配
 *
 * 构造方法
 *
 * @param context 上下文
 * @param layoutId 列表项布局资源 ID
 * @param data 国家列表
 */
class SkuAdapter(context: Context, layoutId: Int, data: MutableList<PaymentCountry>?) : BaseAdapter<PaymentCountry, SkuAdapter.SkuViewHolder>(context, layoutId, data) {

    var onSelected: ((data: PaymentCountry) -> Unit)? = null
    /**
     * Last index seen flagged; it stays -1 until findSelectedIndex finds one.
     */
    private var selectedIndex = -1

    /**
     * 创建列表项视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
        val itemView = inflate(parent, this.layoutId)
        return SkuViewHolder(itemView)
    }

    /**
     * 绑定国家数据，设置选中状态与点击事件
     */
    override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
        val data = items[position]
        holder.bind(data)
        holder.itemView.setOnClickListener { v ->
            if (v.isSelected) return@setOnClickListener
            // onSelected fires before the index check, so it also runs when the tapped item is
            // already the flagged one.
            onSelected?.invoke(data)
            val index = findSelectedIndex()
            if (index == position) return@setOnClickListener
            // The tapped item is not flagged at this point, so toggling sets it to true. Every
            // other flag is then cleared, and notifyDataSetChanged rebinds all rows to refresh the
            // check icons.
            items[position].isSelected = !items[position].isSelected
            for (i in items.indices) {
                if (i != position) {
                    items[i].isSelected = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 查找当前选中项的索引
     */
    fun findSelectedIndex(): Int {
        // Keeps the last flagged index. If none is flagged, the earlier value is returned
        // unchanged: flags false, true, false give 1, and clearing all flags afterwards still
        // gives 1.
        for (i in items.indices) {
            if (items[i].isSelected) {
                selectedIndex = i
            }
        }
        return selectedIndex
    }

    /**
     * 根据名称匹配更新选中状态
     */
    fun updateSelection(data: PaymentCountry?) {
        for (item in items) {
            // Only the flags change; rows show the new state after a rebind. A null argument flags
            // only items whose name is null.
            item.isSelected = TextUtils.equals(item.countryName, data?.countryName)
        }
    }

    /**
     * 国家列表项 ViewHolder
     */
    inner class SkuViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.btjngb)
        val textView: TextView = itemView.findViewById(R.id.dethinxjtnuj)
        val imageCheckView: ImageView = itemView.findViewById(R.id.xxscfpqthjsydp)

        /**
         * 绑定国家数据，根据选中状态显示或隐藏勾选图标
         */
        fun bind(data: PaymentCountry) {
            if (data.countryFlagIconUrl.isNullOrEmpty()) {
                imageView.setImageResource(data.countryResId)
            } else {
                ImageLoader.loadUrl(imageView, data.countryFlagIconUrl)
            }
            textView.text = data.countryName
            if (data.isSelected) {
                imageCheckView.visibility = View.VISIBLE
            } else {
                imageCheckView.visibility = View.GONE
            }
        }
    }
}
