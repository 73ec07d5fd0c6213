/*
 * Lists payment entries in one grid with a single selection flow. Binding resets each entry's
 * selected look, then clicks an entry by code when its id matches selectedEntity or when it sits
 * at the base class's pending click position. handleItemClick marks that entry and passes it to
 * the onItemClick callback together with its holder and this adapter. The base adapter supplies
 * the data, the layout id and the pending click state.
 */
package app.payment.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.core.resources.AppInitializer
import app.ui.click.ClickDebouncer
import app.payment.ViewIds
import app.kit.payment.list.adapter.BaseAdapter
import app.payment.model.PaymentEntity

/**
 * 支付项适配器。
 * 负责展示金额、折扣信息，并维护当前选中状态。
 */
class PaymentAdapter(
    context: Context,
    layoutId: Int,
    data: List<PaymentEntity>
) : BaseAdapter<PaymentEntity, PaymentAdapter.EntryHolder>(context, layoutId, data) {

    /**
     * Entry to re-select on bind, compared by id through TextUtils.equals, which treats two nulls
     * as equal.
     */
    private var selectedEntity: PaymentEntity? = null

    private var onItemClick: ((PaymentEntity, EntryHolder, PaymentAdapter) -> Unit)? = null

    init {
        setContext(context)
        setLayoutId(layoutId)
        setData(data)
    }

    /**
     * 设置项目点击事件回调函数。
     */
    fun setOnItemClick(onClick: ((PaymentEntity, EntryHolder, PaymentAdapter) -> Unit)?) {
        this.onItemClick = onClick
    }

    /**
     * 获取项目点击事件回调函数。
     */
    fun getOnItemClick(): ((PaymentEntity, EntryHolder, PaymentAdapter) -> Unit)? {
        return this.onItemClick
    }

    /**
     * 绑定数据到项目视图。
     * @param holder 项目视图持有者
     * @param position 项目位置
     * @param data 要绑定的数据
     */
    private fun bindItem(holder: EntryHolder, position: Int, data: PaymentEntity) {
        holder.bindEntry(position, data, selectedEntity)
        holder.itemView.setOnClickListener { view ->
            handleItemClick(holder, data, view)
        }
        // bindEntry has just cleared the indicator, so a matching id alone triggers the click;
        // handleItemClick then decides whether it takes effect.
        if (TextUtils.equals(selectedEntity?.getId(), data.getId()) && !holder.getSelectedIndicator().isSelected) {
            holder.itemView.performClick()
        }
    }

    /**
     * 处理项目点击事件。
     */
    private fun handleItemClick(holder: EntryHolder, data: PaymentEntity, view: View) {
        // An entry that is already selected ignores further clicks, so a repeated click by code
        // does not invoke the callback twice.
        if (holder.getSelectedIndicator().isSelected) {
            return
        }
        // Rapid clicks are dropped before any state changes.
        if (ClickDebouncer.isRapidClick(view)) {
            return
        }
        // The indicator and the amount are marked before the callback runs.
        holder.getSelectedIndicator().isSelected = true
        holder.getAmountView().isSelected = true
        getOnItemClick()?.invoke(data, holder, this)
    }

    /**
     * 绑定数据；若当前位置为待点击位置，则绑定后模拟一次点击。
     */
    override fun onBindViewHolder(holder: EntryHolder, i: Int) {
        val entry = getData()[i]
        // The pending click fires once because the flag is cleared afterwards. If bindItem already
        // clicked this entry by id, the indicator is selected and this second click returns early.
        if (isPendingClick() && i == getPendingClickPosition()) {
            bindItem(holder, i, entry)
            holder.itemView.performClick()
            setPendingClick(false)
        } else {
            bindItem(holder, i, entry)
        }
    }

    /**
     * 生成项目视图持有者。
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): EntryHolder {
        // The view is inflated from the layout id stored in the base adapter.
        val inflated = inflateView(parent, getLayoutId())
        return EntryHolder(inflated)
    }

    class EntryHolder(itemView: View) : ItemViewHolder(itemView) {

        private val tvDiscount: TextView = itemView.findViewById(ViewIds.discount)
        private val titleView: TextView = itemView.findViewById(ViewIds.title)
        private val amountView: TextView = itemView.findViewById(ViewIds.amount)
        private val dateView: TextView = itemView.findViewById(ViewIds.date)
        private val selectedIndicator: TextView = itemView.findViewById(ViewIds.indicator)

        fun bindEntry(
            position: Int,
            paymentEntity: PaymentEntity,
            selectedEntity: PaymentEntity?
        ) {
            // GONE hides the discount view without leaving space for it.
            tvDiscount.visibility = if (paymentEntity.isDiscountVisible()) View.VISIBLE else View.GONE
            tvDiscount.text = paymentEntity.getDiscountText()
            titleView.text = paymentEntity.getTitle()
            // The amount text is a translated prefix, a space, then the amount.
            amountView.text = AppInitializer.getTranslatedString(30370) + " " + paymentEntity.getAmount()
            dateView.text = paymentEntity.getDateText()
            // The selected look is reset on every bind so a recycled view does not keep another
            // entry's selection.
            selectedIndicator.isSelected = false
            amountView.isSelected = false
        }

        fun getSelectedIndicator(): TextView = selectedIndicator

        fun getAmountView(): TextView = amountView
    }

    /**
     * 设置当前选中的实体
     * @param entity 要设置的实体
     */
    fun setSelectedEntity(entity: PaymentEntity?) {
        selectedEntity = entity
    }
}
