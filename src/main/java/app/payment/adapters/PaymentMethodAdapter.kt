/*
 * Binds one group's payment methods and handles selection within that grid. A click on an
 * unselected item marks its select box and amount text as selected, reports the group index and
 * position to the listener set through setClickListener, and then calls the item's own onSelected
 * callback. A preset position can be clicked automatically once, on its first bind. Nothing here
 * clears a selection: that happens only when the item is bound again, because bind resets both
 * flags.
 */
package app.payment.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.core.resources.AppInitializer
import app.shop.ViewIds
import app.kit.payment.list.adapter.BaseAdapter
import app.payment.model.PaymentEntity

class PaymentMethodAdapter(
    ctx: Context, holderId: Int, list: List<PaymentEntity>
) :
    BaseAdapter<PaymentEntity, PaymentMethodAdapter.PaymentViewHolder>(ctx, holderId, list) {

    /**
     * Set through setClickListener and passed back as the first listener argument; it stays 0 if
     * that method is never called.
     */
    private var selectedGroup = 0
    var onItemClickListener: ((Int, Int) -> Unit)? = null
        private set

    init {
        context = ctx
        layoutId = holderId
        data = list
    }

    fun setClickListener(group: Int, listener: (group: Int, mid: Int) -> Unit) {
        this.onItemClickListener = listener
        this.selectedGroup = group
    }

    private fun bindItem(
        holder: PaymentViewHolder,
        position: Int,
        item: PaymentEntity
    ) {
        holder.bind(position, item)
        holder.itemView.setOnClickListener {
            // An item that is already selected ignores further clicks, so the listener and
            // onSelected fire only once for each selection.
            if (holder.selectBox.isSelected) {
                return@setOnClickListener
            }
            holder.selectBox.isSelected = true
            holder.amountText.isSelected = true
            // The position is captured when the item is bound, so the reported index is the one
            // from the last bind of this holder.
            onItemClickListener?.invoke(selectedGroup, position)
            item.onSelected?.invoke(position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder =
        PaymentViewHolder(inflateView(parent, layoutId))


    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = data[position]
        // 预设位置只自动点击一次, 之后关闭自动选中
        if (autoSelect && position == autoSelectPosition) {
            bindItem(holder, position, item)
            // The click runs the listener attached just above, so an automatic selection reports
            // to the group adapter the same way a tap does.
            holder.itemView.performClick()
            // Turned off after the first click so later rebinds, such as a refresh or scrolling,
            // do not click the preset item again.
            autoSelect = false
        } else {
            bindItem(holder, position, item)
        }

    }

    class PaymentViewHolder(itemView: View) : ItemViewHolder(itemView) {

        val amountText: TextView =
            itemView.findViewById(ViewIds.paymentAmount)
        val selectBox: TextView =
            itemView.findViewById(ViewIds.paymentSelect)
        private val nameText: TextView = itemView.findViewById(ViewIds.paymentName)
        private val descText: TextView = itemView.findViewById(ViewIds.paymentDesc)
        private val tvDiscount: TextView =
            itemView.findViewById(ViewIds.paymentDiscount)

        fun bind(
            position: Int, paymentEntity: PaymentEntity
        ) {
            tvDiscount.visibility = if (paymentEntity.showDiscount)
                View.VISIBLE
            else View.GONE
            tvDiscount.text = paymentEntity.discount
            nameText.text = paymentEntity.name
            // A translated prefix is followed by the price, joined by a space.
            amountText.text =
                "${AppInitializer.getTranslatedString(30370)} ${paymentEntity.price}"
            descText.text = paymentEntity.description
            // Every bind clears the selection, so recycled or refreshed rows start out unselected
            // until they are clicked.
            selectBox.isSelected = false
            amountText.isSelected = false
        }

    }

}
