/*
 * Pages the gallery browse history and forwards the data source's first-load callback into
 * refreshEvent with postValue. The Pager is built on the first read of browseRecords and cached in
 * viewModelScope. Later collectors therefore get the pages already loaded instead of starting a
 * new load, until the view model is cleared. The view model is its own data source's callback,
 * passed in as this.
 */
package app.common.me.viewmodel.browse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.core.me.browse.ComicBrowseListDataSource
import app.core.me.browse.GalleryBrowseListDataSource
import app.entity.BrowseHistoryMergeData
import kotlinx.coroutines.flow.Flow

/** The gallery page of the browse records: the paged history, and a refresh event once its first page is in. */
class SharedRecordViewModel : ViewModel(), ComicBrowseListDataSource.LoadCallback {
    val refreshEvent = MutableLiveData<Boolean>()

    val browseRecords: Flow<PagingData<BrowseHistoryMergeData>>? by lazy {
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false, prefetchDistance = 20, initialLoadSize = 20)) {
            GalleryBrowseListDataSource(this)
        }.flow.cachedIn(viewModelScope)
    }

    override fun onFirstLoad(isFirst: Boolean) {
        refreshEvent.postValue(isFirst)
    }
}
