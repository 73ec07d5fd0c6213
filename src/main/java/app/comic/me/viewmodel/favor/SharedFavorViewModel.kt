/*
 * Builds paged favourite records and forwards the data source's first-load callback into
 * loginState with postValue, which may be called off the main thread. Each getPages() call creates
 * a new Pager whose flow is not cached, so every call reads from the first page again and its
 * collector owns that load. isSelectMode is plain state that the page reads and writes.
 */
package app.comic.me.viewmodel.favor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.entity.FavorRecordMergeData
import app.favorite.BaseVideoDataSource
import app.favorite.FavoriteVideoDataSource
import kotlinx.coroutines.flow.Flow

/**
 * The comic page of the favourites: the paged favourites, whether rows are in select mode, and
 * loginState, set once the first page is in (the page then shows the list or its empty state).
 * Each getPages() is a new pager that reads the list from the server anew, collected by the page
 * that asks (it asks again when it is resumed).
 */
class SharedFavorViewModel : ViewModel(), BaseVideoDataSource.LoadCallback {
    val loginState = MutableLiveData<Boolean>()
    var isSelectMode = false

    fun getPages(): Flow<PagingData<FavorRecordMergeData>>? =
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false, prefetchDistance = 20, initialLoadSize = 20)) {
            FavoriteVideoDataSource(this)
        }.flow

    override fun onFirstLoad(isFirst: Boolean) {
        loginState.postValue(isFirst)
    }
}
