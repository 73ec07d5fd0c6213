/*
 * Process-wide singleton. It holds one pending episode (book id, episode id, flag) between
 * saveEpisodeInfo and clear. Its isSame method checks a chapter against the book's VIP flag, its
 * purchase state and the unlock records in BookDataStore.
 */
package kl.smxb.m_manga.manager

import android.text.TextUtils
import app.manga.book.BookCatalogInfo
import app.manga.book.BookInfo
import app.manga.bookstate.BookDataStore

/**
 * The episode the user last asked for that could not be opened at once (it waits for an unlock
 * or a purchase), and the rule that decides whether an episode opens at once.
 */
class BookSessionManager private constructor() {
    /**
     * Holds the book id passed to saveEpisodeInfo; it is empty after construction and after clear.
     */
    var bookEpisodeId: String = ""
        private set
    var episodeId: String = ""
        private set
    var flag: Int = 0
        private set

    fun saveEpisodeInfo(bookId: String, episodeId: String, flag: Int) {
        this.bookEpisodeId = bookId
        this.episodeId = episodeId
        this.flag = flag
    }

    fun clear() {
        bookEpisodeId = ""
        episodeId = ""
        flag = 0
    }

    /**
     * True when [chapter] belongs to [book] and opens at once: it is not locked (unlock
     * conditions 0 and 1 lock only VIP books), or it was bought, or the whole book is paid, or
     * the episode was unlocked.
     */
    fun isSame(book: BookInfo?, chapter: BookCatalogInfo): Boolean {
        if (book == null || !TextUtils.equals(book.bookId, chapter.bookId)) return false
        // Example: condition 1 in a book with onlyForVip false is not lockable, so it opens.
        // Condition 2 is lockable in any book and then needs a purchase, a paid book or an
        // unlocked episode.
        val lockable = when (chapter.unlockCondition) {
            0, 1 -> book.onlyForVip
            else -> true
        }
        if (!lockable || chapter.hasPurchased) return true
        val store = BookDataStore.getInstance()
        return store.isPaid(chapter.bookId) || store.getUnlockedEpisodes(chapter.bookId).contains(chapter.episodeId)
    }

    companion object {
        private val instance = BookSessionManager()
        fun getInstance() = instance
    }
}
