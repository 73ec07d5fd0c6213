/*
 * Shows a two-column grid of videos fed by a paging flow from SeriesViewModel. onCreateView starts
 * observation and swipe-refresh, and the paging collection reuses or rebuilds the adapter before
 * each submitData call. Each pageEvents value is checked through trackView and reportIfPending
 * before the detail screen opens; a failed trackView asks the login service instead. onCreate
 * registers the result launcher that showVipViewingCard hands to the account service.
 */
package kl.smxb.m_video.ui.fragments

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
import lib.base.common.ui.router.service.user.pay.LoginService
import app.auth.settings.ReadingPageHost
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.video.adapters.VideoListAdapter
import app.video.detail.viewmodel.SeriesViewModel
import kl.smxb.base.ui.fragment.main.BaseNormalFragment
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import kotlinx.coroutines.launch

class SCVideoNormalFragment : BaseNormalFragment(), ReadingPageHost {
    /**
     * Created on first use and scoped to the fragment, so the same view model outlives view
     * recreation.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(SeriesViewModel::class.java) }
    var adapter: VideoListAdapter? = null
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observers below use viewLifecycleOwner, so they are removed with the view and added
        // again on each onCreateView.
        val childView = super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        setupSwipeRefresh()
        return childView
    }


    private fun observeViewModel() {
        // The flag is ignored, so true and false both stop the refresh spinner and show content.
        viewModel.reportEnabled.observe(viewLifecycleOwner, { onLoadingFinished(it) })
        loadPagingData(false)

        viewModel.pageEvents.observe(viewLifecycleOwner, Observer { pair ->
            onVideoClicked(pair!!)
        })
    }

    private fun onLoadingFinished(isSuccess: Boolean) {
        getRefreshLayout().isRefreshing = false
        hideLoading()
        showContent()
    }

    /**
     * Only the second element, the video id, is used.
     */
    private fun onVideoClicked(pair: Pair<Int, String>) {

        val id = pair.second
        // If trackView passes but reportIfPending returns false, nothing opens; if trackView
        // fails, login starts with request code 103.
        if (viewModel.trackView(requireActivity(), id)) {
            if (viewModel.reportIfPending(requireActivity(), id)) {
                SCVideoDetailActivity.start(requireActivity(), id)
            }
        } else {
            ModuleManager.getInstance().getModule(LoginService::class.java)
                .startLogin(requireActivity(), this, 103)
        }

    }

    override fun onResetState() {}
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        initAdapter(false)
        // The cast cannot see null because initAdapter(false) creates the adapter when none
        // exists.
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    private fun initAdapter(isRefresh: Boolean) {
        // With isRefresh false the existing adapter and its listener are kept, and with true a new
        // adapter gets its own load-state listener.
        if (adapter == null || isRefresh) {
            adapter = VideoListAdapter()
            adapter?.addLoadStateListener { loadStates ->
                onLoadStates(loadStates)
            }
        }
    }

    private fun loadPagingData(isRefresh: Boolean) {

        val pagingFlow = viewModel.createPagingFlow(getPageType())

        // Collection runs only while the view is at least STARTED, is cancelled below it, and
        // starts again when the view returns.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pagingFlow.collect { data ->
                    initAdapter(isRefresh)
                    adapter?.submitData(data)
                }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(resultParams: ActivityResult?) {

                onCardResultHandled(resultParams!!)
            }
        }
        // Registration happens in onCreate because the launcher must exist before the fragment is
        // started.
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    fun onCardResultHandled(resultParams: ActivityResult) {}

    /**
     * The launcher ties the card screen's result back to onCardResultHandled.
     */
    override fun showVipViewingCard(invalidType: Int) {
        ModuleManager.getInstance().getModule(AccountService::class.java).openVipViewingCard(
            this, 0,
            vipViewingCardLauncher, AppInitializer.getTranslatedString(30786),
            viewModel.getItemId(), invalidType
        )
    }


    private fun setupSwipeRefresh() {
        getRefreshLayout().setOnRefreshListener {
            // Pull-to-refresh reloads the attached adapter's pages.
            adapter?.refresh()

        }

    }
}
