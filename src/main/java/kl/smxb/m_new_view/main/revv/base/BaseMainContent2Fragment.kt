/*
 * Base screen with an app bar, a recent-history strip, a recommendation list supplied by
 * subclasses, and a loading view. `createExtView` finds every view, wires the clicks, starts the
 * history load and observes two `LiveData` results. A refresh result rebinds the history adapter,
 * and a recent result updates the adapter already bound. Lifecycle hooks switch the loading view
 * between its states, and public aliases expose those same hooks. While the page is resumed and
 * visible, app bar offset changes emit one event each time it moves between expanded and
 * collapsed.
 */
package kl.smxb.m_new_view.main.revv.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.module.newview.ColorIds
import app.module.newview.DrawableIds2
import app.module.newview.LayoutIds
import app.module.newview.ViewIds
import k.a.f.h.a.viewmodel.HistoryViewModel
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.SCMainAppBarView
import kl.smxb.base.ui.loading.SCLoadingView
import kl.smxb.m_me.ui.activity.SCBrowseRecordActivity
import kl.smxb.m_new_view.main.revv.SCRecentHistoryView
import kl.smxb.m_new_view.main.revv.SCRecommendView
import kl.smxb.m_new_view.me.revv.activity.MeRevvActivity

/**
 * Base fragment for the main content with recent history and recommendations
 */
abstract class BaseMainContent2Fragment : BaseExtFragment(), AppBarLayout.OnOffsetChangedListener {

    private lateinit var rootView: View

    /**
     * These `lateinit` views are assigned in `createExtView`, so touching them before then throws.
     */
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var appBar: SCMainAppBarView
    private lateinit var progressBar: LinearProgressIndicator
    private lateinit var recentHistoryView: SCRecentHistoryView
    private lateinit var contentRecommendView: SCRecommendView
    private lateinit var scLoadingView: SCLoadingView
    private lateinit var ivVip: ImageView

    /**
     * The getter is public for subclasses and other callers, but only `createExtView` assigns it.
     */
    lateinit var contentSwipeRefreshLayout: SwipeRefreshLayout
        private set
    /**
     * Scoped to this fragment through `ViewModelProvider(this)`, created on first access.
     */
    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    /**
     * Subclasses may override this; `getSourceType` returns it.
     */
    open val pageSize = 1000

    /**
     * -1 marks that no offset has been seen, so the first callback only records the value.
     */
    private var lastVerticalOffset: Int = -1
    /**
     * -1 means no state has been sent yet, so the first real state (0 or 1) always passes the
     * duplicate check.
     */
    private var lastScrollState: Int = -1

    abstract fun createLayoutManager(): GridLayoutManager
    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>?
    open fun loadData() {}
    abstract fun onVipClick()

    /**
     * Feeds new items to the existing history adapter; it has no effect until
     * `onRecentHistoryLoaded` has bound one.
     */
    private fun onRecentHistoryUpdated(success: Boolean) {
        if (success) {
            recentHistoryView.updateData(viewModel.getHistoryItems())
        }
    }

    /**
     * Builds a fresh history adapter on each successful result.
     */
    private fun onRecentHistoryLoaded(success: Boolean) {
        if (success) {
            recentHistoryView.bindData(requireContext(), viewModel.getHistoryItems())
        }
    }

    private fun handleVipClick(v: View) {
        onVipClick()
    }

    private fun handleRecordClick(v: View) {
        startActivity(Intent(requireActivity(), SCBrowseRecordActivity::class.java))
    }

    private fun handleMeClick(v: View) {
        MeRevvActivity.start(activity)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentMainContent2
    }

    /**
     * Called inside `createExtView` once every view is found, so overrides can use them.
     */
    open fun onPreInit() {
        scLoadingView.showLoading()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        scLoadingView.showEmpty()
    }

