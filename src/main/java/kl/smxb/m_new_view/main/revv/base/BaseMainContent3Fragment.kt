/*
 * Base screen for a card list with an app bar, a swipe-refresh list and a loading view.
 * `createExtView` finds the views and builds the list: a `HomeCardAdapter` wrapped by
 * `AdapterHelper`, with a placeholder adapter, in a two-column grid. Each start shows the loading
 * view and the refresh spinner again. Loading more pages is allowed only while no refresh is
 * running, and the load-more and failure hooks do nothing.
 */
package kl.smxb.m_new_view.main.revv.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.module.base.ui.list.adapter.AdapterHelper
import app.module.base.ui.list.adapter.support.span.SpanHelper
import app.module.newview.DrawableIds2
import app.module.newview.LayoutIds
import app.module.newview.ViewIds
import app.history.PlaceholderAdapter
import app.home.cards.HomeCardAdapter
import k.a.f.h.a.viewmodel.HistoryViewModel
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.SCMainAppBarView
import kl.smxb.base.ui.loading.SCLoadingView
import kl.smxb.m_new_view.me.revv.activity.MeRevvActivity

/**
 * Base fragment for the main content card list
 */
abstract class BaseMainContent3Fragment : BaseExtFragment() {

    private lateinit var appBar: SCMainAppBarView

    private lateinit var helper: AdapterHelper
    private lateinit var rvMain: RecyclerView
    private lateinit var mainAdapter: HomeCardAdapter

    private lateinit var loadingView: SCLoadingView

    private lateinit var srl: SwipeRefreshLayout

    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    private fun handleMeClick(v: View) {
        MeRevvActivity.start(activity)
    }

    /**
     * Returns the layout that `inflateLayout` in `createExtView` inflates.
     */
    override fun layoutRes(): Int {
        return LayoutIds.fragmentMainContent3
    }

    override fun onDataTryReload() {
        super.onDataTryReload()
    }

    /**
     * `setupRecyclerView` comes after `srl` is assigned because its load-more check reads `srl`.
     */
    override fun createExtView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {

        val view = inflateLayout(inflater, group, bundle)

        appBar = view.findViewById(ViewIds.cardsAppBar)
        rvMain = view.findViewById(ViewIds.rvMain)
        srl = view.findViewById(ViewIds.srlMain)
        loadingView = view.findViewById(ViewIds.loadingMain)

        appBar.setIvTextIcon(DrawableIds2.appBarTextIcon)
        appBar.setMeOnClickListener(this::handleMeClick)

        // Set up RecyclerView
        setupRecyclerView()

        return view
    }

    /**
     * Runs on every start, so the loading state, retry callback and spinner are set again each
     * time the page returns.
     */
    override fun onExtStart() {
        super.onExtStart()

        loadingView.showLoading()
        loadingView.setRetryCallback(this::onDataTryReload)

        srl.setRefreshing(true)
    }

    private fun setupRecyclerView() {
        mainAdapter = HomeCardAdapter(requireContext())
        helper = AdapterHelper.Builder(mainAdapter)
            .apply {
                setCallback(object : SpanHelper.Callback {
                    // Returns false while the spinner shows, so load-more waits until refreshing
                    // is turned off.
                    override fun canLoadMore(): Boolean {
                        // 刷新中不加载更多
                        return !srl.isRefreshing
                    }

                    // Both hooks are empty, so a load-more trigger or a failure has no effect
                    // here.
                    override fun onLoadMore() {
                    }

                    override fun onLoadFailed() {

                    }
                })
            }
            .build()
            .apply { setPlaceholder(PlaceholderAdapter()) }

        // The grid manager is given 2 spans, while the helper's span helper is then told 1; if
        // `getSpanHelper` returns null that call is skipped.
        rvMain.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        // The list shows the helper's adapter, not `mainAdapter` directly.
        rvMain.adapter = helper.adapter
        helper.getSpanHelper()?.setSpanCount(1)
    }

}
