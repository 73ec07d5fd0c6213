/*
 * Holds the state for a paged video list opened from an intent, and forwards view events.
 * readIntentExtras should run before createPagingFlow so that each VideoSearchDataSource gets the
 * selected index and content id. The data source reports back through TapCallback: whether the
 * first page needs tracking, and which item was tapped. Both results are posted to holders the
 * screen observes.
 */
package app.video.detail.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.core.resources.AppInitializer
import app.module.video.model.VideoContentRVItemInfo
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import app.video.recommend.datasource.TapCallback
import app.video.search.datasource.VideoSearchDataSource
import h.o.a.a.a.b
import kotlinx.coroutines.flow.Flow
import kotlin.Pair

internal class ContentViewModel : ViewModel(), TapCallback {

  /**
   * Stays empty when the intent lacks this extra; it is passed unchanged to every
   * VideoSearchDataSource.
   */
  private var contentId = ""
  var contentTitle = ""
    private set
  /**
   * Stays -1 when the intent carries no index, the same default readIntentExtras uses.
   */
  private var selectedIndex = -1
  private val pageEventsMutable = b<Pair<Int, String>>()
  @JvmField var pagingFlow: Flow<PagingData<VideoContentRVItemInfo>>? = null
  private val reportEnabledMutable = b<Boolean>()
  val reportEnabled: b<Boolean>
    get() = reportEnabledMutable

  val pageEvents: b<Pair<Int, String>>
    get() = pageEventsMutable

  override fun onFirstPageLoaded(needsTrack: Boolean) {
    reportEnabledMutable.postValue(needsTrack)
  }

  override fun onItemTap(pos: Int, data: VideoContentRVItemInfo) {
    publishItem(pos, data)
  }

  fun readIntentExtras(intent: Intent) {
    // The source factory reads these fields each time it builds a source, so values set after
    // createPagingFlow apply from the next invalidation.
    selectedIndex = intent.getIntExtra(AppInitializer.getTranslatedString(30394), -1)
    contentTitle = intent.getStringExtra(AppInitializer.getTranslatedString(30395)) ?: ""
    contentId = intent.getStringExtra(AppInitializer.getTranslatedString(30339)) ?: ""
  }

  fun createPagingFlow(): Flow<PagingData<VideoContentRVItemInfo>> {
    // Each call builds a new Pager and overwrites pagingFlow. cachedIn keeps loaded pages for
    // re-collection until viewModelScope ends. Page size, prefetch distance and initial load all
    // equal SessionManager.instance.retryCount.
    pagingFlow =
        Pager(
                config =
                    PagingConfig(
                        pageSize = SessionManager.instance.retryCount,
                        prefetchDistance = SessionManager.instance.retryCount,
                        enablePlaceholders = false,
                        initialLoadSize = SessionManager.instance.retryCount,
                    ),
                pagingSourceFactory = {
                  VideoSearchDataSource(this, selectedIndex, contentId)
                },
            )
            .flow
            .cachedIn(viewModelScope)

    return pagingFlow!!
  }

  private fun publishItem(pos: Int, item: VideoContentRVItemInfo) {
    // A tap on row 3 posts (3, that item's contentId); the item itself is not kept.
    pageEventsMutable.postValue(pos to item.contentId)
  }

  fun sendViewEvent(context: Context, id: String) {
    val bundle =
        Bundle().apply { putString(AppInitializer.getTranslatedString(30311), id) }
    AnalyticsTracker.Navigator.navigate(
        context,
        AppInitializer.getTranslatedString(30207),
        bundle)
  }

}
