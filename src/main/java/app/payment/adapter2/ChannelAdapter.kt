/*
 * Shows payment channels in a RecyclerView and keeps one item visually selected. The chosen
 * channel is held by value in selectedChannel, and the holder currently showing it is held in
 * selectedHolder. Binding re-marks a holder whose channel name matches, while selectChannel moves
 * the selected state from the old holder to the new one. Clicks pass from a holder through a
 * debounce check to the callback set with setOnChannelSelected. That callback receives both the
 * channel and the holder, the same pair selectChannel takes.
 */
package app.payment.adapter2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.ui.click.ClickDebouncer
import app.core.payment.R
import app.payment.country.model.PaymentCountry

/**
 * 支付渠道列表适配器
 *
 * 管理支付渠道列表的展示与选中状态
 *
 */
class ChannelAdapter : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {
    private var channels: List<PaymentCountry> = ArrayList()
    /**
     * Holder whose itemView currently carries the selected state; selectChannel compares it by
     * reference so the previous holder can be cleared.
     */
    private var selectedHolder: ChannelViewHolder? = null
    var selectedChannel: PaymentCountry? = null
    private var onChannelSelected: ((data: PaymentCountry, viewHolder: ChannelViewHolder?) -> Unit)? = null

    /**
     * 设置渠道选中回调
     */
    fun setOnChannelSelected(invoke: (data: PaymentCountry, viewHolder: ChannelViewHolder?) -> Unit) {
        onChannelSelected = invoke
    }

    /**
     * 绑定渠道数据到 ViewHolder
     */
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val data = channels[position]
        holder.bind(data, onChannelSelected)
        // Matching is by countryName only. bind has just cleared isSelected, so a match marks this
        // holder and records it. TextUtils.equals treats two nulls as equal, so an item with a
        // null name matches when no channel is selected.
        if (TextUtils.equals(data.countryName, selectedChannel?.countryName)
            && !holder.itemView.isSelected
        ) {
            holder.itemView.isSelected = true
            selectedHolder = holder
        }
    }

    /**
     * 创建渠道列表项视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_payment_channel, parent, false)
        return ChannelViewHolder(itemView)
    }

    /**
     * 设置渠道列表数据
     */
    fun setChannels(data: List<PaymentCountry>) {
        channels = data
    }

    /**
     * 选中指定渠道
     *
     * @param data 选中的渠道数据
     * @param holder 选中的 ViewHolder
     */
    fun selectChannel(data: PaymentCountry, holder: ChannelViewHolder?) {
        selectedChannel = data
        // Reselecting the recorded holder only reasserts its state. A null holder while nothing is
        // recorded also returns here, after selectedChannel has been updated.
        if (selectedHolder == holder) {
            holder?.itemView?.isSelected = true
            return
        }
        // The previous holder is cleared before the new one is marked. A null holder leaves
        // nothing marked and forgets the old holder.
        selectedHolder?.itemView?.isSelected = false
        holder?.itemView?.isSelected = true
        selectedHolder = holder
    }

    /**
     * 渠道数量
     */
    override fun getItemCount(): Int {
        return channels.size
    }

    /**
     * 计算当前选中渠道的索引，用于列表滚动定位
     *
     * @param fallback 备用渠道数据，当无选中项时使用
     * @return 目标渠道在列表中的索引；无选中项且无备用数据时返回 0，未找到时返回列表大小
     */
    fun indexOfChannel(fallback: PaymentCountry? = null): Int {
        if (selectedChannel == null && fallback == null) return 0
        val target = if (selectedChannel != null) selectedChannel else fallback
        var idx = 0
        // Linear scan by countryName, with selectedChannel taking priority over fallback. Example:
        // for channels A, B, C with B selected, the result is 1; for a name not in the list, the
        // loop runs out and returns 3.
        for (item in channels) {
            if (TextUtils.equals(item.countryName, target?.countryName)) {
                break
            }
            idx++
        }
        return idx
    }

    /**
     * 渠道列表项 ViewHolder
     */
    inner class ChannelViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val marker: ImageView = itemView.findViewById(R.id.apojywfxykziyk)
        val nameText: TextView = itemView.findViewById(R.id.brutjnr)
        var boundData: PaymentCountry? = null
        var onItemClick: ((data: PaymentCountry, viewHolder: ChannelViewHolder?) -> Unit)? = null

        init {
            // The listener is registered once per holder. It reads boundData and onItemClick at
            // click time, so rebinding changes what a click reports without registering again.
            itemView.setOnClickListener { v -> onItemClick(this, v) }
        }

        /**
         * 点击处理，带快速点击去抖
         */
        private fun onItemClick(holder: ChannelViewHolder, v: View) {
            if (ClickDebouncer.isRapidClick(v)) return
            // A click before any bind is ignored.
            val bd = holder.boundData ?: return
            holder.onItemClick?.invoke(bd, holder)
        }

        /**
         * 绑定渠道数据，优先加载 URL 图标，无图标时加载默认 resId
         */
        fun bind(
            data: PaymentCountry, listener: ((data: PaymentCountry, viewHolder: ChannelViewHolder?) -> Unit)?,
        ) {
            // A recycled holder carries the previous item's listener, data and selected state, so
            // all three are replaced here; onBindViewHolder re-marks the selection afterwards.
            onItemClick = listener
            boundData = data
            itemView.setSelected(false)
            // A null or empty flag URL falls back to the bundled resource id.
            if (data.countryFlagIconUrl.isNullOrEmpty()) {
                marker.setImageResource(data.countryResId)
            } else {
                ImageLoader.loadUrl(marker, data.countryFlagIconUrl)
            }
            nameText.text = data.countryName
        }
    }
}
