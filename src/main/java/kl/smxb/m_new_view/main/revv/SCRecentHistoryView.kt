/*
 * Shows a title, a subtitle and a horizontal list of recently viewed products, all inflated into
 * this frame. `bindData` must run before `updateData`. `updateData` goes through the `adapter`
 * field, which stays null until `bindData` creates it, so any earlier call does nothing. The click
 * listener goes on the container row, not on single list items.
 */
package kl.smxb.m_new_view.main.revv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.module.newview.LayoutIds
import app.module.newview.ViewIds
import app.history.HistoryAdapter
import app.remote.model.ProductInfo

// 最近浏览历史组件
class SCRecentHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView: View?
    private val titleView: TextView?
    private val subtitleView: TextView?
    private val recentlyViewedContainer: LinearLayout?
    var rvRecentHistory: RecyclerView?


    private var adapter: HistoryAdapter? = null

    init {
        // With attachToRoot true the layout is added as a child of this frame, and the returned
        // view is this frame itself, so the lookups below search this view's own children.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.viewRecentHistory, this, true)
        titleView = rootView?.findViewById(ViewIds.tvRecentHistoryTitle)
        subtitleView = rootView?.findViewById(ViewIds.tvRecentHistorySubtitle)
        recentlyViewedContainer = rootView?.findViewById(ViewIds.llRecentlyViewed)
        rvRecentHistory = rootView?.findViewById(ViewIds.rvRecentHistory)
        // Both texts come from the translated-string lookup by numeric key.
        titleView?.text = AppInitializer.getTranslatedString(60527)
        subtitleView?.text = AppInitializer.getTranslatedString(60528)
        // 初始化RecyclerView
        rvRecentHistory?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * 更新历史数据
     */
    fun updateData(data:List<ProductInfo>) {
        // Skipped silently while `adapter` is null, that is, before the first `bindData`.
        adapter?.setItems(data)
    }

    /**
     * 绑定历史数据
     */
    fun bindData(context: Context,dataSource:List<ProductInfo>) {
        // Each call builds a new adapter from the given list and swaps it in, so later
        // `updateData` calls reach only the newest one.
        adapter = HistoryAdapter(context, dataSource)
        rvRecentHistory?.adapter = adapter
    }

    /**
     * 历史点击事件
     */
    fun setRecentlyViewedClickListener(listener: OnClickListener) {
        recentlyViewedContainer?.setOnClickListener(listener)
    }

}
