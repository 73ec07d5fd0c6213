/*
 * Backs the main tab with a cached paged flow of comics, sources for refresh, empty and load-more
 * states, and an item-click event. The paging source is built with this view model, which
 * implements BookStateListener. onItemChanged marks a pick as pending and posts the position with
 * the contentId, and a later handlePendingRefresh call consumes that mark and logs an analytics
 * event. observeTabLabels does nothing until bindTabLabelsUseCase has supplied a data source.
 */
package app.main.viewmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.manga.source.MangaDataSource
import app.core.resources.AppInitializer
import app.manga.banner.MangaBannerPagingSource
import app.manga.bookstate.BookStateListener
import app.manga.content.MangaContentItemInfo
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import app.tabs.viewmodel.PlaceholderTabViewModel
import h.o.a.a.a.b
import kotlinx.coroutines.flow.Flow

class MainViewModel : PlaceholderTabViewModel(), BookStateListener<MangaContentItemInfo> {
    private val itemClickSource = b<Pair<Int, String>>()
    val itemClickEvent: b<Pair<Int, String>> = itemClickSource
    private var tabLabelsUseCase: MangaDataSource? = null
    private var pendingRefresh = false

    fun isPlayable(context: FragmentActivity, contentId: String) = true

    /**
     * The page size, initial load size and prefetch distance all read the same session value.
     * cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
     * reloading.
     */
    val mangaPagingData: Flow<PagingData<MangaContentItemInfo>> =
        Pager(
            config = PagingConfig(
                pageSize = SessionManager.factory.instance.retryCount,
                initialLoadSize = SessionManager.factory.instance.retryCount,
                enablePlaceholders = false,
                prefetchDistance = SessionManager.factory.instance.retryCount
            ),
            pagingSourceFactory = { MangaBannerPagingSource(this) }
        ).flow.cachedIn(viewModelScope)

    private val refreshSource = b<Boolean>()
    val refreshState: b<Boolean> = refreshSource
    private val emptySource = b<Boolean>()
    val emptyState: b<Boolean> = emptySource
    private val loadMoreSource = b<Boolean>()
    val loadMoreState: b<Boolean> = loadMoreSource

    fun reset() {
    }

    // Handles a pending item pick once; returns whether one was pending.
    fun handlePendingRefresh(context: FragmentActivity, contentId: String): Boolean {
        // The flag is read before logging and cleared after it, so two calls after one pick log
        // only once.
        val pending = pendingRefresh
        if (pending) {
            navigateToContent(context, contentId)
            pendingRefresh = false
        }
        return pending
    }

    override fun onStateChanged(state: Boolean) = refreshSource.postValue(state)

    override fun onItemChanged(position: Int, data: MangaContentItemInfo) {
        pendingRefresh = true
        postItemClick(position, data)
    }

    private fun postItemClick(position: Int, content: MangaContentItemInfo) {
        itemClickSource.postValue(position to content.contentId)
    }

    private fun onMangaMainFragNewData(isEmpty: Boolean) = emptySource.postValue(isEmpty)

    private fun onRefreshManga(noMore: Boolean) = loadMoreSource.postValue(noMore)

    private fun navigateToContent(context: Context, contentId: String) {
        // Empty ids and one reserved translated string are skipped; any other id is bundled under
        // a translated key and logged under a translated event name.
        if (!TextUtils.isEmpty(contentId)) {
            if (!TextUtils.equals(AppInitializer.getTranslatedString(30427), contentId)) {

                val bundle = Bundle()
                bundle.putString(AppInitializer.getTranslatedString(30310),
                    contentId)
                    AnalyticsTracker.logEvent(
                        context,
                        AppInitializer.getTranslatedString(30206),
                        bundle
                    )
            }
        }
    }

    fun observeTabLabels(isLoadingMore: Boolean) {
        // Loading more routes the Boolean result to loadMoreState, while a fresh load routes it to
        // emptyState; with no bound source the safe call skips both.
        tabLabelsUseCase?.execute(
            if (isLoadingMore) ::onRefreshManga else ::onMangaMainFragNewData
        )
    }

    fun bindTabLabelsUseCase(tabLabelsUseCase: MangaDataSource) {
        this.tabLabelsUseCase = tabLabelsUseCase
    }
}
