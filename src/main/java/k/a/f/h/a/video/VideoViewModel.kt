/*
 * Feeds the new-view video page by loading column labels through an injected ColumnListLoader and
 * paging the video grid with VideoBannerDataSource, which calls back into this model as its
 * TapCallback. Results reach the page only through LiveData: column loads, split by whether they
 * were a refresh, the grid's first page, and cell taps. setTabLabelsUseCase has to run before
 * loadTabLabels, or the load is skipped. Each tap raises a pending flag that consumePendingRefresh
 * reads and clears in a single step.
 */
package k.a.f.h.a.video

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.module.video.model.VideoContentRVItemInfo
import app.session2.SessionManager
import app.video.recommend.datasource.TapCallback
import app.video.recommend.datasource.VideoBannerDataSource
import kotlinx.coroutines.flow.Flow
import video.episode.cache.ColumnListLoader

/**
 * The new-view video page (SCVideoNewVFragment): the video columns (ColumnListLoader) and the
 * paged video grid, with the taps on its cells.
 */
class VideoViewModel : ViewModel(), TapCallback {

    /**
     * Stays null until setTabLabelsUseCase runs, and while it is null loadTabLabels does nothing.
     */
    private var remoteLoader: ColumnListLoader? = null
    private var pendingRefresh = false

    /** A columns load for showing the page finished (true: loaded). */
    val newDataLiveData = MutableLiveData<Boolean>()

    /** A columns load for a refresh finished (true: loaded). */
    val tabLiveData = MutableLiveData<Boolean>()

    /** The grid's first page arrived. */
    val refreshLiveData = MutableLiveData<Boolean>()

    /** A tapped cell: its position and the video's id. */
    val pairLiveData = MutableLiveData<Pair<Int, String>>()

    /** The grid: the video feed's pages, as the video tab's banner page pages it (FeedViewModel). */
    val pagingFlow: Flow<PagingData<VideoContentRVItemInfo>> = Pager(
        config = PagingConfig(
            pageSize = SessionManager.instance.pageSize,
            prefetchDistance = SessionManager.instance.pageSize,
            enablePlaceholders = false,
            initialLoadSize = SessionManager.instance.pageSize,
        ),
        pagingSourceFactory = { VideoBannerDataSource(this) },
    ).flow.cachedIn(viewModelScope)

    fun setTabLabelsUseCase(remoteLoader: ColumnListLoader) {
        this.remoteLoader = remoteLoader
    }

    fun loadTabLabels(refresh: Boolean) {
        // postValue works from whatever thread the loader calls back on, and the refresh flag
        // picks which LiveData is told.
        remoteLoader?.loadColumns { loaded ->
            if (refresh) tabLiveData.postValue(loaded) else newDataLiveData.postValue(loaded)
        }
    }

    fun playContent(activity: Activity, contentId: String): Boolean = true

    /** True once per tap: the tap that [pairLiveData] carries has not been handled yet. */
    fun consumePendingRefresh(activity: Activity, contentId: String): Boolean {
        // For example, one tap followed by two calls gives true and then false.
        val pending = pendingRefresh
        pendingRefresh = false
        return pending
    }

    fun release() {
    }

    override fun onFirstPageLoaded(enable: Boolean) {
        // The data source calls this when its first page has loaded.
        refreshLiveData.postValue(enable)
    }

    override fun onItemTap(index: Int, item: VideoContentRVItemInfo) {
        // The flag is raised before posting, so it is already true by the time an observer sees
        // the pair.
        pendingRefresh = true
        // If taps come faster than the main thread handles them, postValue delivers only the
        // latest pair.
        pairLiveData.postValue(index to item.contentId)
    }
}
