package app.diamond.v1.adapters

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
import app.shop.selection.model.GroupItem
import app.wallet.LayoutIds
import app.wallet.ViewIds
import app.shop.ui.base.BaseSectionAdapter

class MultiTypeSectionAdapter : BaseSectionAdapter<GroupItem, ItemViewHolder>() {
    private var retryAction: (() -> Unit)? = null
    /**
     * The selection starts at group 1, index 0.
     */
    private var selectedGroup = 1
    private var selectedIndex = 0

    fun setRetryAction(retry: () -> Unit) {
        retryAction = retry
    }


    private fun onMidFailureItemClick() {
        retryAction?.invoke()
    }

    /**
     * Hàm xử lý khi người dùng click vào một Sub-item.
     * Nếu vị trí mới khác vị trí cũ, nó sẽ gọi hàm refresh để bỏ chọn vị trí cũ.
     */
    private fun onMidItemsClick(newGroup: Int, newIndex: Int) {
        // Nếu người dùng click vào cái đang chọn, không cần ném về Adapter

        if (newGroup == selectedGroup && newIndex == selectedIndex) {
            return
        }

        // Lưu lại vị trí cũ để gọi Refresh
        val oldGroup = selectedGroup
        val oldIndex = selectedIndex

        // Lưu vị trí mới
        this.selectedGroup = newGroup
        this.selectedIndex = newIndex

        // Trigger refresh cho Item cũ ở Layer 2
        refreshSelectedItem(oldGroup, oldIndex)
    }

    /**
     * Hàm này dùng để "ép" (Trigger) một Section ở Layer 2 phải vẽ lại giao diện.
     * Nó sử dụng cơ chế Payload để Inner Adapter báo cho Item con biết cần bỏ chọn.
     *
     * @param groupPos: Vị trí của Section ở Layer 2 cần vẽ lại.
     * @param payLoadPos: Vị trí của Item con đang bị chọn trong Section đó.
     */
    fun refreshSelectedItem(groupPos: Int, payLoadPos: Int): Boolean {
        // Tìm tới Section tại Layer 2 dựa vào số thứ tự
        val refGroup = findSection(groupPos)
        if (refGroup != null) {
            // Tìm xem Section đó đang nằm ở vị trí nào trong MultiTypeSectionAdapter
            val selectedPos = indexOfSection(refGroup)

            if (selectedPos != -1) {
                // Ra lệnh cho MultiTypeSectionAdapter: "Vẽ lại đúng cái ô lưới này đi"
                notifyItemChanged(selectedPos, payLoadPos)
                return true
            }
        }
        return false
    }


    //region override SectionAdapter func
    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        // [INTERMEDIATE DATA] Lấy Wrapper của hệ thống chứa thông tin Layer chứa Cell lưới hoặc Empty State kèm metadata
        val sectionItem = this.visibleItems[i]


        if (holder is SelectableHolder) {
            holder.labelView.text = sectionItem.value().name
            ImageLoader.loadRaw(holder.iconView, sectionItem.value().icon)
            holder.checkView.setSelected(this.isExpanded(sectionItem))

            // Each tap toggles the section, and the check icon follows the expanded state.
            holder.itemView.setOnClickListener { v: View? ->
                if (this.isExpanded(sectionItem)) {
                    holder.checkView.setSelected(false)
                    this.collapse(sectionItem)
                } else {
                    holder.checkView.setSelected(true)
                    this.expand(sectionItem)
                }
            }
        } else if (holder is NestedGridHolder) {
            // Passes the current selection so the grid can auto-select its item when this is the
            // selected group.
            holder.bind(sectionItem, selectedGroup, selectedIndex, this::onMidItemsClick)
        } else if (holder is RetryHolder) {
            holder.bind(this::onMidFailureItemClick)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, i: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, i, payloads)
        if (holder is NestedGridHolder) {
            if (payloads.size > 0) {
                val data = payloads[0]
                // The payload is expected to be the Int child index sent by refreshSelectedItem.
                holder.refreshSelection((data as Int?)!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // View types are 0 selectable header, 1 nested grid, 2 empty and 4 retry. Any other value,
        // including 3, throws.
        when (viewType) {
            0 ->                 // Vòng đời khởi tạo View: Chỉ tạo mới ruột cột (2 ImageView, 1 TextView)
                return SelectableHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_section_selectable, parent, false)
                )

            1 ->                 // Vòng đời khởi tạo View: Chỉ tạo chiếc RecyclerView ruột Inner
                return NestedGridHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_section_grid, parent, false)
                )

