/*
 * Shows a search tab whose content depends on whether the current user is VIP. initData checks
 * membership: VIP users get the content and bottom panes and a tab-data request for key 3, and
 * when that data arrives the filter list and tag row are rebuilt from ZoneCache; other users get
 * the panes hidden and an error view. Searches run through onTabSelected, which sets parameters on
 * the activity-scoped view model and streams paged results into the adapter. Returning from the
 * VIP launcher or from onActivityResult reruns initData, so the screen follows any change in
 * membership.
 */
package com.dalvitia.search.ui.fragment.zone

import cache.ZoneCache
import app.core.common.res.StringTable
import viewmodel.ZoneSearchViewModel
import app.module.ModuleManager as ModuleRouter
import com.dalvitia.search.SearchActivity
import com.dalvitia.search.ui.fragment.BaseSearchFragment
import account.UserManager
import app.modules.base.infra.router.services.account.member.UnlockService as LoginNavigator
import app.auth.settings.AccountService as VipNavigator
import navigation.VipZoneCallback
import app.auth.launcher.LoginLauncher as ZoneDetailNavigator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GardaRixSearchFragment : BaseSearchFragment(), VipZoneCallback {

    /**
     * Obtained from the activity's ViewModelProvider, so every holder using the same activity gets
     * this same instance and its search state.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(ZoneSearchViewModel::class.java)
    }

    private lateinit var gardaRixDetailLauncher: ActivityResultLauncher<Intent>

    private lateinit var openVipLauncher: ActivityResultLauncher<Intent>

    /**
     * Holds the running result collection so the next tab selection can cancel it; null until the
     * first selection.
     */
    private var searchJob: Job? = null


    /**
     * The observer is tied to viewLifecycleOwner, so the loader is hidden and the lists are
     * rebuilt only while the view exists.
     */
    private fun initVipState() {
        viewModel.requestTabData(3)
        viewModel.tabDataLoaded().observe(viewLifecycleOwner, {
            loader.hide()
            refreshFilterList()
            refreshTags()
        })
    }

    private fun refreshTags() {
        val list = ZoneCache.getInstance().tagMap[3]
        val prefix = StringTable.getString(60668)

        // Hiding and clearing first means a rebuild never appends to old tags, and the row stays
        // hidden when the cache has no list or an empty list for key 3.
        setTagsVisible(false)
        tagLayout.removeAllViews()
        if (list != null && list.isNotEmpty()) {
            // One builder serves all tags and is cleared after each use, so every label is the
            // prefix followed by that tag's name alone.
            val sb = StringBuilder()
            for (i in list) {
                val tagView = createTagView()

                sb.append(prefix)
                sb.append(i.name)

                tagView.text = sb.toString()
                sb.clear()

                tagView.setOnClickListener {
                    openDetail(3, i.id, i.name)
                    viewModel.recordTagClick(i.id)
                }
                tagLayout.addView(tagView)
            }
            setTagsVisible(true)
        }

        // Applied whether or not any tag was added.
        tagLayout.setLimitLine(true)
    }

    fun refreshFilterList() {
        // Falls back to an empty list when the cache has no entry, so the adapter is emptied
        // rather than left with earlier filters.
        val filterList =
            ZoneCache.getInstance().filterMap[3]?.filters
                ?: arrayListOf()
        filterAdapter.setData(filterList)
    }

    /**
     * Only onViewCreated passes a view; calls from result callbacks pass null, so on the non-VIP
     * path they hide the panes without showing the error view.
     */
    private fun initData(view: View? = null) {
        if (UserManager.getInstance().isVip()) {
            viewStub?.let {
                it.visibility = View.GONE
            }
            contentView.visibility = View.VISIBLE
            bottomView.visibility = View.VISIBLE
            initVipState()
        } else {
            contentView.visibility = View.GONE
            bottomView.visibility = View.GONE
            view?.run { showErrorView(view) }
        }
    }

    override fun onVipButtonClicked(view: View) {
        ModuleRouter.getInstance().getService(LoginNavigator::class.java).openUnlockPage(requireActivity(), this, 404)
    }

    override fun openVipPage(bizTrackerType: Int) {
        val bizId = StringTable.getString(31056)
        val packIds = StringTable.getString(31057)
        val bizTypes = ArrayList<Int>().apply {
            add(305)
        }
        val vipNavigator = ModuleRouter.getInstance().getService(VipNavigator::class.java)
        vipNavigator.openVipViewingCard(this, 2, openVipLauncher, bizId, packIds, bizTypes.first())
    }

    override fun onEmptyStateShown() {}

    override fun onTabSelected(tabType: Int, key: String) {
        super.onTabSelected(tabType, key)
        viewModel.setSearchParams(tabType, key)
        val results = viewModel.searchResults()
        // Cancelling before relaunching keeps two result flows from submitting into the same
        // adapter at once.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // Collection runs on the main dispatcher, the thread where adapter updates belong.
            withContext(Dispatchers.Main.immediate) {
                results.collect {
                    adapter.submitData(it)
                }
            }
        }
    }

    override fun onRetryRequested()  = viewModel.retry()

    private fun openVipDetail(contentId: String, whoRequest: Int) {
        val bizTypes = ArrayList<Int>().apply { add(whoRequest) }
        val zoneDetailNavigator = ModuleRouter.getInstance().getService(ZoneDetailNavigator::class.java)
        zoneDetailNavigator.launchFromFragment(this, gardaRixDetailLauncher, contentId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //登录后，重新判断当前状态
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered in onCreate, before the fragment starts, as
        // registerForActivityResult requires.
        gardaRixDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
        // When the VIP page returns, membership is checked again without a view.
        openVipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        gardaRixDetailLauncher.unregister()
        openVipLauncher.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(view)
        // On a refresh error during the first refresh, the activity's progress dialog is dismissed
        // and the empty state is updated from the current item count; every load state is then
        // passed to handleLoadStates.
        adapter.addLoadStateListener { loadState ->
            if (loadState.refresh is LoadState.Error && viewModel.isFirstRefresh()) {
                (requireActivity() as SearchActivity).progressDialog?.dismiss()
                updateEmptyState(adapter.itemCount)
            }
            handleLoadStates(loadState)
        }
        viewModel.historyClicked().observe(viewLifecycleOwner, { pair ->
            openVipDetail(pair.second, 304)
            viewModel.onHistoryOpened(pair.second)
        })
        viewModel.collectClicked().observe(viewLifecycleOwner, { pair ->
            openVipDetail(pair.second, 303)
        })
        viewModel.loadingEvent().observe(viewLifecycleOwner, {
            showLoading(view)
        })
    }
}
