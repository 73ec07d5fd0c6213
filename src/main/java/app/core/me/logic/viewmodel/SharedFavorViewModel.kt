/*
 * Exposes a pager of video favourites and relays VideoFavoriteList's first-load signal. That
 * signal lands in refreshEvent, which is held privately and handed out by getRefreshEvent.
 */
package app.core.me.logic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.entity.FavorRecordMergeData
import app.favorite.BaseVideoDataSource
import app.favorite.VideoFavoriteList
import kotlinx.coroutines.flow.Flow

/**
 * The video page of the favourites: the paged favourites, and a refresh event once the first page is in.
 * Each getPagingData() is a new pager that reads the list from the server anew, collected by the page
 * that asks (it asks again when it is resumed).
 */
class SharedFavorViewModel : ViewModel(), BaseVideoDataSource.LoadCallback {
    private val refreshEvent = MutableLiveData<Boolean>()

    fun getRefreshEvent(): MutableLiveData<Boolean> = refreshEvent

    /**
     * Not passed through cachedIn, so each collection loads its pages from scratch. Page size,
     * prefetch distance and initial load size are all 20.
     */
    fun getPagingData(): Flow<PagingData<FavorRecordMergeData>>? =
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false, prefetchDistance = 20, initialLoadSize = 20)) {
            VideoFavoriteList(this)
        }.flow

    /**
     * Posts rather than sets, so the call can come from a background load.
     */
    override fun onFirstLoad(isFirst: Boolean) {
        refreshEvent.postValue(isFirst)
    }
}