            2 ->                 // Vòng đời khởi tạo View: Chỉ tạo View trống
                return EmptyHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_section_empty, parent, false)
                )

            4 ->                 // Vòng đời khởi tạo View: Chỉ tạo ruột TextView của Retry
                return RetryHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_section_retry, parent, false)
                )

            else -> throw IllegalStateException()
        }
    }

    /**
     * Example: with selectedGroup 1 and five entries, grid entries (type 1) at indexes 2, 3 and 4
     * are hidden. Each one is stored in collapsedItems under its list index. An empty list skips
     * the loop.
     */
    fun setSectionItems(dataList: List<BaseSectionAdapter.SectionEntry<GroupItem>>) {
        this.updateItems(dataList)

        val size = dataList.size - 1
        if (size >= 0) {
            var i = 0
            while (true) {
                val j = i + 1
                val item = dataList[i]

                // Thu gọn các Section lưới nằm sau nhóm đang chọn
                if (i > selectedGroup && dataList[i].kind() == 1 && this.visibleItems.remove(item)) {
                    this.collapsedItems.put(i, item)
                }

                if (j <= size) {
                    i = j
                } else {
                    break
                }
            }
        }
    }

    //endregion
    class SelectableHolder(itemView: View) : ItemViewHolder(itemView) {
        val iconView: ImageView
        val checkView: ImageView
        val labelView: TextView

        init {
            iconView = itemView.findViewById<ImageView>(ViewIds.iv_section_icon)
            checkView = itemView.findViewById<ImageView>(ViewIds.iv_check)
            labelView = itemView.findViewById<TextView>(ViewIds.tv_label)
        }
    }

    class EmptyHolder(itemView: View) : ItemViewHolder(itemView)

    class RetryHolder(itemView: View) : ItemViewHolder(itemView) {
        private val tvRetry: TextView

        init {
            tvRetry = itemView.findViewById<TextView>(ViewIds.tv_retry)
        }

        fun bind(onClick: () -> Unit) {
            tvRetry.setText(AppInitializer.getTranslatedString(60191))
            tvRetry.setOnClickListener { v: View? -> onClick.invoke() }
        }
    }

    class NestedGridHolder(itemView: View) : ItemViewHolder(itemView) {
        private val recyclerView: RecyclerView
        private var innerAdapter: PaymentMethodAdapter? = null

        init {
            this.recyclerView = itemView.findViewById<RecyclerView>(ViewIds.rv_payment)
        }

        fun bind(
            sectionItem: BaseSectionAdapter.SectionEntry<GroupItem>,
            selectedGroup: Int,
            selectedIndex: Int,
            onClick: (Int, Int) -> Unit
        ) {
            val data = sectionItem.value()
            val groupPos = sectionItem.position

            // Cấu hình Adapter
            if (PaymentMethodAdapter.autoSelectEnabled) {
                this.innerAdapter =
                    PaymentMethodAdapter(this.itemView.context, LayoutIds.item_payment_method_auto, data.paymentList)
            } else if (PaymentMethodAdapter.autoSelectConsumed) {
                this.innerAdapter =
                    PaymentMethodAdapter(this.itemView.context, LayoutIds.item_payment_method_row, data.paymentList)
            } else {
                this.innerAdapter =
                    PaymentMethodAdapter(this.itemView.context, LayoutIds.item_payment_method_grid, data.paymentList)
            }

            // groupPos becomes the first argument of the click callback, so onMidItemsClick
            // receives the pair (group, index).
            innerAdapter!!.setOnItemClick(groupPos, onClick)

            // Nếu section này đang là cái được chọn -> Highlight ngay lập tức
            if (selectedGroup == groupPos) {
                innerAdapter!!.isPendingSelect = true
                innerAdapter!!.pendingSelectPosition = selectedIndex
            }

            recyclerView.setAdapter(innerAdapter)

            // The horizontal row is used only when auto-select is off and autoSelectConsumed is
            // set, matching the row item layout. Otherwise a 3-column grid is used.
            val layoutManager: RecyclerView.LayoutManager =
                if (!PaymentMethodAdapter.autoSelectEnabled && PaymentMethodAdapter.autoSelectConsumed) LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL ,
                    false
                )
                else GridLayoutManager(itemView.context, 3)

            recyclerView.setLayoutManager(layoutManager)
        }

        /**
         * Does nothing if bind has not run yet. Resetting to -1 stops a later full rebind from
         * reselecting the row, and the payload equal to the position clears its selection.
         */
        fun refreshSelection(refreshPos: Int) {
            if (innerAdapter != null) {
                // refreshPos là chỉ số của Item con đang được chọn trong Section này.
                innerAdapter!!.resetAutoClickPosition()
                // - Truyền vị trí đó làm Payload vào InnerAdapter để nó bỏ chọn cái đang chọn.
                innerAdapter!!.notifyItemChanged(refreshPos, refreshPos)
            }
        }
    }
}
