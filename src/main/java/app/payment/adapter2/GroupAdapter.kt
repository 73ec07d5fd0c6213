/*
 * Drives a sectioned RecyclerView of payment groups. Each group shows as a header row that toggles
 * expand and collapse in the base class, and grid rows hold a two-column grid of PaymentAdapter
 * entries; tip, retry and placeholder rows are chosen by view type. The base section adapter keeps
 * an origin list, a visible list and a map of hidden rows keyed by original index, which
 * moveSpecialItems or updateData fill before binding. currentEntity and the group item callback go
 * into every grid built on bind, and updateSelection tracks the highlighted entry view across
 * grids.
 */
package app.payment.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.payment.LayoutIds
import app.payment.ViewIds
import app.shop.ui.base.BaseSectionAdapter
import app.payment.model.PaymentEntity
import app.payment.model.PaymentGroup

class GroupAdapter : BaseSectionAdapter<PaymentGroup, ItemViewHolder>() {

    /**
     * Entry view last highlighted by updateSelection, kept across all inner grids so the previous
     * one can be cleared when another is chosen.
     */
    private var selectedHolder: PaymentAdapter.EntryHolder? = null

    /**
     * Selected payment handed to each inner grid on bind so the matching entry is re-selected; set
     * by updateData, setCurrentEntity and updateSelection.
     */
    private var currentEntity: PaymentEntity? = null

    /**
     * Handed to every PaymentAdapter built in InnerGridHolder.bindGroup; receives the clicked
     * entry, its holder and its adapter.
     */
    private var onGroupItemClick: ((PaymentEntity, PaymentAdapter.EntryHolder, PaymentAdapter) -> Unit)? = null

    private var onMidFailureClick: (() -> Unit)? = null

    /**
     * 从第三项起，类型为 1 或 5 的项从可见列表移入移除映射表
     */
    fun moveSpecialItems(dataList: List<BaseSectionAdapter.SectionItem<PaymentGroup>>) {
        // The origin list keeps every item, so rows moved out of view can be found again through
        // their original index.
        setOriginDataList(dataList)
        val maxIndex = dataList.size - 1
        // An empty list gives maxIndex -1 and nothing is moved.
        if (maxIndex >= 0) {
            var index = 0
            while (true) {
                val currentIndex = index + 1
                val groupItem = dataList[index]
                // Indices 0 and 1 are never moved. Example: types [0, 1, 0, 1, 5] move indices 3
                // and 4, leaving the map keys {3, 4} and visible types [0, 1, 0].
                if (index > 1 && (dataList[index].getType() == 1 || dataList[index].getType() == 5)) {
                    // Only items still in the visible list are recorded, so a repeat call leaves
                    // existing map entries as they are.
                    if (getBaseVisible().remove(groupItem)) {
                        getRemovedDataMap().put(index, groupItem)
                    }
                }
                // Together with the increment below, this visits each index from 0 to maxIndex
                // exactly once.
                if (currentIndex > maxIndex) {
                    break
                }
                index = currentIndex
            }
        }
    }

    /**
     * 设置分组内项目点击监听
     */
    fun setOnGroupItemClick(onClick: (PaymentEntity, PaymentAdapter.EntryHolder, PaymentAdapter) -> Unit) {
        this.onGroupItemClick = onClick
    }

    /**
     * 获取原始数据列表
     */
    fun getOriginData(): List<BaseSectionAdapter.SectionItem<PaymentGroup>> {
        // These three getters return the same shapes that updateData accepts, so one adapter's
        // state can be handed to another.
        return originData
    }

    /**
     * 获取被移除的项目映射表
     */
    fun getRemovedMap(): Map<Int, BaseSectionAdapter.SectionItem<PaymentGroup>> {
        return super.getRemovedDataMap()
    }

