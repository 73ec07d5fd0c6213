/*
 * Shows a banner strip above a two-column grid of paged video items, wiring both adapters into the
 * hooks of BaseBannerFragment. While the view is at least STARTED, items flow from
 * VideoListViewModel's paging flow into one lazily created VideoItemAdapter. The view model's
 * loading and navigation LiveData drive visibility and either opening the detail screen or
 * starting login. A pull-to-refresh posts an event bean to the shared module. Pay requests go to
 * the account module through a result launcher, which must be registered in onCreate before the
 * fragment starts.
 */
package kl.smxb.m_gardarix.ui.fragments

import android.content.Intent
import android.os.Bundle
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.module.ModuleManager
import app.auth.settings.AccountService
import lib.base.common.ui.router.service.user.pay.LoginService
import app.auth.settings.ReadingPageHost
import app.core.resources.AppInitializer
import kl.smxb.base.ui.fragment.main.BaseBannerFragment
import kl.smxb.base.ui.fragment.main.adapters.BaseBannersAdapter
import kl.smxb.m_gardarix.ui.activities.VIPZVideoDetailActivity
import gardarix.cache.VideoCache
import app.gardarix.factory.VideoItemAdapter
import app.gardarix.factory.VideoRecBannerAdapter
import app.ui.viewmodel.VideoListViewModel
import kotlinx.coroutines.launch

/**
 * Video 子页：顶部 Banner + 下方视频列表。
 */
class VIPZVideoBannerFragment : BaseBannerFragment(), ReadingPageHost {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so it
     * is kept across configuration changes.
     */
    private val viewModel: VideoListViewModel by lazy {
        ViewModelProvider(this)[VideoListViewModel::class.java]
    }

    /**
     * Both fields start null and are built once on demand, so the list and banner views keep the
     * same adapter instances.
     */
    private var adapter: VideoItemAdapter? = null
    private var bannerAdapter: VideoRecBannerAdapter? = null

    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    override fun getRequestCode(): Int = 21

    override fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { onVipResultReceived(it) }
        // The Activity Result API requires registration before the fragment reaches STARTED, which
        // is why this happens here and not when a pay request arrives.
        vipViewingCardLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base view is built first so that the refresh layout and list exist before the
        // listeners and observers below use them.
        val root = super.createExtView(inflater, container, savedInstanceState)
        initListeners()
        observeViewModel()
        setupRefresh()
        return root
    }

    private fun observeViewModel() {
        // This observer is bound to the lifecycle of the fragment's view.
        val owner = viewLifecycleOwner
        viewModel.loading.observe(owner, ::onLoadingChanged)
        val pagingFlow = viewModel.pagingData
        owner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts on return, so no
            // paging data is submitted to a list that is not shown.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pagingFlow.collect { pagingData ->
                    initAdapter()
                    adapter?.submitData(pagingData)
                }
            }
        }
        viewModel.navigationEvent.observe(owner, ::onNavigationEvent)
    }

    override fun onExtCreated() {
        // Base setup runs first, and then the refresh spinner, launcher, current item, placeholder
        // and banner items are reset in that order.
        super.onExtCreated()
        getRefreshLayout().isRefreshing = false
        vipViewingCardLauncher.unregister()
        viewModel.clearCurrentItem()
        adapter?.clearPlaceholder()
        bannerAdapter?.clearItems()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun createListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Whichever of this method and the paging collector runs first creates the adapter, and
        // both end up using that same instance.
        initAdapter()
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun createBannersAdapter(fragment: Fragment): BaseBannersAdapter {
        if (bannerAdapter == null) {
            // The view model's tabs are read only when the adapter is first built; later calls
            // return the cached adapter unchanged.
            bannerAdapter = VideoRecBannerAdapter(viewModel.getTabs(), fragment)
        }
        return bannerAdapter as BaseBannersAdapter
    }

    override fun hasBanners(): Boolean = VideoCache.instance.hasBanners()

    override fun showContent(isVisible: Boolean) {
        // Without banners the base content handling is skipped, and only the page view is recorded
        // for the host activity.
        if (hasBanners()) {
            super.showContent(isVisible)
        } else {
            getPageTracker().trackPage(requireActivity())
        }
    }

    override fun onPayRequest(keyToken: Int) {
        // The launcher registered in onCreate and the view model's current content id are
        // forwarded together with the caller's keyToken.
        val account = ModuleManager.getInstance().getModule(AccountService::class.java)
        account.openVipViewingCard(
            this,
            0,
            vipViewingCardLauncher,
            AppInitializer.getTranslatedString(30786),
            viewModel.getCurrentContentId(),
            keyToken
        )
    }

    private fun initAdapter() {
        if (adapter == null) {
            adapter = VideoItemAdapter()
            adapter!!.addLoadStateListener { loadStates ->
                onLoadStatesChanged(loadStates)
            }
        }
    }

    private fun onRefresh() {
        // The bean carries this fragment's request code and an empty string payload, so the shared
        // module can tell which page asked to refresh.
        val sharedViewModel = getExtModule()
        val bean = sharedViewModel.createBean<String?>(
            getRequestCode(),
            60002,
            ""
        )
        sharedViewModel.chapterEventsView.postValue(bean)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // The isLoading value is not read, so every emission, true or false, reruns both hooks.
        onVisible()
        onExtInit()
    }

    private fun onNavigationEvent(data: Pair<*, String>) {
        // When the click is accepted, the detail screen opens only if resumePendingNavigation also
        // returns true. Otherwise login starts with request code 103.
        if (viewModel.handleContentClick(requireActivity(), data.second)) {
            if (viewModel.resumePendingNavigation(requireActivity(), data.second)) {
                VIPZVideoDetailActivity.navigator.start(requireActivity(), data.second)
            }
        } else {
            ModuleManager.getInstance().getModule(LoginService::class.java)
                .startLogin(requireActivity(), this, 103)
        }
    }

    private fun onVipResultReceived(result: ActivityResult) {}

    private fun setupRefresh() {
        getRefreshLayout().setOnRefreshListener { onRefresh() }
    }
}
