/*
 * Lists the payment method cells of one section. setOnItemClick stores the section position and a
 * callback. A tap marks the cell selected, reports the section and cell to that callback and then
 * runs the item's own onClick. A pending selection is applied the first time its position is
 * bound, and with autoSelectEnabled it also records autoClickPosition and fires the click in code.
 * A payload bind carrying the cell's own position only clears that cell's selected state, while
 * resetAutoClickPosition stops later full binds from highlighting a cell. The companion flags are
 * shared by every instance and decide the layout the section adapter picks.
 */
package app.diamond.v1.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.shop.selection.model.GroupInfo
import app.ui.click.ClickDebouncer
import app.wallet.ViewIds
import app.kit.payment.list.adapter.BaseAdapter

class PaymentMethodAdapter(
    context: Context,
    layoutResId: Int,
    data: List<GroupInfo>
) : BaseAdapter<GroupInfo, PaymentMethodAdapter.PaymentMethodHolder>(
    context,
    layoutResId,
    data
) {
    /**
     * Despite its name, this holds the section position from setOnItemClick and is passed as the
     * first callback argument; it is not the highlighted cell.
     */
    private var selectedPosition = 0
    var onItemClick: ((Int, Int) -> Unit)? = null
        private set

    init {
        this.context = context
        this.layoutId = layoutResId
        this.data = data
    }

    fun setOnItemClick(selectedPosition: Int, onclick: (Int, Int) -> Unit) {
        this.onItemClick = onclick
        this.selectedPosition = selectedPosition
    }

    /**
     * -1 means no cell. holder.bind marks a cell selected only when its position equals this
     * value, so -1 highlights nothing.
     */
    private var autoClickPosition = -1

    fun setAutoClickPosition(autoClickPosition: Int) {
        this.autoClickPosition = autoClickPosition
    }

    /** Reset vị trí auto click về -1
     */
    fun resetAutoClickPosition() {
        this.autoClickPosition = -1
    }


    private fun bindHolder(holder: PaymentMethodHolder, position: Int, item: GroupInfo) {
        // Bind với autoClickPosition
        holder.bind(position, autoClickPosition, item)
        holder.itemView.setOnClickListener { v: View? ->
            // Nếu item đang được chọn và feature enable thì không xử lý click
            if (holder.container.isSelected && autoSelectEnabled) {
                return@setOnClickListener
            }
            // The debounce check runs only after the selected-state check.
            if (ClickDebouncer.isRapidClick(v)) {
                return@setOnClickListener
            }

            // Đánh dấu chọn và gọi các callback
            holder.container.setSelected(true)
            // For a tap on cell 1 of section 2, this calls onItemClick(2, 1).
            onItemClick?.invoke(selectedPosition, position)
            item.onClick?.invoke(position, item)
        }
    }

    //region override BaseAdapter
    override fun onBindViewHolder(holder: PaymentMethodHolder, position: Int) {
        val item = this.data[position]
        // The pending selection is used once; clearing the flag keeps later rebinds of this
        // position from clicking again.
        if (isPendingSelect && position == this.pendingSelectPosition) {
            this.bindHolder(holder, position, item)
            if (autoSelectEnabled) {
                // Set vị trí cần auto click trước khi click
                setAutoClickPosition(position)

                // bindHolder ran first, so the listener exists and the click passes the same
                // selected and debounce checks as a real tap.
                holder.itemView.performClick()
            }
            this.isPendingSelect = false
        } else {
            this.bindHolder(holder, position, item)
        }
    }

    override fun onBindViewHolder(holder: PaymentMethodHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            val data = payloads[0]
            // refreshSelection(2) sends notifyItemChanged(2, 2), so only cell 2 is cleared; any
            // other payload leaves the cell untouched and skips a full bind.
            if (data is Int && position == data) {
                // Claer state khi mỗi lần nhấn chọn
                holder.container.setSelected(false)
            }
        } else {
            // With no payload, the bind falls back to the full bind path.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodHolder {
        return PaymentMethodHolder(this.inflateView(parent, this.layoutId))
    }

    class PaymentMethodHolder(itemView: View) : ItemViewHolder(itemView) {
        private val tvDiscount: TextView
        private val tvTitle: TextView
        private val imgIcon: ImageView
        private val tvAmount: TextView
        val container: ConstraintLayout

        init {
            tvDiscount = itemView.findViewById<TextView>(ViewIds.tv_discount)
            tvTitle = itemView.findViewById<TextView>(ViewIds.tv_title)
            imgIcon = itemView.findViewById<ImageView>(ViewIds.img_icon)
            tvAmount = itemView.findViewById<TextView>(ViewIds.tv_amount)
            container = itemView.findViewById<ConstraintLayout>(ViewIds.layout_container)
        }

        fun bind(position: Int, selectedPosition: Int, paymentEntity: GroupInfo) {
            val title: String?
            title = if (TextUtils.equals(paymentEntity.name, paymentEntity.title)) {
                // When name equals title, the translated prefix, a space and the name are shown;
                // TextUtils.equals also counts two nulls as equal.
                AppInitializer.getTranslatedString(30370) + " " + paymentEntity.name
            } else {
                paymentEntity.title
            }

            this.tvDiscount.setVisibility(if (paymentEntity.showDiscount) View.VISIBLE else View.GONE)
            this.tvDiscount.setText(paymentEntity.discountText)

            this.tvTitle.setText(title)

            // The selectedPosition passed in is the adapter's autoClickPosition, so the cell is
            // highlighted only at that index.
            this.container.setSelected(position == selectedPosition)

            val realAmount = paymentEntity.amount
            this.tvAmount.setText(realAmount.toString())
            ImageLoader.loadRaw(this.imgIcon, paymentEntity.icon)
        }
    } //endregion

    /**
     * These are global to the process: changing them alters the layout and click rules for every
     * adapter bound afterwards.
     */
    companion object {
        /** Feature toggle - Bật/tắt việc tự động chọn item  */
        var autoSelectEnabled = true

        /** Khi autoSelectEnabled tắt: dùng layout hàng ngang  */
        var autoSelectConsumed = false
    }
}