    /**
     * 获取当前可见的数据列表
     */
    fun getVisibleData(): List<BaseSectionAdapter.SectionItem<PaymentGroup>> {
        return getBaseVisible()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        // The position indexes the visible list, not the origin list.
        val current = getBaseVisible()[i]
        when (holder) {
            is GroupHolder -> {
                holder.getTitleView().text = current.getData().getName()
                when {
                    // A nonzero icon resource wins; the icon URL is loaded only when the resource
                    // is 0.
                    current.getData().getIconRes() != 0 ->
                        holder.getIcon().setImageResource(current.getData().getIconRes())
                    else ->
                        ImageLoader.loadRaw(holder.getIcon(), current.getData().getIconUrl())
                }
                // The check icon mirrors the expanded state so it stays correct when the row is
                // rebound.
                holder.getCheckIcon().isSelected = isExpanded(current)
                // The listener captures this bind's item, so it is set again on every bind and a
                // recycled row toggles its current group.
                holder.itemView.setOnClickListener { view -> handleGroupClick(current, holder, view) }
            }
            is InnerGridHolder -> {
                holder.bindGroup(currentEntity, current, onGroupItemClick)
            }
            is RetryHolder -> {
                holder.bindRetry(onClick = ::onMidFailureItemClick)
            }
            is TipHolder -> {
                holder.bindTip()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemViewHolder {
        // View type 3, or any other value not listed here, throws IllegalStateException.
        return when (i) {
            0 -> GroupHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.itemGroup, parent, false)
            )
            1 -> InnerGridHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.itemGrid, parent, false)
            )
            5 -> TipHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.itemTip, parent, false)
            )
            4 -> RetryHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.itemRetry, parent, false)
            )
            2 -> PlaceholderHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.itemPlaceholder, parent, false)
            )
            else -> throw IllegalStateException()
        }
    }

    fun onMidFailureItemClick() {
        // Does nothing while no retry callback is set.
        onMidFailureClick?.invoke()
    }

    /**
     * 更新分组数据
     * @param entity 当前支付实体
     * @param originDataList 原始数据列表
     * @param visibleDataList 可见数据列表
     * @param removedMap 被移除的项目映射表
     */
    fun updateData(
        entity: PaymentEntity?,
        originDataList: List<BaseSectionAdapter.SectionItem<PaymentGroup>>,
        visibleDataList: List<BaseSectionAdapter.SectionItem<PaymentGroup>>,
        removedMap: Map<Int, BaseSectionAdapter.SectionItem<PaymentGroup>>
    ) {
        setOriginDataList(originDataList)
        // The visible list and the removed map are cleared before they are refilled, so no rows
        // from the previous state remain; the contents are copied in element by element.
        getBaseVisible().clear()
        getRemovedDataMap().clear()
        currentEntity = entity
        getBaseVisible().addAll(visibleDataList)
        getRemovedDataMap().putAll(removedMap)
    }

    /**
     * 设置当前选中的实体
     * @param entity 要设置的实体
     */
    fun setCurrentEntity(entity: PaymentEntity?) {
        currentEntity = entity
    }

    fun updateSelection(
        data: PaymentEntity,
        newHolder: PaymentAdapter.EntryHolder,
        adapter: PaymentAdapter
    ) {
        // currentEntity is updated even when the same holder is chosen again, before the early
        // return.
        currentEntity = data
        if (selectedHolder == newHolder) return
        // Only the previous and the new holder views change; with no previous holder, only the new
        // one is marked.
        selectedHolder?.itemView?.isSelected = false
        newHolder.itemView.isSelected = true
        selectedHolder = newHolder
    }

    class GroupHolder(itemView: View) : ItemViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(ViewIds.icon)
        private val checkIcon: ImageView = itemView.findViewById(ViewIds.checkIcon)
        private val titleView: TextView = itemView.findViewById(ViewIds.groupTitle)

        fun getCheckIcon(): ImageView = checkIcon

        /**
         * 获取图标视图实例
         * @return ImageView 图标视图
         */
        fun getIcon(): ImageView = icon

        fun getTitleView(): TextView = titleView
    }

    class InnerGridHolder(itemView: View) : ItemViewHolder(itemView) {
        private val gridView: RecyclerView = itemView.findViewById(ViewIds.recyclerView)
        private var innerAdapter: PaymentAdapter? = null

        fun bindGroup(
            entity: PaymentEntity?,
            groupData: BaseSectionAdapter.SectionItem<PaymentGroup>,
            onClick: ((PaymentEntity, PaymentAdapter.EntryHolder, PaymentAdapter) -> Unit)?
        ) {
            val paymentGroup = groupData.getData()
            // A new PaymentAdapter is built on every bind, so selection state held by the previous
            // one is dropped. Passing the entity lets the new adapter click the matching entry
            // while binding.
            innerAdapter = PaymentAdapter(
                itemView.context,
                LayoutIds.itemPayment,
                paymentGroup.getPayments()
            )
            innerAdapter?.setOnItemClick(onClick)
            innerAdapter?.setSelectedEntity(entity)
            gridView.adapter = innerAdapter
            // Two columns per grid row.
            gridView.layoutManager = GridLayoutManager(itemView.context, 2)
        }
    }

    class RetryHolder(itemView: View) : ItemViewHolder(itemView) {
        private val retryButton: TextView = itemView.findViewById(ViewIds.retryButton)

        fun bindRetry(onClick: () -> Unit) {
            // The text is read from the app's translated strings each time the row binds.
            retryButton.text = AppInitializer.getTranslatedString(60191)
            retryButton.setOnClickListener { onClick() }
        }
    }

    class TipHolder(itemView: View) : ItemViewHolder(itemView) {
        private val tipView: TextView = itemView.findViewById(ViewIds.tip)

        fun bindTip() {
            tipView.text = AppInitializer.getTranslatedString(60192)
        }
    }

    class PlaceholderHolder(itemView: View) : ItemViewHolder(itemView)

    private fun handleGroupClick(item: BaseSectionAdapter.SectionItem<PaymentGroup>, holder: ItemViewHolder, view: View) {
        val expanded = isExpanded(item)
        /**
         * The cast holds because handleGroupClick is wired only from the GroupHolder branch of
         * onBindViewHolder.
         */
        val iconView = (holder as GroupHolder).getCheckIcon()
        /**
         * An expanded group collapses and a collapsed one expands, and the check icon is updated
         * before the base class call.
         */
        if (expanded) {
            iconView.isSelected = false
            collapse(item)
        } else {
            iconView.isSelected = true
            expand(item)
        }
    }

}
