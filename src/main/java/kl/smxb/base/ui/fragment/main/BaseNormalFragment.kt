/*
 * Base for a tab page that shows one paged RecyclerView under pull-to-refresh. A loading view
 * covers the list from view creation until a subclass hides it. createExtView inflates the layout,
 * wires the views and asks the subclass for its layout manager and adapter. onLoadStates then
 * turns the list's combined load states into the spinner and the failure state. The view fields
 * are set only in createExtView, so every other method needs it to have run first.
 */
package kl.smxb.base.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.R
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.loading.SCLoadingView

/**
 * A tab page with one paged list under pull-to-refresh and a loading view over it until the
 * first page comes. Subclasses give the list's adapter and layout manager; the page's tab id is
 * the column they page.
 */
abstract class BaseNormalFragment : BaseExtFragment() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: SCLoadingView

    override fun getLayoutId(): Int = R.layout.c1_fragment_base_normal

    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflateView(inflater, container, savedInstanceState)
        refreshLayout = root.findViewById(R.id.c1_normal_refresh)
        recyclerView = root.findViewById(R.id.c1_normal_list)
        loadingView = root.findViewById(R.id.c1_normal_loading)
        // The failure state's retry action calls onDataTryReload.
        loadingView.setRetryCallback(::onDataTryReload)
        loadingView.showLoading()
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = createAdapter()
        return root
    }

    fun getRefreshLayout(): SwipeRefreshLayout = refreshLayout

    /** The column this page lists: its tab's id. */
    fun getPageType(): String = pageTabId

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    fun showContent() {
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * The list's load states: a finished refresh stops the spinner; a failed first load shows the
     * loading view's retry state.
     */
    fun onLoadStates(states: CombinedLoadStates) {
        val refresh = states.refresh
        // While a refresh is loading, the spinner is left as it is; NotLoading and Error both fall
        // through.
        if (refresh is LoadState.Loading) return
        refreshLayout.isRefreshing = false
        // A null adapter gives null, not 0, so the failure state appears only over an adapter with
        // no rows. A failed refresh over rows already shown keeps them and only stops the spinner.
        if (refresh is LoadState.Error && recyclerView.adapter?.itemCount == 0) {
            loadingView.visibility = View.VISIBLE
            loadingView.showFailure()
        }
    }

    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    abstract fun createLayoutManager(): RecyclerView.LayoutManager
}
