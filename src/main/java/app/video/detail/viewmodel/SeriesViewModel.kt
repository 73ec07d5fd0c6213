/*
 * Runs a paged video list for one id and tracks views of tapped items. createPagingFlow builds a
 * Pager over VideoNormalDataSource for that id, caches it in viewModelScope and stores the flow in
 * pagingFlow. Taps from the source mark a report as pending, remember the item and post its
 * position and contentId. reportIfPending then sends at most one view event per run of taps, while
 * trackView always sends.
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
import app.tabs.viewmodel.SecondaryTabViewModel
import app.video.recommend.datasource.TapCallback
import app.video.recommend.datasource.VideoNormalDataSource
import h.o.a.a.a.b
import kotlinx.coroutines.flow.Flow
import kotlin.Pair

internal class SeriesViewModel : SecondaryTabViewModel(), TapCallback {
  private val pageEventsMutable = b<Pair<Int, String>>()
  /**
   * Set by every tap and cleared only after reportIfPending sends, so three taps followed by one
   * report yield a single event.
   */
  private var hasPendingReport = false
  private val reportEnabledMutable = b<Boolean>()
  val pageEvents: b<Pair<Int, String>> = pageEventsMutable
  @JvmField var pagingFlow: Flow<PagingData<VideoContentRVItemInfo>>? = null

  val reportEnabled: b<Boolean>
    get() = reportEnabledMutable

  /**
   * Each call makes a new Pager; page size, prefetch distance and initial load all read
   * SessionManager.instance.pageSize at that moment.
   */
  fun createPagingFlow(id: String): Flow<PagingData<VideoContentRVItemInfo>> {
    val flow =
        Pager(
                config =
                    PagingConfig(
                        pageSize = SessionManager.instance.pageSize,
                        prefetchDistance = SessionManager.instance.pageSize,
                        enablePlaceholders = false,
                        initialLoadSize = SessionManager.instance.pageSize,
                    ),
                pagingSourceFactory = { VideoNormalDataSource(this, id) },
            )
            .flow
            .cachedIn(viewModelScope)

    // The flow is stored for later readers as well as returned, and a repeat call replaces the
    // stored flow.
    pagingFlow = flow
    return flow
  }

  override fun onFirstPageLoaded(needsTrack: Boolean) {
    reportEnabledMutable.postValue(needsTrack)
  }

  override fun onItemTap(pos: Int, data: VideoContentRVItemInfo) {
    hasPendingReport = true
    publishItem(pos, data)
  }

  fun trackView(context: FragmentActivity, contentId: String): Boolean {
    sendViewEvent(context, contentId)
    return true
  }

  fun reportIfPending(context: FragmentActivity, contentId: String): Boolean {
    // The flag is read before it is cleared, so the caller learns whether an event was sent.
    val needsTrack = hasPendingReport
    if (needsTrack) {
      sendViewEvent(context, contentId)
      hasPendingReport = false
    }

    return needsTrack
  }

  private fun publishItem(pos: Int, item: VideoContentRVItemInfo) {
    // The last tapped item is kept so getItemId can report it, and each new tap replaces it.
    currentItem = item
    pageEventsMutable.postValue(pos to item.contentId)
  }

  /**
   * Returns an empty string until the first tap.
   */
  fun getItemId(): String = currentItem?.contentId ?: ""

  private var currentItem: VideoContentRVItemInfo? = null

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
