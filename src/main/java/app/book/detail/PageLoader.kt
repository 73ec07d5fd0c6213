/*
 * Turns an episode reply into the page records the reader shows and stores them in the shared
 * BookDataStore. loadImages fetches the episode, builds one record per page path, makes the
 * chapter current on the book's navigator, and then saves the detail and records. preload replays
 * the stored mask items without fetching.
 */
package app.book.detail

import android.text.TextUtils
import app.manga.bookstate.BookDataStore
import app.manga.episode.ChapterDetailPicItemInfo
import app.manga.episode.EpisodeDetail
import app.manga.episode.PrivacyMaskInfo
import app.net.call.ApiClient

/**
 * Loads the pages of a book's episode from the server into BookDataStore (the episode detail,
 * the page records the reading fragments show, the chapter cursor) and keeps the reading progress
 * per book.
 */
class PageLoader {
    /**
     * Maps a book id to item position, offset and index, in that order; it lives only in memory
     * and is overwritten on each save.
     */
    private val progress = mutableMapOf<String, LongArray>()

    /** True when the pages of [bookId]'s current episode are loaded. */
    fun isCached(bookId: String): Boolean = BookDataStore.getInstance().getBookDetail(bookId) != null

    /** Shows the loaded episode's pages again (after the translation setting changed). */
    fun preload(bookId: String) {
        val detail = BookDataStore.getInstance().getBookDetail(bookId) ?: return
        BookDataStore.getInstance().setRecords(detail.maskItems)
    }

    /** Fetches [episodeId]'s pages; [onResult] gets whether the episode could be loaded. */
    fun loadImages(bookId: String, episodeId: String, onResult: (Boolean) -> Unit) {
        ApiClient.fetchEpisodeDetail(bookId, episodeId) { resp ->
            val data = resp.data
            val navigator = BookDataStore.getInstance().getBookEntry(bookId).book
            // A failed call, an empty reply, an unknown book or a blank episode id reports false
            // and leaves the store untouched.
            if (!resp.isSuccess || data == null || navigator == null || TextUtils.isEmpty(data.episodeId)) {
                onResult(false)
                return@fetchEpisodeDetail
            }
            // Page numbers are 1-based strings and the name is the text after the last slash:
            // index 0 with path a/b/p1.jpg gives page 1 and name p1.jpg.
            val pages = (data.pages ?: emptyList()).mapIndexed { i, path ->
                ChapterDetailPicItemInfo(episodeId, (i + 1).toString(), 0, 0, 0, 0, path, path.substringAfterLast('/'), "")
            }
            // With no matching chapter, the unlock condition falls back to 0.
            val chapter = navigator.chapters.firstOrNull { it.episodeId == episodeId }
            val detail = EpisodeDetail(
                bookId, episodeId, data.title ?: "", data.host ?: "", pages,
                data.masks?.mapValues { PrivacyMaskInfo(it.key, it.value) } ?: emptyMap(),
                chapter?.unlockCondition ?: 0
            )
            // The cursor moves before the detail and records are stored, and onResult(true) comes
            // last, once all of them are in place.
            navigator.moveToChapter(episodeId)
            navigator.state.currentChapterId = episodeId
            BookDataStore.getInstance().updateBookDetail(bookId, detail)
            BookDataStore.getInstance().setRecords(pages)
            onResult(true)
        }
    }

    fun saveProgress(itemPos: Long, offset: Long, index: Long, bookId: String) {
        progress[bookId] = longArrayOf(itemPos, offset, index)
    }
}
