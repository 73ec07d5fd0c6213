/*
 * Backs a paged video list whose data source, BannerDataSource, is created with this view model as
 * its TapCallback. The paging flow is cached in viewModelScope, so collectors share the pages
 * already loaded. A tap stores the item, posts a (position, contentId) event and raises a pending
 * flag, which resumePendingNavigation uses up once.
 */
package app.ui.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.core.resources.AppInitializer
import app.module.video.model.VideoContentRVItemInfo
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker.Navigator
import app.tabs.viewmodel.PlaceholderTabViewModel
import ui.state.BannerItemState
import h.o.a.a.a.b
import gardarix.cache.VideoCache
import gardarix.datasource.BannerDataSource
import gardarix.datasource.TapCallback

class VideoListViewModel : PlaceholderTabViewModel(), TapCallback {
    private val pageN = SessionManager.instance.pageSize
    /**
     * The session page size also sets the prefetch distance and the initial load size, and
     * placeholders are off.
     */
    private val config = PagingConfig(pageN, pageN, false, pageN)

    private val _navigationEvent = b<Pair<Int, String>>()
    val navigationEvent: b<Pair<Int, String>> = _navigationEvent

    val pagingData = Pager(config) { BannerDataSource(this) }.flow
        .cachedIn(viewModelScope)

    private var currentItem: VideoContentRVItemInfo? = null
    private var pendingNavigation = false

    private val _loading = b<Boolean>()
    val loading: b<Boolean> = _loading

    override fun onInitialLoad(loading: Boolean) {
        _loading.postValue(loading)
    }

    override fun onItemTap(position: Int, item: VideoContentRVItemInfo) {
        pendingNavigation = true
        postSelectedItem(position, item)
    }

    fun handleContentClick(activity: FragmentActivity, contentId: String): Boolean {
        navigateToVideo(activity, contentId)
        return true
    }

    fun getTabs(): List<BannerItemState> = VideoCache.instance.banners

    /**
     * Returns an empty string when no item is selected or after clearCurrentItem.
     */
    fun getCurrentContentId(): String = currentItem?.contentId.orEmpty()

    // Navigates only when an item was tapped since the last call.
    fun resumePendingNavigation(activity: FragmentActivity, contentId: String): Boolean {
        if (pendingNavigation) {
            navigateToVideo(activity, contentId)
            // Clearing the flag makes later calls return false until the next tap.
            pendingNavigation = false
            return true
        }
        return false
    }

    fun clearCurrentItem() {
        currentItem = null
    }

    fun navigateToVideo(context: Context, contentId: String) {
        Bundle().apply {
            // The bundle key and the navigation target both come from string lookups by id.
            putString(AppInitializer.getTranslatedString(30311), contentId)
        }.let {
            Navigator.navigate(context, AppInitializer.getTranslatedString(30207), it)
        }
    }

    /**
     * Calling this directly, rather than through onItemTap, leaves pendingNavigation unset.
     */
    fun postSelectedItem(position: Int, item: VideoContentRVItemInfo) {
        currentItem = item
        _navigationEvent.postValue(Pair(position, item.contentId))
    }
}
