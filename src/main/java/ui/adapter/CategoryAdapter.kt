/*
 * Shows category titles in a RecyclerView and reports taps by tab id. categories begins as a copy
 * of sourceCategories. onCreateViewHolder inflates the category item layout and runs it through
 * onPrepareItemView. onBindViewHolder hands each holder its category and the onCategoryPick
 * callback.
 */
package ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.LayoutIds
import app.ViewIds
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import ui.state.SCCategoryItemState

open class CategoryAdapter(
    listData: List<SCCategoryItemState>,
    val onCategoryPick: (String) -> Unit
) : BaseRecyclerAdapter<CategoryAdapter.CategoryViewHolder>() {

    val sourceCategories: List<SCCategoryItemState> = listData
    val categories: MutableList<SCCategoryItemState> = mutableListOf()

    init {
        categories.addAll(sourceCategories)
    }

    fun clearItems() {
        categories.clear()
    }

    /**
     * Does nothing; it is called once for each newly inflated item view, before the holder is
     * built.
     */
    fun onPrepareItemView(itemView: View) {}

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], onCategoryPick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = inflateView(parent, LayoutIds.categoryItem).apply {
            onPrepareItemView(this)
        }
        return CategoryViewHolder(itemView)
    }

    open class CategoryViewHolder(
        itemView: View
    ) : ItemViewHolder(itemView) {
        val titleTv: TextView = itemView.findViewById(ViewIds.categoryTitle)
        var tabId: String = ""
        fun bind(category: SCCategoryItemState, onCategoryPick: (String) -> Unit) {
            // The listener reads tabId from the holder at click time, so a recycled holder reports
            // the category bound to it most recently.
            tabId = category.tabId
            titleTv.text = category.title
            titleTv.setOnClickListener(null)
            titleTv.setOnClickListener {
                onCategoryPick(tabId)
            }
        }
    }
}
