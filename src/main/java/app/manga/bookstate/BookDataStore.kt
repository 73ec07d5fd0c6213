/*
 * Keeps shared reading state per book id, plus app-wide records, banners and a language code.
 * Per-book calls go through getBookEntry, which lazily creates an entry, then reach into that
 * entry's book and its state; the book starts null, so it must be set before calls using !!, which
 * throw otherwise. The language code is cached in a field and stored in the server store under one
 * translated key.
 */
package app.manga.bookstate

import app.core.resources.AppInitializer.getTranslatedString
import app.viewer.episode.EpisodeGroupInfo
import app.reader.chapter.ChapterNavigator
import app.manga.episode.ChapterDetailPicItemInfo
import app.manga.episode.EpisodeDetail
import app.module.store.StoreModule
import ui.state.SCBannerItemState as BannerItemState

/**
 * The private constructor makes the companion's instance the only one, so every caller shares
 * these maps and lists.
 */
class BookDataStore private constructor() {
    class BookEntry {
        var book: ChapterNavigator? = null
    }

    var pageCount: Int = 0
    var index: Int = -1
    val records = mutableListOf<ChapterDetailPicItemInfo>()
    val banners = mutableListOf<BannerItemState>()
    private var langCode = ""
    private val bookEntries = mutableMapOf<String, BookEntry>()
    private val flags = mutableMapOf<String, Boolean>()

    /**
     * A null info resets the page map to an empty map, while an info whose items are null sets it
     * to null; otherwise each item's id maps to its pages.
     */
    fun updateEpisodes(bookId: String, info: EpisodeGroupInfo?) {
        getBookEntry(bookId).book!!.state.loadSource = info
        getBookEntry(bookId).book!!.state.pageMap =
            if (info == null) mutableMapOf() else info.items?.associate { it.id to it.pages }
    }

    fun setLangCode(langCode: String) {
        this.langCode = langCode
        saveLangCode(langCode)
    }

    fun setSeasonId(bookId: String, seasonId: Long) {
        getBookEntry(bookId).book!!.state.lastSyncTime = seasonId
    }

    fun setAutoBuy(bookId: String, autoBuy: Boolean) {
        getBookEntry(bookId).book!!.state.isCached = autoBuy
    }

    /**
     * Only true also turns on auto-buy; false clears isRefreshing but leaves isCached as it was.
     */
    fun setUnlocked(bookId: String, status: Boolean) {
        if (status) {
            setAutoBuy(bookId, true)
        }
        getBookEntry(bookId).book!!.state.isRefreshing = status
    }

    fun saveLangCode(code: String) {
        StoreModule.getInstance().getServerStore().putString(
            getTranslatedString(30086),
            code,
        )
    }

    fun addUnlockedEpisode(bookId: String, unlockEpisodeId: String) {
        setAutoBuy(bookId, true)
        getBookEntry(bookId).book!!.state.recentIds.add(unlockEpisodeId)
    }

    /**
     * Refills the existing list in place, so holders of records see the new contents.
     */
    fun setRecords(list: List<ChapterDetailPicItemInfo>) {
        records.clear()
        records.addAll(list)
    }

    fun getBookEntry(bookId: String): BookEntry {
        // Double-checked creation of the per-book entry
        if (bookEntries[bookId] == null) {
            // The lock makes creation happen once; the second check keeps an entry made by another
            // thread between the two checks.
            synchronized(this) {
                if (bookEntries[bookId] == null) {
                    bookEntries[bookId] = BookEntry()
                }
            }
        }

        return bookEntries[bookId]!!
    }

    /**
     * Unlike the !! accessors, these return false or null when no book is set.
     */
    fun isSubscribed(bookId: String) = getBookEntry(bookId).book?.state?.isFailed == true
    fun isDownloaded(bookId: String) = getBookEntry(bookId).book?.state?.isReady == true
    fun getBookInfo(bookId: String) = getBookEntry(bookId).book?.bookState
    fun getBookDetail(bookId: String) = getBookEntry(bookId).book?.currentDetail
    fun getEpisodeGroups(bookId: String) = getBookEntry(bookId).book!!.state.pageMap

    /**
     * A missing or null stored value gives an empty string, which also replaces the cached code.
     */
    fun loadLangCode(): String {
        langCode = StoreModule.getInstance().getServerStore().getString(
            getTranslatedString(30086),
            "",
        ) ?: ""
        return langCode
    }

    fun isAutoBuy(bookId: String) = getBookEntry(bookId).book!!.state.isCached
    fun isPaid(bookId: String) = getBookEntry(bookId).book!!.state.isRefreshing
    fun getUnlockedEpisodes(bookId: String) = getBookEntry(bookId).book!!.state.recentIds

    fun hasBanners() = banners.isNotEmpty()
    fun isFlagged(bookId: String) = flags[bookId] ?: false
    fun isFinished(bookId: String) = getBookEntry(bookId).book!!.state.isLocked

    /**
     * Resets auto-buy and the unlocked ids but not the flag set by setUnlocked.
     */
    fun clearUnlocked(bookId: String) {
        getBookEntry(bookId).book!!.state.isCached = false
        getBookEntry(bookId).book!!.state.recentIds.clear()
    }

    fun setBanners(bannerList: List<BannerItemState>) {
        banners.clear()
        if (bannerList.isEmpty()) return
        // Pad both ends so the banner carousel can wrap around
        if (bannerList.size >= 2) {
            banners.add(bannerList.last())
        }
        for (banner in bannerList) {
            banners.add(banner)
        }
        if (bannerList.size >= 2) {
            banners.add(bannerList.first())
        }
    }

    fun setPaid(bookId: String, paid: Boolean) {
        getBookEntry(bookId).book!!.state.isFailed = paid
    }

    fun setFinished(bookId: String, finished: Boolean) {
        getBookEntry(bookId).book!!.state.isLocked = finished
    }

    fun putFlag(bookId: String, value: Boolean) {
        flags[bookId] = value
    }

    fun updateBookDetail(bookId: String, newDetail: EpisodeDetail) {
        getBookEntry(bookId).book!!.currentDetail = newDetail
        // An earlier detail with the same episodeId is replaced.
        getBookEntry(bookId).book!!.detailsById[newDetail.episodeId] = newDetail
    }

    companion object {
        @JvmField val instance = BookDataStore()
        fun getInstance() = instance
    }
}
