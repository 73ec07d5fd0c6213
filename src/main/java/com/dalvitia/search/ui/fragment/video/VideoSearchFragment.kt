/*
 * Shows the video tab of a search screen, backed by a SearchViewModel it shares with the host
 * activity. initSearchContent starts a search in the view model and feeds its paging flow into the
 * base class's pager adapter. A load-state listener dismisses the activity's progress dialog and
 * reports the item count after each new search. When tagsLoaded fires, hot tags from HotTagConfig
 * entry 2 are rebuilt as clickable views. Video clicks open details through the video module,
 * using a launcher registered in onCreate.
 */
package com.dalvitia.search.ui.fragment.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.dalvitia.search.SearchActivity
import com.dalvitia.search.ui.fragment.BaseSearchFragment
import config.HotTagConfig
import sdk.model.data.common.ContentTag as HotTag
import model.HotTagList
import app.module.video.VideoModule as VideoRouter
import app.module.ModuleManager as ServiceManager
import app.core.common.res.StringTable
import searchmodule.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.text.clear

/**
 * 视频搜索Fragment
 */
class VideoSearchFragment : BaseSearchFragment() {

    /**
     * Scoped to the activity, so the activity and other fragments that use requireActivity() get
     * the same instance; lazy delays creation until the fragment is attached.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity())[SearchViewModel::class.java]
    }

    /**
     * Registered in onCreate because a result launcher must be registered before the fragment
     * starts; openVideoDetail passes it to the video module.
     */
    private lateinit var videoDetailLauncher: ActivityResultLauncher<Intent>

    /**
     * Keeps the current collector so the next search can cancel it, which stops two flows from
     * submitting to one adapter.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoDetailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onVideoDetailResult(result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoDetailLauncher.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeSearchState()
        // 加载状态监听
        getPages().addLoadStateListener { loadStates ->
            if (loadStates.refresh is LoadState.NotLoading) {
                // Runs only for a new search: for example, a finished refresh with 0 items reports
                // 0 so the empty state can show, while reloads of the same search skip this.
                if (viewModel.isNewSearch()) {
                    (requireActivity() as SearchActivity).progressDialog?.dismiss()
                    onLoadEmpty(getPages().itemCount)
                }
            }
            // Every load state reaches the base class, whatever happened above.
            onLoadStatesChanged(loadStates)
        }

        viewModel.videoCommentClick.observe(viewLifecycleOwner) {
            val vContentId = it.second
            // The second element of the pair is the content id; this path also records the click,
            // and the plain video click path does not.
            openVideoDetail(vContentId, 304)
            viewModel.recordVideoClick(vContentId)
        }

        viewModel.videoClick.observe(viewLifecycleOwner) {
            val vContentId = it.second
            openVideoDetail(vContentId, 303)
        }

        viewModel.showEmpty.observe(viewLifecycleOwner) {
            onShowEmpty(view)
        }
    }

    private fun observeSearchState() {
        viewModel.tagsLoaded.observe(viewLifecycleOwner) {
            // Each time tags load, the tag views are cleared and rebuilt, along with the tag list
            // adapter.
            tabsEmpty().reset()
            updateTagList()
            showTags()
        }
    }

    private fun showTags() {
        // Index 2 matches the tab index used by searchByTag and onTabShown; a null or empty list
        // leaves the container hidden.
        val videoList: List<HotTag>? = HotTagConfig.instance.hotTags[2] as List<HotTag>?
        val prefix = StringTable.decode(60668)
        val stringBuilder = StringBuilder()
        var textView: TextView
        // Hides and clears the container first, so repeated calls don't stack duplicate views; it
        // is shown again only after at least one tag is added.
        tagContainerVisibility(false)
        getTagContainer().removeAllViews()
        if (videoList != null && videoList.size > 0) {
            videoList.forEach { item ->
                textView = createTagView()
                stringBuilder.append(prefix).append(item.name)
                textView.text = stringBuilder.toString()
                // The builder is reused, so it is cleared to make each label just the prefix plus
                // that tag's name.
                stringBuilder.clear()
                textView.setOnClickListener {
                    onTagClick(item, it)
                }
                getTagContainer().addView(textView)
            }
            tagContainerVisibility(true)
        }
        getTagContainer().setLimitLine(true)
    }

    private fun onTagClick(item: HotTag, view: View) {
        // Searches by the tag on tab 2, then records the click.
        searchByTag(2, item.id, item.name)
        viewModel.recordTagClick(item.id)
    }

    override fun initSearchContent(tabType: Int, key: String) {
        super.initSearchContent(tabType, key)
        viewModel.search(tabType, key)
        // Cancels the previous collector before starting a new one.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // submitData must run on the main thread; collection lasts until the next search or
            // until the fragment's lifecycle is destroyed.
            withContext(Dispatchers.Main.immediate) {
                viewModel.videoFlow
                    .collect {
                        getPages().submitData(it)
                    }
            }
        }
    }

    override fun onRefresh() {
        // New pages arrive through the collector started in initSearchContent.
        viewModel.refresh()
    }

    /**
     * 通过视频服务打开视频详情页
     */
    fun openVideoDetail(contentId: String, whoRequest: Int) {
        val keys = ArrayList<Int>()
        keys.add(whoRequest)
        // Launching through videoDetailLauncher sends the detail screen's result to
        // onVideoDetailResult.
        ServiceManager.instance
            .getService(VideoRouter::class.java)
            .playVideoInFragment(this, videoDetailLauncher, contentId)
    }

    private fun onVideoDetailResult(result: ActivityResult) {

    }

    fun updateTagList() {
        // A missing group gives an empty list, which clears the adapter.
        val videoTagList = HotTagConfig.instance.tagGroups[2] as HotTagList?
        tagAdapter.setList(videoTagList?.tags ?: ArrayList())
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        viewModel.onTabShown(2)
    }
}
