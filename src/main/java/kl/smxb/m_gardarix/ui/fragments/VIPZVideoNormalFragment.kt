/*
 * Shows a two-column grid of paged video items loaded from the view model, and sends each tap
 * either to login or to a detail screen. The result launcher is registered in onCreate, before any
 * view exists. When the view is built, observers for refresh state and item selection are bound to
 * the view lifecycle, and page collection starts while the fragment is resumed. Pull-to-refresh
 * asks the adapter to reload, and a refresh result stops the spinner and shows the content.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.settings.AccountService
import lib.base.common.ui.router.service.user.pay.LoginService as LoginModule
import app.auth.settings.ReadingPageHost
import app.module.ModuleManager
import app.core.resources.AppInitializer
import app.gardarix.factory.VideoItemAdapter
import app.ui.viewmodel.ContentPagerViewModel
import kl.smxb.m_gardarix.ui.activities.VIPZVideoDetailActivity
import kl.smxb.m_gardarix.ui.fragments.base.BaseNormalVIPZFragment
import kotlinx.coroutines.launch

open class VIPZVideoNormalFragment : BaseNormalVIPZFragment(), ReadingPageHost {

    /**
     * Lazy, so the view model is fetched on first use and is scoped to this fragment.
     */
    private val viewModel: ContentPagerViewModel by lazy {
        ViewModelProvider(this).get(ContentPagerViewModel::class.java)
    }
    /**
     * Stays null until createAdapter or the first collected page calls initAdapter.
     */
    private var pagingAdapter: VideoItemAdapter? = null
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSetup()
    }

    private fun onSetup() {
        callback = ActivityResultCallback { result -> onCardResult(result) }
        // AndroidX requires registration before the fragment reaches STARTED, so this runs from
        // onCreate.
        vipViewingCardLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }

    private fun onRefreshRequested() {
        // Does nothing if no adapter has been created yet.
        pagingAdapter?.refresh()
    }

    override fun onUserStateChanged() {
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        initAdapter(false)
        return pagingAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    private fun initAdapter(forceNew: Boolean) {
        // A first call with a null adapter creates one, a later call with forceNew false keeps it,
        // and forceNew true replaces it with a new instance.
        if (pagingAdapter == null || forceNew) {
            pagingAdapter = VideoItemAdapter().also {
                it.addLoadStateListener { state -> onLoadStates(state) }
            }
        }
    }

    private fun initPaging(isRefresh: Boolean) {
        // The flow is obtained once, before collection starts, and is reused each time collection
        // restarts.
        val flow = viewModel.loadContentPages(getPageType())
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view leaves RESUMED and starts again from the same
            // flow on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect { data ->
                    initAdapter(isRefresh)
                    pagingAdapter?.submitData(data)
                }
            }
        }
    }

    private fun setupRefresh() {
        getRefreshLayout().setOnRefreshListener {
            onRefreshRequested()
        }
    }

    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.createExtView(inflater, container, savedInstanceState)
        observeViewModel()
        setupRefresh()
        return view
    }

    private fun observeViewModel() {
        // These observers are tied to the fragment view's lifecycle.
        viewModel.refreshState.observe(viewLifecycleOwner, Observer { onRefreshFinished(it) })
        // Called with false, so collected pages go to the adapter that createAdapter already
        // handed to the list.
        initPaging(false)
        viewModel.itemSelected.observe(viewLifecycleOwner, Observer { handleVideoClick(it) })
    }

    private fun handleVideoClick(item: Pair<*, String>) {
        val contentId = item.second
        val shouldContinue = viewModel.openContent(requireActivity(), contentId)
        // When openContent returns false, login starts with request code 103 and the detail screen
        // is not opened.
        if (!shouldContinue) {
            ModuleManager.getInstance().get(LoginModule::class.java).startLogin(requireActivity(), this, 103)
            return
        }
        // The detail screen opens only when openPendingContent also returns true.
        if (viewModel.openPendingContent(requireActivity(), contentId)) {
            // The third parameter of start keeps its default value
            VIPZVideoDetailActivity.start(requireActivity(), contentId)
        }
    }

    private fun onRefreshFinished(ok: Boolean?) {
        // The ok value is not read, so the spinner stops and content shows whether or not the
        // refresh succeeded.
        getRefreshLayout().isRefreshing = false
        hideLoading()
        showContent()
    }

    override fun openVipViewingCard(menuId: Int) {
        // Passing the launcher returns the card screen's result to onCardResult.
        ModuleManager.getInstance().get(AccountService::class.java)
            .openVipViewingCard(this, 0, vipViewingCardLauncher, AppInitializer.getTranslatedString(30786), viewModel.getCurrentTitle(), menuId)
    }

    private fun onCardResult(result: ActivityResult) {
        handleCardResult(result)
    }

    private fun handleCardResult(result: ActivityResult) {
    }
}
