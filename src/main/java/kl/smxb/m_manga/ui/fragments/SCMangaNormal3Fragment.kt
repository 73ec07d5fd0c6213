/*
 * Shows a paged list in a two-column vertical grid, feeding one StateAdapter from the view model's
 * paging flow while the view is started. Pull-to-refresh reloads the adapter, and each flag-data
 * emission closes the spinner and shows the content. When page data yields an id, the fragment
 * opens the book screen if the view model allows it, or starts login otherwise. The VIP viewing
 * card opens through a result launcher registered in onCreate.
 */
package kl.smxb.m_manga.ui.fragments

import android.content.Intent
import android.os.Bundle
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
import app.module.ModuleManager
import app.auth.settings.AccountService
import lib.base.common.ui.router.service.user.pay.LoginService as LoginRoute
import app.auth.settings.ReadingPageHost
import app.core.resources.AppInitializer
import k.a.d.k.list.banner.StateAdapter
import app.manga.viewmodel.EpisodeViewModel
import kl.smxb.base.ui.fragment.main.BaseNormalFragment
import kl.smxb.m_manga.ui.activities.SCMangaBookActivity
import kotlinx.coroutines.launch

class SCMangaNormal3Fragment : BaseNormalFragment(),
    ReadingPageHost {

    /**
     * Scoped to this fragment, so the same instance survives view recreation.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(EpisodeViewModel::class.java)
    }
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>

    private var adapter: StateAdapter? = null

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        initAdapter(false)
        // initAdapter(false) creates the adapter when it is absent, so the cast never sees null,
        // and loadPaging later submits data to this same instance.
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { result ->
            onResultReceived(result)
        }
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; showVipViewingCard needs it initialized.
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    private lateinit var callback: ActivityResultCallback<ActivityResult>

    private fun onResultReceived(result: ActivityResult) {
    }

    override fun showVipViewingCard(position: Int) {
        val service = ModuleManager.getInstance().getModule(AccountService::class.java)

        service.openVipViewingCard(
            this,
            0,
            launcher = vipViewingCardLauncher,
            AppInitializer.getTranslatedString(30746),
            viewModel.currentId,
            position
        )
    }

    // === View Model Observer ===

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observers and the refresh listener are attached after the base view is built and are
        // bound to viewLifecycleOwner, so each new view gets a fresh set.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        setupRefresh()
        return v
    }

    private fun observeViewModel() {
        viewModel.getFlagData().observe(viewLifecycleOwner) { refresh ->
            onRefreshStateChanged(refresh)
        }

        viewModel.getPageData().observe(viewLifecycleOwner) { pair ->
            onPairResult(pair)
        }

        loadPaging(false)
    }

    private fun onPairResult(pair: Pair<*, String>) {
        if (viewModel.canOpen(requireActivity(), pair.second)) {
            // The book screen opens only when the view model both allows the id and reports a
            // pending open it flushed; otherwise nothing happens.
            if (viewModel.flushPendingOpen(requireActivity(), pair.second)) {
                SCMangaBookActivity.start(requireActivity(), pair.second, 1)
            }
        } else {
            // Login starts with request code 16 when canOpen rejects the id.
            ModuleManager.getInstance().getModule(LoginRoute::class.java).startLogin(requireActivity(), this, 16)
        }
    }

    private fun onRefreshStateChanged(refresh: Boolean) {
        // The emitted flag is ignored, so any emission ends the refresh spinner and reveals the
        // content.
        getRefreshLayout().isRefreshing = false
        hideLoading()
        showContent()
    }

    private fun loadPaging(refresh: Boolean) {
        viewModel.createPagingFlow(getPageType()).apply {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops below STARTED and restarts with a new collect when the view
                // starts again.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    this@apply.collect {
                        // With refresh false, this keeps the existing adapter, so each snapshot
                        // goes to the adapter that createAdapter already attached.
                        initAdapter(refresh)
                        adapter?.submitData(it)
                    }
                }
            }
        }
    }

    // === Adapter ===

    private fun initAdapter(refresh: Boolean) {
        // The adapter is created at most once unless refresh is true, and the load state listener
        // is added only to a new adapter, so listeners are not duplicated.
        if (adapter == null || refresh) {

            adapter = StateAdapter().apply {
                addLoadStateListener {
                    onLoadStates(it)
                }
            }
        }
    }

    // === Refresh ===

    private fun setupRefresh() {
        getRefreshLayout().setOnRefreshListener { onRefreshTriggered() }
    }

    private fun onRefreshTriggered() {
        // Reloads the paging data, or does nothing if no adapter exists yet.
        adapter?.refresh()
    }
}
