/*
 * Supplies a screen with a paged list of video content and relays list events to the UI.
 * readIntentExtras fills position and contentId from the launching Intent, and loadContentPages
 * then builds a Pager whose VideoSearchDataSource gets those values and this object as its
 * TapCallback. Through that callback, load results reach refreshEvents and taps reach
 * itemSelectEvents as a position and content id pair.
 */
package app.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModel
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
import gardarix.datasource.TapCallback
import gardarix.search.VideoSearchDataSource

class ContentLaunchViewModel : ViewModel(), TapCallback {

    private var pagingFlow: Flow<PagingData<VideoContentRVItemInfo>>? = null

    private val itemSelectEvents = b<Pair<Int, String>>()
    val itemSelected: b<Pair<Int, String>> = itemSelectEvents

    private val refreshEvents = b<Boolean>()
    val refreshState: b<Boolean> = refreshEvents

    /**
     * These stay at -1 and "" when readIntentExtras is skipped or an extra is absent, since
     * orEmpty turns a missing string into "".
     */
    private var position: Int = -1
    private var contentId: String = ""
    var contentTitle: String = ""
        private set

    override fun onInitialLoad(isInitial: Boolean) {
        refreshEvents.postValue(isInitial)
    }

    override fun onItemTap(position: Int, data: VideoContentRVItemInfo) {
        publishSelection(position, data)
    }

    fun readIntentExtras(intent: Intent) {
        position = intent.getIntExtra(AppInitializer.getTranslatedString(30394), -1)
        contentTitle = intent.getStringExtra(AppInitializer.getTranslatedString(30395)).orEmpty()
        contentId = intent.getStringExtra(AppInitializer.getTranslatedString(30339)).orEmpty()
    }

    /**
     * Each call replaces pagingFlow with a new Pager. The positional PagingConfig arguments make
     * retryCount the page size, prefetch distance and initial load size, with placeholders off,
     * and cachedIn keeps loaded pages while viewModelScope lives.
     */
    fun loadContentPages(): Flow<PagingData<VideoContentRVItemInfo>> {
        pagingFlow = Pager(
            PagingConfig(
                SessionManager.getInstance().retryCount,
                SessionManager.getInstance().retryCount,
                false,
                SessionManager.getInstance().retryCount
            )
        ) {
            // position and contentId are read each time Paging creates a source, so
            // readIntentExtras has to run before the first load.
            VideoSearchDataSource(this, position, contentId)
        }.flow.cachedIn(viewModelScope)
        return pagingFlow!!
    }

    private fun publishSelection(position: Int, data: VideoContentRVItemInfo) {
        itemSelectEvents.postValue(Pair(position, data.contentId))
    }

    fun openContent(context: android.content.Context, id: String) {
        val extras = Bundle().apply {
            putString(AppInitializer.getTranslatedString(30311), id)
        }
        AnalyticsTracker.Navigator.navigate(context, AppInitializer.getTranslatedString(30207), extras)
    }
}
