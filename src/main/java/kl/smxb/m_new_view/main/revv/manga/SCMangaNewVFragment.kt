/*
 * Shows a two-column manga recommendation grid fed by MainViewModel paging data. createExtView
 * binds a MangaDataSource, registers the observers and wires pull-to-refresh. Loading starts
 * through loadData from onLazyInit or onFirstResume, while pull-to-refresh and doRefresh ask for
 * tab labels again with the flag set to true. LiveData states switch between the empty, content
 * and loading views and stop the spinner, and a flow collected while STARTED pushes PagingData
 * into the lazily built RecommendAdapter. Item clicks pass two view-model checks before they
 * either call ActivityDestroyModule or open SCMangaBookActivity. The result launcher is registered
 * in onCreate and unregistered in onRelease.
 */
package kl.smxb.m_new_view.main.revv.manga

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.resources.AppInitializer
import app.main.adapter.RecommendAdapter
import app.main.viewmodel.MainViewModel
import app.manga.content.MangaContentItemInfo
import app.manga.source.MangaDataSource
import app.module.ModuleManager
import app.module.destroy.ActivityDestroyModule
import app.auth.settings.AccountService

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import kl.smxb.m_manga.ui.activities.SCMangaBookActivity
import kl.smxb.m_new_view.main.revv.base.BaseMainContent2Fragment

class SCMangaNewVFragment : BaseMainContent2Fragment() {
    /**
     * Created on first need by prepareAdapter, so createAdapter and both collectors share one
     * instance that receives every PagingData.
     */
    private var mangaAdapter: RecommendAdapter? = null
    private val viewModel2: MainViewModel by lazy {
        // Scoped to the fragment rather than its view, so the same view model outlives a view
        // being recreated.
        ViewModelProvider(this).get(MainViewModel::class.java)
    }
    /**
     * Assigned in onCreate, and onRelease calls unregister on it, so onRelease must not come
     * before onCreate.
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var resultCallback: ActivityResultCallback<ActivityResult>

    private fun initObserver() {
        viewModel2.emptyState.observe(this, Observer {
            if (it) {
                showEmptyView()
                getRefreshLayout().setRefreshing(false)
                finishLoading()
            } else {
                showContentView()
            }
        })
        viewModel2.loadMoreState.observe(this, Observer {
            if (it) {
                getRefreshLayout().setRefreshing(false)
                // Starts a new collection each time loadMoreState turns true, and that collection
                // is suspended whenever the fragment is not resumed.
                lifecycleScope.launchWhenResumed {
                    viewModel2.mangaPagingData.collect(object : FlowCollector<PagingData<MangaContentItemInfo>> {
                        override suspend fun emit(value: PagingData<MangaContentItemInfo>) {
                            mangaAdapter?.submitData(value)
                        }
                    })
                }
                finishLoading()
            } else {
                showContentView()
            }
        })
        // Any refresh-state value stops the spinner and shows the empty view.
        viewModel2.refreshState.observe(viewLifecycleOwner, Observer {
            getRefreshLayout().setRefreshing(false)
            showEmptyView()
            finishLoading()
        })
        val pagedFlow =
            viewModel2.mangaPagingData
        lifecycleScope.launch {
            // The block is cancelled when the lifecycle drops below STARTED and restarted when it
            // returns, so the flow is collected again after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pagedFlow.collect(object : FlowCollector<PagingData<MangaContentItemInfo>> {
                    override suspend fun emit(value: PagingData<MangaContentItemInfo>) {
                        // Makes sure an adapter exists even if an emission arrives before the list
                        // has called createAdapter.
                        prepareAdapter()
                        mangaAdapter?.submitData(value)
                    }
                })
            }
        }
        viewModel2.itemClickEvent.observe(viewLifecycleOwner, Observer { value ->
            handleOpenBook(value)
        })
    }

    /**
     * Only the second element of the pair is used, as the identifier, and nothing happens unless
     * both isPlayable and handlePendingRefresh return true. An identifier equal to translated
     * string 30427 goes to ActivityDestroyModule instead of opening a book.
     */
    private fun handleOpenBook(value: Pair<*, String>) {
        if (viewModel2.isPlayable(
                requireActivity(), value.second
            )
        )
        {
            if (viewModel2.handlePendingRefresh(requireActivity(), value.second))
            {
                if (TextUtils.equals(
                        value.second,
                        AppInitializer.getTranslatedString(30427)
                    )
                )
                {
                    val activityDestroyModule =
                        ModuleManager
                            .getInstance()
                            .getModule(ActivityDestroyModule::
                            class.java)
                    activityDestroyModule.onActivityDestroy(requireActivity())
                }
                else
                {
                    SCMangaBookActivity.start(
                        requireActivity(),
                        value.second,
                        1
                    )
                }
            }
        }
    }

    override fun onVipClick() {
        // The account service is fetched from ModuleManager on every click, and login receives
        // this page's source type and two translated strings.
        val vipModule =
            ModuleManager
                .getInstance()
                .getModule(AccountService::class.java)
        vipModule.login(
            requireActivity(),
            1,
            getSourceType(),
            AppInitializer.getTranslatedString(30746),
            AppInitializer.getTranslatedString(30747),
            6
        )
    }

    override val pageSize: Int
        get() = 20

    private fun prepareAdapter() {
        if (mangaAdapter == null) {
            mangaAdapter = RecommendAdapter()
            // The listener is added only when the adapter is first created, so repeated
            // prepareAdapter calls never stack extra listeners.
            mangaAdapter!!.addLoadStateListener { loadStates ->
                handleLoadStates(loadStates)
            }
        }
    }

    private fun initRefreshListener() {
        getRefreshLayout().setOnRefreshListener {
            // Sets the spinner explicitly before requestRefresh, and the observers above turn it
            // off again when a state arrives.
            getRefreshLayout().setRefreshing(true)
            requestRefresh()
        }
    }

    override fun loadData() {
        super.loadData()
        // Passes false here, whereas doRefresh passes true for a user-driven reload.
        viewModel2.observeTabLabels(false)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        loadData()
    }

    private fun handleLauncherResult(result: ActivityResult) {
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = super.createExtView(inflater, container, bundle)
        // Binds the data source before the observers are registered and before any later loadData
        // call reaches the view model.
        viewModel2.bindTabLabelsUseCase(MangaDataSource())
        initObserver()
        initRefreshListener()
        return view
    }

    override fun onRelease() {
        super.onRelease()
        // Stops the spinner and unregisters the launcher before resetting the view model, so no
        // refresh indicator or result callback remains after release.
        getRefreshLayout().setRefreshing(false)
        vipViewingCardLauncher.unregister()
        viewModel2.reset()
    }

    override fun onLazyInit() {
        super.onLazyInit()
        loadData()
    }

    override fun createLayoutManager(): GridLayoutManager {
        // Two spans in a vertical grid, not reversed, so items fill left to right and then down.
        return GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        prepareAdapter()
        // The cast is unchecked; prepareAdapter has just guaranteed that the value is not null.
        return mangaAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        resultCallback = ActivityResultCallback { handleLauncherResult(it) }
        // Activity-result launchers must be registered before the fragment reaches STARTED, which
        // is why this happens in onCreate.
        vipViewingCardLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            resultCallback
        )
    }

    override fun doRefresh() {
        // Shows the loading view first, and the empty, load-more or refresh observers later
        // replace it.
        showLoadingView()
        viewModel2.observeTabLabels(true)
    }
}
