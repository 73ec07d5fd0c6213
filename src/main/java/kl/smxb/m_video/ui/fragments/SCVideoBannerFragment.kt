/*
 * Shows a two-column video feed with an optional full-width header and a banner strip, backed by
 * FeedViewModel. Paging data from pagingFlow is collected while the view is at least STARTED and
 * is submitted to a VideoListAdapter created on first need. pageEvents results pass through
 * handleActionResult, which checks tracking and reporting before it opens the detail screen or
 * calls the destroy module. Pull-to-refresh posts a bean with publisher 21 and event 60002 on the
 * shared chapterEventsView channel, and SCVideoFragment listens for that pair. The activity-result
 * launcher is registered in onCreate, before the view exists, and onPayRequest uses it.
 */
package kl.smxb.m_video.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.settings.ReadingPageHost
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.module.destroy.ActivityDestroyModule
import app.video.adapters.RecBannerAdapter
import app.video.adapters.VideoListAdapter
import app.video.detail.viewmodel.FeedViewModel
import kl.smxb.base.ui.fragment.main.BaseBannerFragment
import kl.smxb.base.ui.fragment.main.adapters.BaseBannersAdapter
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import gardarix.cache.VideoCache
import kotlin.Pair
import kotlinx.coroutines.launch
import app.auth.settings.AccountService
import lib.base.common.ui.router.service.user.pay.LoginService as LoginModule

class SCVideoBannerFragment : BaseBannerFragment(), ReadingPageHost {

    /**
     * Created by ensureAdapter from either createListAdapter or the first paging emission, so both
     * paths share one instance that carries the load-state listener.
     */
    private var videoAdapter: VideoListAdapter? = null
    private var bannersAdapter: RecBannerAdapter? = null

    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * fragment is created; onExtCreated unregisters it.
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    private val viewModel: FeedViewModel by lazy { ViewModelProvider(this)[FeedViewModel::class.java] }

    private fun refreshData() {
        // The bean uses this fragment's request code 21 as publisher and event 60002, the only
        // pair that SCVideoFragment acts on; postValue hands it to observers on the main thread.
        val bean = getExtModule().createBean<String?>(getRequestCode(), 60002, "")
        val chapterEventsView = getExtModule().chapterEventsView
        chapterEventsView.postValue(bean)
    }

    /**
     * The loggedIn value is not read, so every reportEnabled emission shows the page and
     * initializes it again.
     */
    private fun onLoggedInChanged(loggedIn: Boolean) {
        onVisible()
        onExtInit()
    }

    /**
     * The checks run in order. A failed trackView starts login with request code 103 and stops,
     * and a false reportIfPending stops. After that, a second element equal to string 30427 calls
     * onActivityDestroy, and any other value opens SCVideoDetailActivity with it.
     */
    private fun handleActionResult(result: Pair<Int, String>) {
        if (!viewModel.trackView(requireActivity(), result.second)) {
            ModuleManager.getInstance().getModule(LoginModule::class.java).startLogin(requireActivity(), this, 103)
            return
        }


        val isCompleted = viewModel.reportIfPending(requireActivity(), result.second)
        if (!isCompleted) {
            return
        }

        if (TextUtils.equals(result.second, AppInitializer.getTranslatedString(30427))) {
            ModuleManager.getInstance().getModule(ActivityDestroyModule::class.java)
                .onActivityDestroy(requireActivity())
        } else {
            SCVideoDetailActivity.start(requireActivity(), result.second)
        }
    }

    override fun getRequestCode(): Int = 21

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createExtView(inflater, container, savedInstanceState)

        initListeners()
        observeViewModel()
        setupRefresh()
        return view
    }

    private fun setupRefresh() {
        getRefreshLayout().setOnRefreshListener { this.refreshData() }
    }

    /**
     * With a header, position 0 returns 2 and fills the row of the two-span grid, and positions 1
     * and 2 then share the next row; without a header every item returns 1, so two items go in
     * each row.
     */
    private class BannerSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // position 是 RecyclerView 的整体走向；position == 0 代表第 1 项，依此类推
            // 如果设置了头部，当位置为 0（即第一个），则这一整行都包含头部
            return if (VideoListAdapter.shouldShowHeader() && position == 0) 2 /* BOTH columns span together. ‘2’ means the total span of a line. */ else 1 // A single column span.
        }
    }

    private fun onCallbackResult(result: ActivityResult) {

    }

    private fun observeViewModel() {
        viewModel.reportEnabled.observe(viewLifecycleOwner) { loggedIn: Boolean -> this.onLoggedInChanged(loggedIn) }
        val pagingFlow = viewModel.pagingFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // submitData never runs while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pagingFlow.collect { pagingData ->
                    ensureAdapter()
                    videoAdapter?.submitData(pagingData)
                }
            }
        }
        viewModel.pageEvents.observe(viewLifecycleOwner) { s -> this.handleActionResult(s) }
    }

    private fun ensureAdapter() {
        // The load-state listener is attached once, only when the adapter is first created, so
        // repeated calls do not stack listeners.
        if (videoAdapter == null) {
            videoAdapter = VideoListAdapter()
            videoAdapter!!.addLoadStateListener { loadStates: CombinedLoadStates ->
                onLoadStatesChanged(loadStates)
            }
        }
    }

    fun onEmpty() {
    }

    /**
     * Resets the refresh spinner, the view model's current item, the paged list and the banners,
     * and unregisters the launcher registered in onCreate.
     */
    override fun onExtCreated() {
        super.onExtCreated()

        getRefreshLayout().isRefreshing = false
        vipViewingCardLauncher.unregister()
        viewModel.clearCurrentItem()
        videoAdapter?.reset()
        bannersAdapter?.clearItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { result: ActivityResult ->
            this.onCallbackResult(result)
        }
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    override fun onPayRequest(position: Int) {

        val service = ModuleManager.getInstance().getModule(AccountService::class.java)
        // The view model's item id and the tapped position go with the launcher, so the result
        // comes back through callback.
        service.openVipViewingCard(this, 0, vipViewingCardLauncher, AppInitializer.getTranslatedString(30786), viewModel.getItemId(), position)
    }

    override fun showContent(visible: Boolean) {
        // Without banners the base showContent is skipped and only the page is tracked, so visible
        // has no effect in that case.
        if (hasBanners()) {
            super.showContent(visible)
        } else {
            getPageTracker().trackPage(requireActivity())
        }
    }

    override fun createBannersAdapter(fragment: Fragment): BaseBannersAdapter {
        // The first adapter built is kept, so later calls return the one bound to the first
        // fragment passed in.
        if (bannersAdapter == null) {
            bannersAdapter = RecBannerAdapter(viewModel.relatedItems, fragment)
        }
        return bannersAdapter as BaseBannersAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two spans per row; BannerSpanSizeLookup lets the header take both spans.
        val layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = BannerSpanSizeLookup() // 这边设置元素如何扩大
        return layoutManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun createListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ensureAdapter()
        return videoAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun hasBanners(): Boolean {
        // Whether banners exist comes from the shared VideoCache instance, not from the view
        // model.
        return VideoCache.instance.hasBanners()
    }
}
