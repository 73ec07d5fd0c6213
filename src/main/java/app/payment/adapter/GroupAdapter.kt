/*
 * Drives a sectioned RecyclerView of payment groups, where each visible row's holder is picked by
 * view type and bound from the base class's visible list. Nested-group rows build an inner
 * PaymentAdapter on every bind, choosing its layout and layout manager from PaymentAdapter's
 * static flags, and hand it the current selection and the click listener held here. Row state can
 * be loaded with folding through setOriginalDataWithFolding or replaced in one step through
 * updateData, whose three inputs match the three getters. Partial refreshes reach an inner adapter
 * through an Int payload, and retry rows call back through retryAction.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.shop.LayoutIds
import app.shop.ViewIds
import app.shop.selection.model.GroupInfo
import app.shop.selection.model.GroupItem
import app.shop.ui.base.BaseSectionAdapter
import app.shop.ui.base.BaseSectionAdapter.SectionData

internal class GroupAdapter : BaseSectionAdapter<GroupItem, ItemViewHolder>() {
    /**
     * Handed to each nested row at bind time, so replacing it affects only rows bound afterwards.
     */
    private var onItemClickListener: ((GroupInfo, PaymentAdapter.PaymentViewHolder, PaymentAdapter) -> Unit)? =
        null
    /**
     * The selection passed into each inner PaymentAdapter when a nested row binds; changing it
     * alone does not touch rows already on screen.
     */
    private var currentData: GroupInfo? = null
    /**
     * Only selectHolder assigns this, so it holds the last holder marked there.
     */
    private var selectedHolder: PaymentAdapter.PaymentViewHolder? = null
    private var retryAction: (() -> Unit)? = null

    fun setRetryListener(retry: () -> Unit) {
        retryAction = retry
    }

    fun setOnItemClickListener(onClick: (GroupInfo, PaymentAdapter.PaymentViewHolder, PaymentAdapter) -> Unit) {
        this.onItemClickListener = onClick
    }

    /**
     * Together with getVisibleDataList and getRemovedMap, this yields the three collections that
     * updateData takes back.
     */
    fun getOriginDataList(): List<SectionData<GroupItem>> {
        return originData
    }

    /**
     * The removed map is keyed by each item's index in dataList, not its visible position; for
     * five items with kinds 0, 1, 1, 5, 2, indexes 2 and 3 are folded under keys 2 and 3, while
     * index 1 stays visible. An empty list gives the empty range 0..-1, so nothing is folded.
     */
    fun setOriginalDataWithFolding(dataList: List<SectionData<GroupItem>>) {
        setOriginData(dataList)
        // Items of kind 1 or 5 after the first two rows start folded away.
        for (i in 0..dataList.size - 1) {
            val item = dataList[i]
            if (i > 1 && (item.kind() == 1 || item.kind() == 5)) {
                // An item is recorded only if it was actually found in and taken out of the
                // visible list, so an absent item leaves no entry.
                if (getBaseVisible().remove(item)) {
                    getBaseRemoved().put(i, item)
                }
            }
        }
    }

    fun getVisibleDataList(): List<SectionData<GroupItem>> {
        return baseVisible
    }

    fun getRemovedMap(): Map<Int, SectionData<GroupItem>> {
        return baseRemoved
    }

    /**
     * Replaces the origin data, the selection and both fold collections together; selectedHolder
     * is left as it is.
     */
    fun updateData(
        bizGroupInfo: GroupInfo?,
        originDataList: List<SectionData<GroupItem>>,
        visibleDataList: List<SectionData<GroupItem>>,
        removedMap: Map<Int, SectionData<GroupItem>>,
    ) {
        setOriginData(originDataList)
        this.currentData = bizGroupInfo
        // Clearing after setOriginData discards any visible and removed state that call left
        // behind, so the passed collections become the exact contents instead of being added to
        // it.
        baseVisible.clear()
        baseRemoved.clear()
        baseVisible.addAll(visibleDataList)
        baseRemoved.putAll(removedMap)
    }

    /**
     * Unlike selectHolder, this changes no view selection flag and does not replace
     * selectedHolder.
     */
    fun setCurrentData(bizGroupInfo: GroupInfo?) {
        this.currentData = bizGroupInfo
    }

    fun selectHolder(
        data: GroupInfo,
        newHolder: PaymentAdapter.PaymentViewHolder,
        adapter: PaymentAdapter,
    ) {
        this.currentData = data
        // The previous holder is cleared before the new one is marked, so this path leaves at most
        // one holder selected. Marking the same holder again restores a selection its views lost.
        selectedHolder?.itemView?.isSelected = false
        newHolder.itemView.isSelected = true
        selectedHolder = newHolder
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder {
        // View type 3, or any value other than 0, 1, 2, 4 and 5, throws IllegalStateException.
        return when (viewType) {
            0 -> {
                val inflate =
                    LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.paymentFarestItem, parent, false)
                GroupItemHolder(inflate)
            }
            1 -> {
                val inflate =
                    LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.paymentFarItem, parent, false)
                NestedGroupHolder(inflate)
            }
            2 -> {
                val inflate: View =
                    LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.paymentFetchItem, parent, false)

                EmptyHolder(inflate)
            }
            4 -> {
                val inflate: View =
                    LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.paymentMidFailure, parent, false)
                RetryHolder(inflate)
            }
            5 -> {
                val inflate: View =
                    LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.paymentCloudPay, parent, false)
                TipHolder(inflate)
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
    ) {
        // Position indexes the visible list, so folded items never reach this method; EmptyHolder
        // rows match no branch below and keep their inflated layout.
        val groupItem: SectionData<GroupItem> = getBaseVisible().get(position)
        when (holder) {
            is GroupItemHolder -> {
                holder.title.text = groupItem.value().title()
                ImageLoader.loadRaw(holder.icon, groupItem.value().iconUrl())
                holder.checkBox.isSelected = isGroupSelected(groupItem)
                holder.itemView.setOnClickListener {
                    // Selection is read again at click time rather than captured at bind, and
                    // reassigning the listener on each bind keeps a recycled row from toggling the
                    // item it showed before.
                    if (isGroupSelected(groupItem)) {
                        holder.checkBox.isSelected = false
                        unselectGroup(groupItem)
                    } else {
                        holder.checkBox.isSelected = true
                        selectGroup(groupItem)
                    }
                }
            }
            is NestedGroupHolder -> {
                holder.bindGroup(currentData, groupItem, onItemClickListener)
            }
            is RetryHolder -> {
                // The bound reference defers to onMidFailureItemClick, which reads retryAction
                // when clicked, so a listener set after binding still takes effect.
                holder.bindClick(::onMidFailureItemClick)
            }
            is TipHolder -> {
                holder.bindText()
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is used, and it must be an Int or the cast fails with
        // ClassCastException; other holder types get nothing beyond the super call.
        if (holder is NestedGroupHolder && payloads.size > 0) {
            holder.updateItem(payloads[0] as Int)
        }
    }

    private class GroupItemHolder(itemView: View) : ItemViewHolder(itemView) {
        val icon: ImageView

        val checkBox: ImageView

        val title: TextView

        init {
            icon = itemView.findViewById(ViewIds.paymentItemIcon)
            checkBox = itemView.findViewById(ViewIds.paymentItemCheck)
            title = itemView.findViewById(ViewIds.paymentItemTitle)
        }
    }

    private class NestedGroupHolder(itemView: View) : ItemViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(ViewIds.paymentFarRecycler)

        var innerAdapter: PaymentAdapter? = null

        /**
         * Every bind builds a fresh PaymentAdapter and layout manager instead of reusing the
         * previous ones.
         */
        fun bindGroup(
            currentData: GroupInfo?,
            groupData: SectionData<GroupItem>,
            onItemClickListener:
            ((GroupInfo, PaymentAdapter.PaymentViewHolder, PaymentAdapter) -> Unit)?,
        ) {
            val bizGroupInfo = groupData.value()
            groupData.prepare()
            val paymentAdapter: PaymentAdapter
            val gridLayoutManager: RecyclerView.LayoutManager
            // autoSelectEnabled is checked first and wins when both flags are set, giving a
            // three-column grid; autoSelectPending alone gives a horizontal list, and neither flag
            // falls back to a three-column grid with a third item layout.
            if (PaymentAdapter.autoSelectEnabled) {
                paymentAdapter = PaymentAdapter(
                    itemView.context,
                    LayoutIds.paymentItem,
                    bizGroupInfo.groups(),
                )
                gridLayoutManager = GridLayoutManager(itemView.context, 3)
            } else if (PaymentAdapter.autoSelectPending) {
                paymentAdapter = PaymentAdapter(
                    itemView.context,
                    LayoutIds.paymentPayItem,
                    bizGroupInfo.groups(),
                )
                gridLayoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            } else {
                paymentAdapter = PaymentAdapter(
                    itemView.context,
                    LayoutIds.paymentFarmerRecharge,
                    bizGroupInfo.groups(),
                )
                gridLayoutManager = GridLayoutManager(itemView.context, 3)
            }
            // Kept so updateItem can reach the adapter from the latest bind.
            innerAdapter = paymentAdapter
            paymentAdapter.itemClickListener = onItemClickListener
            // The listener and selection are set before the adapter is attached to the
            // RecyclerView.
            paymentAdapter.setSelectedPayment(currentData)
            recyclerView.adapter = paymentAdapter
            recyclerView.layoutManager = gridLayoutManager
        }

        fun updateItem(position: Int) {
            // The position doubles as the payload; if this holder was never bound, innerAdapter is
            // null and the call does nothing.
            innerAdapter?.notifyItemChanged(position, position)
        }
    }

    private class EmptyHolder(itemView: View) : ItemViewHolder(itemView)

    private class TipHolder(itemView: View) : ItemViewHolder(itemView) {
        val tipText: TextView = itemView.findViewById(ViewIds.paymentPaySeconds)

        fun bindText() {
            tipText.text = AppInitializer.getTranslatedString(60192)
        }
    }

    private class RetryHolder(itemView: View) : ItemViewHolder(itemView) {
        val retryText: TextView = itemView.findViewById(ViewIds.paymentMidFailureText)

        fun bindClick(onClick: () -> Unit) {
            retryText.text = AppInitializer.getTranslatedString(60191)
            // Only the text view reacts to taps, not the whole row.
            retryText.setOnClickListener { onClick.invoke() }
        }
    }

    private fun onMidFailureItemClick() {
        // Copying to a local keeps the null check and the call on the same value; with no retry
        // listener set, the tap does nothing.
        val action = retryAction
        if (action != null) {
            action.invoke()
        }
    }
}
