/*
 * Binds a list of GroupInfo payment options into rows that show a discount, title, icon and amount
 * inside a selectable container. Each tap on a row goes to itemClickListener with the entity,
 * holder and adapter. Taps on a row that is already selected are dropped, and so are rapid repeat
 * taps. Binding also restores a selection: a row whose skuId matches selectedPayment, or the
 * pending position kept by the base adapter, is clicked in code while the shared autoSelectEnabled
 * flag is on. A bind that carries an Int payload only clears the selected state at that position.
 */
package app.payment.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.resources.AppInitializer
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.ui.click.ClickDebouncer
import app.kit.payment.ViewIds
import app.kit.payment.list.adapter.BaseAdapter
import app.shop.selection.model.GroupInfo

class PaymentAdapter(context: Context, layoutId: Int, data: MutableList<GroupInfo>) : BaseAdapter<GroupInfo, PaymentAdapter.PaymentViewHolder>(context, layoutId, data) {

    /**
     * Receives the tapped entity, its holder and this adapter; while it is null, taps that pass
     * the guards do nothing.
     */
    var itemClickListener: ((GroupInfo, PaymentViewHolder, PaymentAdapter) -> Unit)? = null

    /**
     * Compared by skuId in bindItem, so it must be set before rows are bound for a row to be
     * clicked automatically.
     */
    private var selectedPayment: GroupInfo? = null

    init {
        setContext(context)
        setLayoutId(layoutId)
        setData(data)
    }

    fun bindItem(holder: PaymentViewHolder, position: Int, entity: GroupInfo) {
        holder.bind(position, entity, selectedPayment)
        holder.itemView.setOnClickListener { v ->
            if (holder.container.isSelected) {
                return@setOnClickListener
            }
            if (ClickDebouncer.isRapidClick(v)) {
                return@setOnClickListener
            }
            itemClickListener?.invoke(entity, holder, this)
        }

        // holder.bind has just reset the container, so for a selectedPayment with skuId "a" each
        // bound row with skuId "a" is clicked as if tapped, still subject to the debounce check;
        // TextUtils.equals counts two nulls as equal.
        if (TextUtils.equals(selectedPayment?.skuId, entity.skuId) && !holder.container.isSelected && autoSelectEnabled) {
            holder.itemView.performClick()
        }
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val entity = getData()[position]
        // Only the row at the pending position is clicked, and the flag is cleared after that row
        // so later binds do not repeat the click.
        if (hasPendingSelection()) {
            if (position == getPendingPosition()) {
                bindItem(holder, position, entity)
                if (autoSelectEnabled) {
                    holder.itemView.performClick()
                }
                setPendingSelection(false)
            } else {
                bindItem(holder, position, entity)
            }
        } else {
            bindItem(holder, position, entity)
        }
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int, payloads: List<Any>) {
        // Payload binds skip bindItem, so text and listeners stay as they are; payloads that are
        // not an Int leave the row untouched, and an empty list takes the base full-bind path.
        if (payloads.isNotEmpty()) {
            val obj = payloads[0]

            if (obj is Int) {
                val selectedPosition = obj
                if (position == selectedPosition) {
                    holder.container.isSelected = false
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder = PaymentViewHolder(inflateView(parent, getLayoutId()))

    fun setSelectedPayment(payment: GroupInfo?) {
        selectedPayment = payment
    }

    /**
     * Looks up its views once; container is public so the adapter can read its selection state.
     */
    class PaymentViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val tvDiscount: TextView = itemView.findViewById(ViewIds.tvDiscount)
        private val tvTitle: TextView = itemView.findViewById(ViewIds.tvTitle)
        private val imgIcon: ImageView = itemView.findViewById(ViewIds.imgIcon)
        private val tvAmount: TextView = itemView.findViewById(ViewIds.tvAmount)
        val container: ConstraintLayout = itemView.findViewById(ViewIds.container)

        fun bind(position: Int, paymentEntity: GroupInfo, selectedPayment: GroupInfo?) {
            var description = paymentEntity.titleText
            // Example: if titleText and priceText are both "9.99", the title becomes the
            // translated string, a space, then "9.99".
            if (TextUtils.equals(paymentEntity.priceText, description)) {
                description = AppInitializer.getTranslatedString(30370) + " " + paymentEntity.priceText
            }
            val isVisibleDiscount = paymentEntity.hasDiscount
            tvDiscount.visibility = if (isVisibleDiscount) View.VISIBLE else View.GONE
            tvDiscount.text = paymentEntity.discountText
            tvTitle.text = description
            // Recycled views may still carry a previous row's selection, so every bind starts
            // unselected.
            container.isSelected = false
            tvAmount.text = paymentEntity.amount.toString()

            ImageLoader.loadRaw(imgIcon, paymentEntity.icon)
        }
    }

    companion object {
        /**
         * Companion fields are shared by every adapter instance; autoSelectEnabled gates both
         * automatic click paths.
         */
        var autoSelectEnabled = true
        var autoSelectPending = false
    }
}
