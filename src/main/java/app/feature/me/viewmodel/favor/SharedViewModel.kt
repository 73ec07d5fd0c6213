/*
 * Shares one paged favourites stream and a first-load flag between the screens that obtain this
 * view model.
 */
package app.feature.me.viewmodel.favor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.entity.FavorRecordMergeData
import app.favorite.BaseVideoDataSource
import app.favorite.GalleryFavoriteList
import kotlinx.coroutines.flow.Flow

/** The gallery page of the favourites: the paged favourites, and a refresh flag once the first page is in. */
class SharedViewModel : ViewModel(), BaseVideoDataSource.LoadCallback {
    val refreshFlag = MutableLiveData<Boolean>()

    val pagingData: Flow<PagingData<FavorRecordMergeData>>? by lazy {
        // Loads 20 items per page and asks for the next page once the user is within 20 items of
        // the end.
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false, prefetchDistance = 20, initialLoadSize = 20)) {
            GalleryFavoriteList(this)
        }.flow.cachedIn(viewModelScope)
    }

    override fun onFirstLoad(isFirst: Boolean) {
        // postValue works from any thread; observers get the value later on the main thread.
        refreshFlag.postValue(isFirst)
    }
}
