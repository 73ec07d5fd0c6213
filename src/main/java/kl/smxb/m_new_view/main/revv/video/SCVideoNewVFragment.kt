/*
 * Shows paged video items in a two-column grid for tab "21", with the data coming from
 * VideoViewModel. createExtView gives the view model a tab-label loader, registers the LiveData
 * observers and then starts collecting the paging flow. The first emission from that flow builds
 * the adapter, and every emission is submitted to it. Each LiveData signal either re-runs the base
 * class's visibility and init callbacks or falls back to lazy loading, and a selected item is
 * routed either to a detail screen or to a module.
 */
package kl.smxb.m_new_view.main.revv.video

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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.settings.AccountService
import app.module.destroy.ActivityDestroyModule
import app.module.ModuleManager
import app.core.resources.AppInitializer as InfoSupplier
import video.episodes.ColumnListLoader
import app.gardarix.factory.VideoItemAdapter as HistoryAdapter
import k.a.f.h.a.video.VideoViewModel
import kl.smxb.m_new_view.main.revv.base.BaseMainContent2Fragment
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import kotlinx.coroutines.launch

class SCVideoNewVFragment: BaseMainContent2Fragment() {
    /**
     * Stays null until the paging flow first emits, because initPageAdapter is only called from
     * inside the collector.
     */
    private  var pageAdapter: HistoryAdapter? = null
    init { setTabId("21") }
    /**
     * Scoped to this fragment and created on first access, which happens in createExtView.
     */
    private val viewModel3: VideoViewModel by lazy {
        ViewModelProvider(this)[VideoViewModel::class.java]
    }
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    private fun onVipCardResultReceived(result: ActivityResult) {

    }

    override fun onExtCreated() {
        super.onExtCreated()
        contentSwipeRefreshLayout.isRefreshing  = false
        vipViewingCardLauncher.unregister()
        viewModel3.release()

    }

    private fun initPageAdapter(recreate: Boolean){
        // With recreate false, only the first emission builds an adapter and later pages reuse it.
        // With true, every emission gets a new adapter.
        if(pageAdapter == null || recreate){
            pageAdapter = HistoryAdapter()
            // 添加加载状态监听
            pageAdapter!!.addLoadStateListener { loadStates ->
                handleLoadStates(loadStates)
            }
        }
    }

    private fun observeViewModel2() {
        contentSwipeRefreshLayout.setOnRefreshListener {
            contentSwipeRefreshLayout.isRefreshing  = true
            refreshData()
        }

        // When the value is true, visibility and init are re-run and the spinner stops. When it is
        // false, the base class's lazy load takes over.
        viewModel3.newDataLiveData.observe(this) {
            if(it) {
                onVisible()
                contentSwipeRefreshLayout.isRefreshing  = false
                onExtInit()
            } else {
                onLazyLoad()
            }
        }

        viewModel3.tabLiveData.observe(this) {
            if(it) {
                // Reloads the paging data into the adapter the list already holds.
                pageAdapter?.refresh()
                contentSwipeRefreshLayout.isRefreshing  = false
                onExtInit()
            } else {
                onLazyLoad()
            }
        }

        // The emitted value is ignored, so any emission stops the spinner and re-runs onVisible
        // and onExtInit.
        viewModel3.refreshLiveData.observe(viewLifecycleOwner) { loading ->
            contentSwipeRefreshLayout.isRefreshing  = false
            onVisible()
            onExtInit()
        }

        // Navigation happens only when both playContent and consumePendingRefresh return true for
        // the emitted string. If either returns false, nothing happens.
        viewModel3.pairLiveData.observe(viewLifecycleOwner) {
            if (viewModel3.playContent(requireActivity(), it.second)) {
                if (viewModel3.consumePendingRefresh(requireActivity(), it.second)) {
                    // A string equal to translated text 30427 goes to ActivityDestroyModule. Any
                    // other string opens the detail activity with that string.
                    if (TextUtils.equals(it.second, InfoSupplier.getTranslatedString(30427))) {
                        ModuleManager.getInstance().getModule(ActivityDestroyModule::class.java)
                            .onActivityDestroy(requireActivity())
                    } else {
                        SCVideoDetailActivity.start(requireActivity(), it.second)
                    }
                }
            }
        }


        // Runs after the observers are attached, and passes false so a single adapter is kept
        // across emissions.
        initPageData(false)
    }

    private fun initPageData(refresh: Boolean) {
        val pagingFlow = viewModel3.pagingFlow
        // 监听分页数据流
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and begins again on
            // return, so pagingFlow is collected anew after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pagingFlow.collect { pagingData ->
                    initPageAdapter(refresh)
                    pageAdapter?.submitData(pagingData)
                    contentSwipeRefreshLayout.isRefreshing  = false
                }
            }
        }
    }



    override fun onInvisible() {
        super.onInvisible()
        // Passes false here, whereas loadData passes true.
        viewModel3.loadTabLabels(false)

    }

    override fun onPageEnter() {
        super.onPageEnter()
        // Entering the page therefore also calls loadTabLabels(false).
        onInvisible()
    }

    override fun createExtView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view2 = super.createExtView(inflater, parent, savedInstanceState)
        viewModel3.setTabLabelsUseCase(remoteLoader = ColumnListLoader())
        observeViewModel2()
        // 设置下拉刷新
        setupRefreshListener()
        return view2
    }

    override fun createLayoutManager(): GridLayoutManager {
        // Two spans, laid out vertically and not reversed.
        return GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return pageAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    private fun setupRefreshListener() {
        contentSwipeRefreshLayout.setOnRefreshListener {
            contentSwipeRefreshLayout.isRefreshing  = true
            refreshData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is done in onCreate because the Activity Result API requires a launcher to
        // be registered before the fragment is started.
        callback = ActivityResultCallback(
            ::onVipCardResultReceived
        )
        vipViewingCardLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }

    override fun loadData() {
        // onPreInit runs first, and then the tab labels are requested with true.
        onPreInit()
        viewModel3.loadTabLabels(true)
    }

    override fun onVipClick() {
        // Uses the base class's pageSize together with fixed numeric arguments and two translated
        // strings.
        ModuleManager.getInstance().getModule(AccountService::class.java)
            .login(requireActivity(), 1, pageSize, InfoSupplier.getTranslatedString(30786), InfoSupplier.getTranslatedString(30747), 6)
    }
}
