/*
 * Backs a chapter list screen. It reads a chapter index, a book id and a title from the launching
 * Intent, then builds a cached paging flow whose data source is given this view model as its
 * listener. Loading changes from the source go to loading, and item changes or taps go to
 * selection as a position and content id pair. readIntent must run before createPagingFlow so that
 * the source sees real values instead of the defaults.
 */
package app.manga.viewmodel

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
import app.shared.viewmodel.AnalyticsTracker.Navigator
import app.manga.bookstate.BookStateListener
import app.manga.content.MangaContentItemInfo
import app.manga.search.data.SearchDataSource
import app.session2.SessionManager
import h.o.a.a.a.b
import kotlinx.coroutines.flow.Flow

/**
 * Implements the listener so that the paging source created below can report loading state and
 * item changes back here.
 */
class ChapterListViewModel : ViewModel(), BookStateListener<MangaContentItemInfo> {
    /**
     * Holds the position and contentId of the last tapped or changed item. It is exposed read-only
     * through selection.
     */
    private val mutableSelection = b<Pair<Int, String>>()
    val selection: b<Pair<Int, String>> = mutableSelection

    private val mutableLoading = b<Boolean>()
    val loading: b<Boolean> = mutableLoading

    /**
     * Stays null until createPagingFlow runs, and each call replaces it with a new cached flow.
     */
    var pagingFlow: Flow<PagingData<MangaContentItemInfo>>? = null

    private var chapterIndex = -1
    private var bookId: String = ""
    var mangaTitle: String = ""
        private set

    override fun onStateChanged(isLoading: Boolean) {
        mutableLoading.postValue(isLoading)
    }

    fun readIntent(intent: Intent) {
        // A missing extra leaves the index at -1 and the title or id as an empty string.
        chapterIndex = intent.getIntExtra(AppInitializer.getTranslatedString(30394), -1)
        mangaTitle = intent.getStringExtra(AppInitializer.getTranslatedString(30395)) ?: ""
        bookId = intent.getStringExtra(AppInitializer.getTranslatedString(30339)) ?: ""
    }

    fun createPagingFlow(): Flow<PagingData<MangaContentItemInfo>> {
        // Page size, prefetch distance and initial load all use the same session retryCount value,
        // so a count of 20 loads 20 items first and fetches more when 20 remain. The factory reads
        // chapterIndex and bookId each time a new source is created.
        pagingFlow = Pager(
            PagingConfig(
                pageSize = SessionManager.factory.getInstance().retryCount,
                prefetchDistance = SessionManager.factory.getInstance().retryCount,
                enablePlaceholders = false,
                initialLoadSize = SessionManager.factory.getInstance().retryCount
            ),
            pagingSourceFactory = {
                SearchDataSource(this, chapterIndex, bookId)
            }
        ).flow.cachedIn(viewModelScope)
        // This cannot be null because it was assigned just above.
        return pagingFlow!!
    }

    /**
     * Routes item changes through the same path as a user tap.
     */
    override fun onItemChanged(position: Int, data: MangaContentItemInfo) {
        notifyItemTap(position, data)
    }

    fun notifyItemTap(position: Int, item: MangaContentItemInfo) {
        mutableSelection.postValue(Pair(position, item.contentId))
    }

    fun openChapter(context: Context, id: String) {
        val bundle = Bundle()
        bundle.putString(AppInitializer.getTranslatedString(30310), id)
        Navigator.navigate(context, AppInitializer.getTranslatedString(30206), bundle)
    }

}
