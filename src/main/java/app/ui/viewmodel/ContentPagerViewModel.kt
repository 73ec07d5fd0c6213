/*
 * Drives a paged list of recommended videos and turns taps into navigation. loadContentPages
 * builds a Pager whose VideoRecommendDataSource receives this object as its TapCallback. Initial
 * loads are posted to refreshEvents, and a tap stores the item in currentItem, raises pendingOpen
 * and posts its position and content id to itemSelectEvents. The UI can then call
 * openPendingContent, which navigates at most once per tap, or openContent, which navigates every
 * time.
 */
package app.ui.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import h.o.a.a.a.b

import kotlinx.coroutines.flow.Flow

import app.module.video.model.VideoContentRVItemInfo
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import app.tabs.viewmodel.SecondaryTabViewModel
import gardarix.datasource.TapCallback
import gardarix.datasource.VideoRecommendDataSource

class ContentPagerViewModel : SecondaryTabViewModel(), TapCallback {

    private var currentItem: VideoContentRVItemInfo? = null
    /**
     * Set by each tap and cleared only by openPendingContent after it navigates; openContent
     * leaves it unchanged.
     */
    private var pendingOpen: Boolean = false
    private var pagingFlow: Flow<PagingData<VideoContentRVItemInfo>>? = null

    private val itemSelectEvents = b<Pair<Int, String>>()
    val itemSelected: b<Pair<Int, String>> = itemSelectEvents

    private val refreshEvents = b<Boolean>()
    val refreshState: b<Boolean> = refreshEvents

    override fun onInitialLoad(fresh: Boolean) {
        refreshEvents.postValue(fresh)
    }

    override fun onItemTap(position: Int, data: VideoContentRVItemInfo) {
        pendingOpen = true
        publishSelection(position, data)
    }

    fun openContent(context: FragmentActivity, contentId: String): Boolean {
        navigateToContent(context, contentId)
        return true
    }

    /**
     * Empty until the first tap, and afterwards the content id of the most recently tapped item.
     */
    fun getCurrentTitle(): String = currentItem?.contentId.orEmpty()

    // Opens the content only when an item tap is still waiting to be handled.
    fun openPendingContent(context: FragmentActivity, contentId: String): Boolean {
        if (pendingOpen) {
            navigateToContent(context, contentId)
            // Clearing the flag after navigating means a second call for the same tap returns
            // false without opening anything.
            pendingOpen = false
            return true
        }
        return false
    }

    /**
     * Each call builds a fresh Pager, with batchSize serving as page size, prefetch distance and
     * initial load size and placeholders off. The id is captured into the source factory.
     */
    fun loadContentPages(id: String): Flow<PagingData<VideoContentRVItemInfo>> {
        pagingFlow = Pager(
            PagingConfig(
                SessionManager.getInstance().batchSize,
                SessionManager.getInstance().batchSize,
                false,
                SessionManager.getInstance().batchSize
            )
        ) {
            VideoRecommendDataSource(this, id)
        }.flow.cachedIn(viewModelScope)
        return pagingFlow!!
    }

    private fun navigateToContent(context: Context, id: String) {
        val extras = Bundle().apply {
            putString(AppInitializer.getTranslatedString(30311), id)
        }
        AnalyticsTracker.Navigator.navigate(context, AppInitializer.getTranslatedString(30207), extras)
    }

    private fun publishSelection(position: Int, data: VideoContentRVItemInfo) {
        currentItem = data
        itemSelectEvents.postValue(Pair(position, data.contentId))
    }
}