    /**
     * Runs on each show: it registers the offset listener and, when the subclass returns an
     * adapter, sets up the recommendations with a new layout manager. A null adapter skips that
     * setup.
     */
    override fun onVisible() {
        super.onVisible()
        appBarLayout.addOnOffsetChangedListener(this)
        val adapter = this.createAdapter()
        if (adapter != null) {
            contentRecommendView.setup(this.createLayoutManager(), adapter)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        scLoadingView.showLoading()
    }

    override fun onDataTryReload() {
        super.onDataTryReload()
    }

    /**
     * The order matters: views are found before `onPreInit` and the click wiring use them.
     * Observation starts right after `loadRecentHistory`, and `LiveData` hands a value that was
     * already set to a new active observer.
     */
    override fun createExtView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {

        rootView = inflateLayout(inflater, group, bundle)

        appBarLayout = rootView.findViewById(ViewIds.appBarLayout)
        appBar = rootView.findViewById(ViewIds.appBar)
        recentHistoryView = rootView.findViewById(ViewIds.recentHistory)
        ivVip = rootView.findViewById(ViewIds.ivVip)
        contentRecommendView = rootView.findViewById(ViewIds.contentRecommend)
        progressBar = rootView.findViewById(ViewIds.progressBar)
        contentSwipeRefreshLayout = rootView.findViewById(ViewIds.contentSwipeRefresh)
        scLoadingView = rootView.findViewById(ViewIds.scLoading)
        // The retry button calls `onDataTryReload`, which here only defers to the base class.
        scLoadingView.setRetryCallback(this::onDataTryReload)

        onPreInit()

        contentSwipeRefreshLayout.setColorSchemeResources(ColorIds.refreshIndicator)
        ivVip.setOnClickListener(this::handleVipClick)
        recentHistoryView.setRecentlyViewedClickListener(this::handleRecordClick)
        appBar.setIvTextIcon(DrawableIds2.appBarTextIcon)
        appBar.setMeOnClickListener(this::handleMeClick)
        viewModel.loadRecentHistory()
        observeViewModel()
        return rootView
    }

    override fun onExtResume() {
        super.onExtResume()
        statsHolder.trackPage(requireActivity())
    }

    override fun onExtCreated() {
        super.onExtCreated()
    }

    /** A page enters on its first resume (ViewPager2 resumes only the page shown). */
    override fun onFirstResume() {
        super.onFirstResume()
        onPageEnter()
    }

    /**
     * On later resumes only the history is reloaded, not the subclass data.
     */
    override fun onResumeAgain() {
        super.onResumeAgain()
        viewModel.loadRefreshData()
    }

    override fun onExtInit() {
        super.onExtInit()
        scLoadingView.showDelayed()
    }

    /**
     * Example: the first callback has offset 0, which is stored before returning. Offset -50 then
     * gives state 1, which differs from -1, so an event is sent with the tag and 1. Offset -80
     * gives state 1 again, so nothing is sent. Offset 0 gives state 0, so an event is sent.
     */
    override fun onOffsetChanged(appBarLayoutArg: AppBarLayout, verticalOffset: Int) {
        if (lastVerticalOffset == -1) {
            lastVerticalOffset = verticalOffset
            return
        }
        // Ignores other app bars, callbacks while the page is not resumed and visible, and
        // repeated offsets.
        if (this@BaseMainContent2Fragment.appBarLayout == appBarLayoutArg && isResumedAndVisible() && verticalOffset != lastVerticalOffset) {
            lastVerticalOffset = verticalOffset

            // Without a page tag the offset is still recorded, but no state is stored or sent.
            if (TextUtils.isEmpty(pageTag)) return
            // A negative offset means the bar is partly or fully collapsed; 0 means fully
            // expanded.
            val state = if (verticalOffset < 0) 1 else 0
            if (state == lastScrollState) return
            lastScrollState = state

            getExtModule().pairEventsView.setValue(
                getExtModule().createBean(layoutId, 10001, createRequestKey(pageTag!!, state))
            )
        }
    }

    fun createRequestKey(tag: String, state: Int): Pair<String, Int> = tag to state

    /** The page's hooks under the names SCMangaNewVFragment uses. */
    fun getRefreshLayout(): SwipeRefreshLayout = contentSwipeRefreshLayout

    /**
     * These aliases run the full hooks, not just a view state. For example, `showContentView` also
     * re-registers the offset listener and rebuilds the recommendation setup.
     */
    fun showEmptyView() = onLazyLoad()

    fun showContentView() = onVisible()

    fun showLoadingView() = onInvisible()

    fun finishLoading() = onExtInit()

    fun getSourceType(): Int = pageSize

    /** Pull to refresh. */
    fun requestRefresh() = doRefresh()

    /**
     * Overriding this changes what `requestRefresh` does.
     */
    open fun doRefresh() = refreshData()

    /** Runs when the page is destroyed. */
    open fun onRelease() {}

    open fun onLazyInit() {}

    /**
     * `onRelease` runs after the base class has handled destruction.
     */
    override fun onExtDestroy() {
        super.onExtDestroy()
        onRelease()
    }

    /**
     * Shows the spinner, reloads the history, then runs the subclass's `loadData`.
     */
    fun refreshData() {
        contentSwipeRefreshLayout.setRefreshing(true)
        viewModel.loadRefreshData()
        loadData()
    }

    /**
     * The bar is visible only when a refresh is loading and append has hit its end. A first load
     * whose append has not reached the end keeps it hidden.
     */
    fun handleLoadStates(loadStates: CombinedLoadStates) {
        this.progressBar.visibility =
            if (loadStates.refresh is LoadState.Loading && loadStates.append.endOfPaginationReached) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Both observers use the fragment as lifecycle owner, so results arrive only while it is at
     * least started.
     */
    private fun observeViewModel() {
        viewModel.refreshLiveData.observe(
            this@BaseMainContent2Fragment
        ) { success ->
            onRecentHistoryLoaded(success)
        }

        viewModel.recentLiveData.observe(
            this@BaseMainContent2Fragment
        ) { success ->
            onRecentHistoryUpdated(success)
        }
    }
}
