/*
 * Pages the video browse history and forwards the data source's first-load callback into
 * refreshState with postValue. records is built once, on the first browseRecords() call, and
 * cached in viewModelScope. Repeated calls therefore return the same flow, and a new collector
 * gets the loaded pages rather than a fresh load. refreshState() hands out the mutable LiveData
 * itself, so callers can post to it too.
 */
package app.common.module.viewmodel.browse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.entity.BrowseHistoryMergeData
import app.video.browse.VideoBrowseListDataSource
import kotlinx.coroutines.flow.Flow

/** The video page of the browse records: the paged history, and a refresh event once its first page is in. */
class BrowseViewModel : ViewModel(), VideoBrowseListDataSource.LoadCallback {
    private val refreshState = MutableLiveData<Boolean>()

    private val records: Flow<PagingData<BrowseHistoryMergeData>> by lazy {
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false, prefetchDistance = 20, initialLoadSize = 20)) {
            VideoBrowseListDataSource(this)
        }.flow.cachedIn(viewModelScope)
    }

    fun refreshState(): MutableLiveData<Boolean> = refreshState

    fun browseRecords(): Flow<PagingData<BrowseHistoryMergeData>>? = records

    override fun onFirstLoad(isFirst: Boolean) {
        refreshState.postValue(isFirst)
    }
}
