/*
 * Drives a paged banner video feed and its view tracking. pagingFlow is built once, when the
 * instance is created, from VideoBannerDataSource and cached in viewModelScope. Taps from the
 * source mark a report as pending, remember the item and post its position and id. reportIfPending
 * later sends one view event and clears the flag, while trackView sends without condition.
 */
package app.video.detail.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.core.resources.AppInitializer
import app.module.video.model.VideoContentRVItemInfo
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import app.tabs.viewmodel.PlaceholderTabViewModel
import app.video.recommend.datasource.TapCallback
import app.video.recommend.datasource.VideoBannerDataSource
import gardarix.cache.VideoCache
import h.o.a.a.a.b
import kotlinx.coroutines.flow.Flow
import kotlin.Pair
import ui.state.BannerItemState

internal class FeedViewModel : PlaceholderTabViewModel(), TapCallback {
  private val pageEventsMutable = b<Pair<Int, String>>()
  /**
   * Each tap sets this flag and only reportIfPending clears it, so several taps before a report
   * still produce one event.
   */
  private var hasPendingReport = false
  private var currentItem: VideoContentRVItemInfo? = null
  private val reportEnabledMutable = b<Boolean>()

  val pageEvents: b<Pair<Int, String>> = pageEventsMutable

  val reportEnabled: b<Boolean>
    get() = reportEnabledMutable

  /**
   * Built at construction, so SessionManager.instance.pageSize is read once here and sets page
   * size, prefetch distance and initial load alike.
   */
  val pagingFlow: Flow<PagingData<VideoContentRVItemInfo>> =
      Pager(
              config =
                  PagingConfig(
                      pageSize = SessionManager.instance.pageSize,
                      prefetchDistance = SessionManager.instance.pageSize,
                      enablePlaceholders = false,
                      initialLoadSize = SessionManager.instance.pageSize,
                  ),
              pagingSourceFactory = { VideoBannerDataSource(this) },
          )
          .flow
          .cachedIn(viewModelScope)

  override fun onFirstPageLoaded(enable: Boolean) {
    reportEnabledMutable.postValue(enable)
  }

  override fun onItemTap(pos: Int, data: VideoContentRVItemInfo) {
    hasPendingReport = true
    publishItem(pos, data)
  }

  /**
   * Always returns true after sending, unlike reportIfPending.
   */
  fun trackView(context: FragmentActivity, contentId: String): Boolean {
    sendViewEvent(context, contentId)
    return true
  }

  fun reportIfPending(context: FragmentActivity, contentId: String): Boolean {
    // The flag is read before it is cleared, so the return value tells whether an event went out.
    val needsTrack = hasPendingReport
    if (needsTrack) {
      sendViewEvent(context, contentId)
      hasPendingReport = false
    }

    return needsTrack
  }

  /**
   * Returns an empty string when no item has been tapped yet, or after clearCurrentItem.
   */
  fun getItemId(): String = currentItem?.contentId ?: ""

  private fun publishItem(pos: Int, item: VideoContentRVItemInfo) {
    currentItem = item
    pageEventsMutable.postValue(pos to item.contentId)
  }

  fun clearCurrentItem() {
    currentItem = null
  }

  /**
   * Reads VideoCache on every access; nothing is cached in this class.
   */
  val relatedItems: List<BannerItemState>
    get() = VideoCache.instance.banners

  /**
   * The id goes into the bundle under one key, and the destination is resolved through
   * AppInitializer.
   */
  private fun sendViewEvent(context: Context, itemId: String) {
    val bundle =
        Bundle().apply { putString(AppInitializer.getTranslatedString(30311), itemId) }
    AnalyticsTracker.Navigator.navigate(
        context,
        AppInitializer.getTranslatedString(30207),
        bundle)
  }
}
