/*
 * Supplies the chapter records from BookDataStore to a reading screen. refreshData publishes the
 * current records at once and again 600 ms later, so observers receive two updates. getBookTitle
 * returns the stored detail's comicId, or an empty string if there is no detail for the id.
 */
package app.manga.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.manga.bookstate.BookDataStore
import app.manga.episode.ChapterDetailPicItemInfo
import h.o.a.a.a.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MangaReadingViewModel : ViewModel() {

    private val mutableChapters = b<List<ChapterDetailPicItemInfo>>()
    val chapters: b<List<ChapterDetailPicItemInfo>> = mutableChapters

    fun getBookTitle(bookId: String): String {
        return BookDataStore.getInstance().getBookDetail(bookId)?.comicId ?: ""
    }

    // Posts the records right away and once more after a short delay.
    fun refreshData() {
        // The delayed post runs in viewModelScope, so clearing the view model within 600 ms
        // cancels it. The records are read again after the wait, not reused from the first read.
        viewModelScope.launch(Dispatchers.Default) {
            delay(600L)
            val bookStates = BookDataStore.getInstance().records
            mutableChapters.postValue(bookStates)
        }
        // launch returns immediately, so this post always happens before the delayed one.
        val bookStates = BookDataStore.getInstance().records
        mutableChapters.postValue(bookStates)
    }

}
