/*
 * Holds the reading-screen state for one manga book, keyed by bookId, and answers questions about
 * its current, previous and next chapters by fetching the book entry from BookDataStore on every
 * call. Each chapter check records the chapter it looks at in BookSessionManager with a code: 1
 * for a chapter passed in, 2 for the previous chapter and 3 for the next. Successful loads and
 * unlocks clear that record. Affordability compares TimeTracker's elapsed millis with a chapter
 * price, while coupon unlocks compare SettingsView's selected index with the chapter's coupon
 * need. Results of network calls, preloads and menu taps reach the view through the LiveData
 * fields, and most accessors force-unwrap the book, so checkBookState should return false before
 * they are used.
 */
package app.manga.viewmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import sdk.model.data.comic.ComicEpisode
import sdk.model.data.user.goods.EpisodeAccess
import app.livedata.MutableLiveData2
import kl.smxb.common.module.core.service.user.settings.VipService
import app.auth.settings.SettingsView
import app.auth.settings.TimeTracker
import kl.smxb.m_manga.manager.BookSessionManager
import app.book.detail.PageLoader
import kl.smxb.common.event.bus.EventBus
import kl.smxb.common.event.bus.model.FavoriteEvent
import kl.smxb.common.event.bus.model.ReadEvent
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.manga.book.BookCatalogInfo
import app.manga.bookstate.BookDataStore
import app.manga.info.MenuInfo
import app.manga.MenuIcons
import app.module.ModuleManager
import app.module.store.StoreModule
import app.net.call.ApiClient
import app.net.call.result.Response
import app.session2.SessionManager
import app.shared.report.ReadingLogger
import app.shared.viewmodel.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MangaReadingViewModel2 : ViewModel() {

    /**
     * Shared by isPageCached, notifyLangPkgChanged, requestReadingAd and saveReadProgress, so
     * cache checks, preloads, image loads and progress all go through one loader.
     */
    private val pageLoader = PageLoader()

    /**
     * Receives the success flag of loadEpisodeImages. It is also set to false when no version name
     * is available.
     */
    private val preloadLiveData = MutableLiveData2<Boolean>()
    val preloadState: MutableLiveData2<Boolean>
        get() = preloadLiveData

    /**
     * Receives true only when subscribeComic gets a successful, valid response, and false in every
     * other case.
     */
    private val pageLiveData = MutableLiveData2<Boolean>()
    val pageState: MutableLiveData2<Boolean>
        get() = pageLiveData

    /**
     * Receives the validity flag reported by pageLoader.loadImages through requestReadingAd.
     */
    private val loadingLiveData = MutableLiveData2<Boolean>()
    val loadingState: MutableLiveData2<Boolean>
        get() = loadingLiveData

    /**
     * Receives the (id, flag) pair of a tapped menu item after onMenuSelected has checked the id.
     */
    private val menuLiveData = MutableLiveData2<Pair<Int, Boolean>>()
    val menuState: MutableLiveData2<Pair<Int, Boolean>>
        get() = menuLiveData

    // 1: chapters in list order, 0: reversed order
    var readMode = 1
        private set
    /**
     * Written by findCurrentIndex. It is a position in getEpisodeList, so its meaning depends on
     * readMode at the time it was computed.
     */
    var selectedIndex = 0

    /**
     * Exposed as favoriteState. It is posted only by notifyLangPkgChanged: false at once when
     * nothing changed, true after a preload.
     */
    private val favoriteLiveData = MutableLiveData2<Boolean>()
    val favoriteState: MutableLiveData2<Boolean>
        get() = favoriteLiveData

    /**
     * Fallback returned by getCurrentEpisodeId when the book has no current chapter.
     */
    var chapterId = ""
    /**
     * Key for every store lookup in this class. It must be set before any force-unwrapping
     * accessor runs.
     */
    var bookId = ""

    /**
     * Filled once by getMenuItems and then reused, so values captured at build time, such as the
     * favorite flag, are not refreshed.
     */
    private val menuItems = mutableListOf<app.manga.info.MenuInfo>()

    /**
     * Logs one analytics event whose bundle carries the tag, the code and the session's client id
     * as a string. checkBookState uses codes 1 to 4 for the step that failed and 99 for an
     * exception.
     */
    fun reportError(context: Context, tag: String, code: String) {
        val args = Bundle()
        args.putString(AppInitializer.getTranslatedString(30339), tag)
        args.putString(AppInitializer.getTranslatedString(30321), code)
        args.putString(AppInitializer.getTranslatedString(30429), "" + SessionManager.getInstance().clientId)
        AnalyticsTracker.logEvent(context, AppInitializer.getTranslatedString(30253), args)
    }


    /**
     * Returns true when the book cannot be shown and false when bookId, the store entry, its book
     * and its chapter list are all present. Checks run in that order, and the first missing link
     * reports its code and returns, so one call reports at most once.
     */
    fun checkBookState(context: Context): Boolean {
        try {
            val id = bookId
            if (TextUtils.isEmpty(id)) {
                reportError(context, AppInitializer.getTranslatedString(30428), "1")
                return true
            }
            val entry = BookDataStore.getInstance().getBookEntry(bookId)
            if (entry == null) {
                reportError(context, id, "2")
                return true
            }
            val mangaBookState = entry.book
            if (mangaBookState == null) {
                reportError(context, id, "3")
                return true
            }
            if (mangaBookState.chapters == null) {
                reportError(context, id, "4")
                return true
            }
            return false
        } catch (e: Exception) {
            // On an exception the tag is the translated fallback when bookId is empty, otherwise
            // bookId with a leading underscore, e.g. "_42" for bookId "42".
            var errorKey = if (TextUtils.isEmpty(bookId)) {
                AppInitializer.getTranslatedString(30428)
            } else {
                "_" + bookId
            }
            reportError(context, errorKey, "99")
            return true
        }
    }

    fun resetReadMode() {
        readMode = 1
    }

    /**
     * Reads the chapters of this view model's own book and matches both ids against the arguments.
     * The loop does not break, so if several chapters match, the last one wins; with no match it
     * returns null.
     */
    fun findEpisode(bookId: String, episodeId: String): BookCatalogInfo? {
        val mangaState = BookDataStore.getInstance().getBookEntry(this.bookId).book!!
        var episode: BookCatalogInfo? = null
        for (ch in mangaState.chapters) {
            if (TextUtils.equals(ch.episodeId, episodeId) && TextUtils.equals(ch.bookId, bookId)) {
                episode = ch
            }
        }
        return episode
    }

    /**
     * Records the episode with code 1, then starts the image load. Its result arrives later in
     * loadingState.
     */
    fun openEpisode(bookId: String, episodeId: String) {
        val record = BookSessionManager.getInstance()
        record.saveEpisodeInfo(bookId, episodeId, 1)
        requestReadingAd(bookId, episodeId)
    }

    /**
     * Sets the book's finished flag, stores the current time as its season id and posts a
     * ReadEvent for the current chapter. It throws if the book or its current chapter is missing.
     */
    fun startReading() {
        val dataStore = BookDataStore.getInstance()
        dataStore.setFinished(bookId, true)
        dataStore.setSeasonId(bookId, System.currentTimeMillis())
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val ch = state.currentChapter!!
        val bId = state.bookState.bookId
        postReadEvent(bId, ch.episodeId)
    }

    /**
     * Prefers the current chapter's id and falls back to chapterId, so it still returns something
     * before the book has a current chapter.
     */
    fun getCurrentEpisodeId(): String {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val ch = state.currentChapter
        return ch?.episodeId ?: chapterId
    }

    fun isBookSubscribed(): Boolean {
        return BookDataStore.getInstance().isFinished(bookId)
    }

    /**
     * Returns the value stored before the call (false if unset) and writes key only when flag is
     * true. Example: stored false, then updateBuyFlag(true, true) returns false and leaves true
     * stored, while updateBuyFlag(false, x) only reads.
     */
    fun updateBuyFlag(flag: Boolean, key: Boolean): Boolean {
        val id = bookId
        val store = StoreModule.getInstance().getPrefStore()
        var orig = store.getBoolean(id, false)
        if (flag) {
            store.putBoolean(id, key)
        }
        return orig
    }

    /**
     * Defaults to true when the preference has never been written.
     */
    fun isAutoPayEnabled(): Boolean {
        val key = AppInitializer.getTranslatedString(30087)
        return StoreModule.getInstance().getPrefStore().getBoolean(key, true)
    }

    fun setDarkMode(b: Boolean) {
        val key = AppInitializer.getTranslatedString(30087)
        StoreModule.getInstance().getPrefStore().putBoolean(key, b)
    }

    fun getBookshelf(): BookDataStore {
        return BookDataStore.getInstance()
    }

    fun getBookTransientKey(): String {
        return bookId
    }

    /**
     * Works on the previous chapter. It records it with code 2, posts its ReadEvent, then starts
     * its image load, and throws when there is no previous chapter.
     */
    fun markCurrentEpisodeRead() {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val cached = state.previousChapter!!
        val bookId = cached.bookId
        val chId = cached.episodeId
        val record = BookSessionManager.getInstance()
        record.saveEpisodeInfo(bookId, chId, 2)
        postReadEvent(bookId, chId)
        requestReadingAd(bookId, chId)
    }

    /**
     * Mirror of markCurrentEpisodeRead for the next chapter, using code 3.
     */
    fun markNextEpisodeRead() {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val cached = state.nextChapter!!
        val bookId = cached.bookId
        val chId = cached.episodeId
        val record = BookSessionManager.getInstance()
        record.saveEpisodeInfo(bookId, chId, 3)
        postReadEvent(bookId, chId)
        requestReadingAd(bookId, chId)
    }

    /**
     * Waits one second off the main thread, then runs the callback on Main. Because it runs in
     * viewModelScope, the callback is dropped if the ViewModel is cleared first.
     */
    fun hideLoadingView(function: () -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            delay(1000)
            withContext(Dispatchers.Main) {
                function()
            }
        }
    }

    /**
     * Only ids 1 to 5 and 99 are passed on. Any other id throws IllegalStateException before
     * anything is posted.
     */
    private fun onMenuSelected(id: Int, flag: Boolean) {
        var r: Pair<Int, Boolean> = when(id) {
            1, 2, 3, 4, 5, 99 -> {
                Pair(id, flag)
            }
            else -> {
                throw IllegalStateException()
            }
        }
        menuLiveData.postValue(r)
    }

    /**
     * Event type 90001 marks a payment and 90002 marks the other case. The book id is empty when
     * the store has no book info for bookId.
     */
    fun postPageEvent(payment: Boolean) {
        val bookId = BookDataStore.getInstance().getBookInfo(this.bookId)?.bookId ?: ""
        val paymentType = if (payment) {
            90001
        } else {
            90002
        }
        val e = FavoriteEvent(bookId, paymentType)
        EventBus.post(e)
    }

    /**
     * Every read event carries the fixed type 90003.
     */
    fun postReadEvent(bookId: String, tapedEpisodeId: String) {
        EventBus.post(ReadEvent(bookId, tapedEpisodeId, 90003))
    }

    fun isPageCached(): Boolean {
        return pageLoader.isCached(bookId)
    }

    /**
     * True when the store holds any record at all, whichever book it belongs to.
     */
    fun hasSubscribed(): Boolean {
        return !BookDataStore.getInstance().records.isEmpty()
    }

    /**
     * Reads the store's subscribed flag for bookId, which toggleFavorite flips.
     */
    fun isFavorite(): Boolean {
        return BookDataStore.getInstance().isSubscribed(bookId)
    }

    /**
     * Delegates to the book's hasPrevious, the same check that gates the previous-chapter methods
     * below.
     */
    fun hasFreeEpisodes(): Boolean {
        return BookDataStore.getInstance().getBookEntry(bookId).book!!.hasPrevious()
    }

    /**
     * Delegates to the book's hasNext, the same check that gates the next-chapter methods below.
     */
    fun hasPaidEpisodes(): Boolean {
        return BookDataStore.getInstance().getBookEntry(bookId).book!!.hasNext
    }

    fun hasVolumeList(): Boolean {
        val book = BookDataStore.getInstance().getBookEntry(bookId).book!!
        return !book.bookState.translateFiles.isEmpty()
    }

    /**
     * Image URLs are the host joined to each path, so a missing host or path leaves just the other
     * part. purchase is true when free, or when elapsed reaches totalPrice. Example: elapsed 500
     * and price 300 give true, and without purchase info the price stays 9999999, so only free can
     * make it true. mode is 0 for free and 2 otherwise.
     */
    fun buildPlayerBundle(free: Boolean = false): Bundle {
        val bookInfo = BookDataStore.getInstance().getBookInfo(bookId)
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        val host = bookInfo?.host ?: ""
        val bgUri = bookInfo?.coverUri ?: ""
        val cIcon = bookInfo?.purchaseInfo?.currencyIcon?.filePath ?: ""
        val bg = host + bgUri
        val currency = host + cIcon
        val startId = bookInfo?.purchaseInfo?.firstEpisodeId ?: ""
        val endId = bookInfo?.purchaseInfo?.lastEpisodeId ?: ""
        // without purchase info the price can never be reached
        val totalPrice = bookInfo?.purchaseInfo?.totalPrice ?: 9999999L
        val totalEps = bookInfo?.purchaseInfo?.totalEpisodeCount ?: 0
        val mode = if (free) {
            0
        } else {
            2
        }
        val purchase = if (free || elapsed >= totalPrice) {
            true
        } else {
            false
        }
        val isDefaultVip = mm.getModule(VipService::class.java).isActive()
        return mm.getModule(VipService::class.java).createPayBundle(
            bg, currency,
            startId, endId,
            totalEps, totalPrice, purchase,
            mode, isDefaultVip
        )
    }

    /**
     * Joins a translated prefix, a space and the current episode id. It throws when there is no
     * current chapter.
     */
    fun getTitleText(): String {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val sel = state.currentChapter!!.episodeId
        return AppInitializer.getTranslatedString(60256) + " " + sel
    }

    fun getCachedEpisodeId(): String {
        return BookSessionManager.getInstance().episodeId
    }

    /**
     * Before comparing, it records the previous chapter with code 2, a side effect that happens
     * even when the result is false. Example: elapsed 1200 and price 1000 give true. With no
     * previous chapter, or no price, the limit is unreachable and the result is false.
     */
    fun canReadCurrent(): Boolean {
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val totalPrice = if (state.hasPrevious()) {
            state.previousChapter!!.let { ch ->
                val bookId = ch.bookId
                val chId = ch.episodeId
                val record = BookSessionManager.getInstance()
                record.saveEpisodeInfo(bookId, chId, 2)
                ch.purchaseInfo?.price ?: 9999999L
            }
        } else {
            9999999L
        }
        return elapsed >= totalPrice
    }

    /**
     * Looks up the chapter from the ids held in BookSessionManager, returning false when
     * findEpisode finds nothing. Otherwise canReadEpisode re-records that chapter with code 1.
     */
    fun canReadTaped(): Boolean {
        val record = BookSessionManager.getInstance()
        val bookId = record.bookEpisodeId
        val chId = record.episodeId
        val ch = findEpisode(bookId, chId)
        return if (ch != null) {
            canReadEpisode(ch)
        } else {
            false
        }
    }

    /**
     * Records the episode with code 1, then compares elapsed with its price. For example, elapsed
     * 800 against a price of 800 returns true, since the comparison is inclusive.
     */
    fun canReadEpisode(episode: BookCatalogInfo): Boolean {
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        // an episode without purchase info gets an unreachable price
        val totalPrice = episode.purchaseInfo?.price ?: 9999999L
        val record = BookSessionManager.getInstance()
        val chId = episode.episodeId
        record.saveEpisodeInfo(episode.bookId, chId, 1)
        return elapsed >= totalPrice
    }

    /**
     * Mirror of canReadCurrent for the next chapter, recording it with code 3.
     */
    fun canReadLast(): Boolean {
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val totalPrice = if (state.hasNext) {
            state.nextChapter!!.let { ch ->
                val bookId = ch.bookId
                val chId = ch.episodeId
                val record = BookSessionManager.getInstance()
                record.saveEpisodeInfo(bookId, chId, 3)
                ch.purchaseInfo?.price ?: 9999999L
            }
        } else {
            9999999L
        }
        return elapsed >= totalPrice
    }

    /**
     * The previous chapter counts as locked when its unlockCondition is anything other than 0 or
     * 1, e.g. 2 returns true. With no previous chapter it returns false.
     */
    fun isCurrentFreeLocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasPrevious()) {
            val cond = state.previousChapter!!.unlockCondition
            return !(cond == 0 || cond == 1)
        }
        return false
    }

    /**
     * Same rule as isCurrentFreeLocked, applied to the next chapter.
     */
    fun isLastFreeLocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasNext) {
            val cond = state.nextChapter!!.unlockCondition
            return !(cond == 0 || cond == 1)
        }
        return false
    }

    /**
     * Compares the book's state with the given chapter through BookSessionManager.isSame, so the
     * answer depends on what that manager has recorded.
     */
    fun isPurchasable(mangaBookCatalogState: BookCatalogInfo): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val bookState = state.bookState
        return BookSessionManager.getInstance().isSame(bookState, mangaBookCatalogState)
    }

    /**
     * Needs both a current and a previous chapter, and returns false if either is missing. It then
     * asks isSame about the previous chapter.
     */
    fun isCurrentUnlocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val ch = state.currentChapter
        if (ch != null && state.hasPrevious()) {
            return BookSessionManager.getInstance().isSame(
            state.bookState, state.previousChapter!!)
        }
        return false
    }

    /**
     * Needs both a current and a next chapter before asking isSame about the next chapter.
     */
    fun isNextUnlocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val ch = state.currentChapter
        if (ch != null && state.hasNext) {
            return BookSessionManager.getInstance().isSame(
                state.bookState, state.nextChapter!!)
        }
        return false
    }

    /**
     * If nothing changed, false is posted at once. Otherwise the preload and a two-second delay
     * run on Default and true is posted afterwards. The async job is awaited right away, so the
     * steps run one after another.
     */
    fun notifyLangPkgChanged(changed: Boolean) {
        if (!changed) {
            favoriteLiveData.postValue(false)
            return
        }
        viewModelScope.launch (Dispatchers.Default) {
            val job = async {
                pageLoader.preload(bookId)
                delay(2000)
            }
            job.await()
            favoriteLiveData.postValue(true)
        }
    }

    /**
     * On a valid result the session record is cleared. The flag is posted to loadingState whether
     * or not it is valid.
     */
    fun requestReadingAd(bookId: String, episodeId: String) {
        pageLoader.loadImages(bookId, episodeId) { valid ->
            if (valid) {
                val record = BookSessionManager.getInstance()
                record.clear()
            }
            loadingLiveData.postValue(valid)
        }
    }

    /**
     * Without a version name it posts false and makes no request.
     */
    fun loadEpisodeImages(comicId: String, episodeId: String) {
        val vName = ModuleManager.getInstance().getModule(SettingsView::class.java).getVersionName()
        if (TextUtils.isEmpty(vName)) {
            preloadLiveData.postValue(false)
            return
        }
        // On success the response goes to SettingsView, and its timestamp (0 when absent) is
        // stored in the book's timestamps under the response's episode id, skipped when that id is
        // empty. The session record is then cleared, and the success flag is posted whatever
        // happened.
        ApiClient.fetchEpisodeAccess(vName, comicId, episodeId) { resp: Response<EpisodeAccess> ->
            if (resp.isSuccess) {
                ModuleManager.getInstance().getModule(SettingsView::class.java).setDisplayOptions(resp.data)
                val k = resp.data?.episodeId ?: ""
                val v = resp.data?.timestamp ?: 0L
                if (!TextUtils.isEmpty(k)) {
                    // Evaluated inside the callback, so it uses bookId as it stands when the
                    // response arrives and throws if the book is gone.
                    val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
                    state.state.timestamps.put(k, v)
                }
                val record = BookSessionManager.getInstance()
                record.clear()
            }
            preloadLiveData.postValue(resp.isSuccess)
        }
    }

    /**
     * Only a successful response with valid data counts. It then copies the elapsed and start
     * millis into TimeTracker, adds the episode under this view model's bookId rather than
     * comicId, clears the record, logs event 21 and tracking, and posts true. Every other path
     * posts false.
     */
    fun subscribeComic(context: Context, comicId: String, episodeId: String) {
        ApiClient.fetchComicEpisode(comicId, episodeId) { resp: Response<ComicEpisode> ->
            if (resp.isSuccess) {
                val result = resp.data
                if (result != null && result.isValid) {
                    val mm = ModuleManager.getInstance()
                    mm.getModule(TimeTracker::class.java).setElapsedMillis(result.elapsedMillis)
                    mm.getModule(TimeTracker::class.java).setStartMillis(result.startMillis)
                    BookDataStore.getInstance().addUnlockedEpisode(this.bookId, episodeId)
                    val record = BookSessionManager.getInstance()
                    record.clear()
                    ReadingLogger.reportChapterEvent(context, comicId, episodeId, 21, System.currentTimeMillis())
                    AnalyticsTracker.track(context, comicId, null)
                    pageLiveData.postValue(true)
                } else {
                    pageLiveData.postValue(false)
                }
            } else {
                pageLiveData.postValue(false)
            }
        }
    }

    /**
     * Progress is stored per bookId, together with the item position, offset and index passed in.
     */
    fun saveReadProgress(itemPos: Long, offset: Long, index: Long) {
        pageLoader.saveProgress(itemPos, offset, index, bookId)
    }

    /**
     * Mode 1 selects one translated label, and any other mode the other.
     */
    fun getReadModeLabel(): String {
        val modeID = if (readMode == 1) {
            60257
        } else {
            60258
        }
        return AppInitializer.getTranslatedString(modeID)
    }

    /**
     * Searches getEpisodeList, so the index is relative to the current readMode ordering. If the
     * current episode is not found the result is 0, which cannot be told apart from a match at the
     * first position, and selectedIndex is updated either way.
     */
    fun findCurrentIndex(): Int {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val id = state.currentChapter!!.episodeId
        var index = 0
        for ((i, e) in getEpisodeList().withIndex()) {
            if (TextUtils.equals(e.episodeId, id)) {
                index = i
                break
            }
        }
        selectedIndex = index
        return index
    }

    /**
     * Always returns the chapters in stored order, whatever readMode is.
     */
    fun getBookEpisodes(): List<BookCatalogInfo> {
        return BookDataStore.getInstance().getBookEntry(bookId).book!!.chapters
    }

    /**
     * readMode 1 returns the stored order, and 0 returns reversedChapters.
     */
    fun getEpisodeList(): List<BookCatalogInfo> {
        val book = BookDataStore.getInstance().getBookEntry(bookId).book!!
        return if (readMode == 1) {
            book.chapters
        } else {
            book.reversedChapters
        }
    }

    /**
     * Starts from a default title and uses the empty-list text when the book has no translation
     * files. Otherwise the last file whose languageCode equals the loaded language code supplies
     * the name, and with no match the default stays.
     */
    fun getChapterTitle(): String {
        val book = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val title = AppInitializer.getTranslatedString(60019)
        val emptyTitle = AppInitializer.getTranslatedString(60020)
        var chapterTitle = title
        val currentLang = BookDataStore.getInstance().loadLangCode()
        val langList = book.bookState.translateFiles
        if (langList.isNullOrEmpty()) {
            chapterTitle = emptyTitle
        } else {
            langList.forEach {
                if (TextUtils.equals(it.languageCode, currentLang)) {
                    chapterTitle = it.languageName
                }
            }
        }
        return chapterTitle
    }

    /**
     * Records the previous chapter with code 2, then unlocks when the selected index reaches
     * needCouponsNum and coupons are supported. Example: index 3 with need 2 gives true, while
     * need 5 or unsupported coupons give false.
     */
    fun isFirstEpisodeUnlocked(): Boolean {
        val pos = ModuleManager.getInstance().getModule(SettingsView::class.java).getSelectedIndex()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasPrevious()) {
            val ch = state.previousChapter!!
            val bookId = ch.bookId
            val chId = ch.episodeId
            val record = BookSessionManager.getInstance()
            record.saveEpisodeInfo(bookId, chId, 2)
            val minIndex = ch.unlockCouponsInfo.needCouponsNum
            val active = ch.unlockCouponsInfo.supportCoupons
            if (pos >= minIndex && active) {
                return true
            }
        }
        return false
    }

    /**
     * Mirror of isFirstEpisodeUnlocked for the next chapter, recording code 3.
     */
    fun isLastEpisodeUnlocked(): Boolean {
        val pos = ModuleManager.getInstance().getModule(SettingsView::class.java).getSelectedIndex()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasNext) {
            val ch = state.nextChapter!!
            val bookId = ch.bookId
            val chId = ch.episodeId
            val record = BookSessionManager.getInstance()
            record.saveEpisodeInfo(bookId, chId, 3)
            val minIndex = ch.unlockCouponsInfo.needCouponsNum
            val active = ch.unlockCouponsInfo.supportCoupons
            if (pos >= minIndex && active) {
                return true
            }
        }
        return false
    }

    /**
     * Records the given chapter under this view model's bookId with code 1 before checking, so the
     * record is written even when the result is false.
     */
    fun isEpisodeUnlocked(episodeData: BookCatalogInfo): Boolean {
        val pos = ModuleManager.getInstance().getModule(SettingsView::class.java).getSelectedIndex()
        val minIndex = episodeData.unlockCouponsInfo.needCouponsNum
        val active = episodeData.unlockCouponsInfo.supportCoupons
        val bookId = bookId
        val chId = episodeData.episodeId
        val record = BookSessionManager.getInstance()
        record.saveEpisodeInfo(bookId, chId, 1)
        if (pos >= minIndex && active) {
            return true
        }
        return false
    }

    /**
     * Reports AccountManager's member validity flag.
     */
    fun isDarkModeOn(): Boolean {
        return AccountManager.getInstance().isMemberValid
    }

    fun refreshDarkMode() {
        isDarkModeOn()
    }

    /**
     * Writes the inverse of the current subscribed flag through setPaid, then reads isFavorite
     * again. Code 12 is logged when the store now reports a favorite and 13 otherwise.
     */
    fun toggleFavorite(context: Context) {
        val store = BookDataStore.getInstance()
        store.setPaid(bookId, !store.isSubscribed(bookId))
        if (isFavorite()) {
            ReadingLogger.reportLike(context, bookId, 12, System.currentTimeMillis())
        } else {
            ReadingLogger.reportLike(context, bookId, 13, System.currentTimeMillis())
        }
    }

    /**
     * Switches between 1 and 0. Since readMode can only be set here and by resetReadMode, no other
     * value appears.
     */
    fun toggleReadMode() {
        readMode = if (readMode == 1) {
            0
        } else {
            1
        }
    }

    /**
     * Builds the five items with ids 1 to 5 in a fixed order only while the list is empty, and
     * every tap goes through onMenuSelected. The two branches differ only in the icons given to
     * ids 4 and 5, and texts and order stay the same.
     */
    fun getMenuItems(): List<MenuInfo> {
        if (menuItems.isEmpty()) {
            val mText = AppInitializer.getTranslatedString(60261)
            val fText = AppInitializer.getTranslatedString(60279)
            val kText = AppInitializer.getTranslatedString(60263)
            val cText = AppInitializer.getTranslatedString(60264)
            val dText = AppInitializer.getTranslatedString(60265)
            val menuMode = MenuInfo(1, false, MenuIcons.iconMode, MenuIcons.iconMode, mText) {
                    k, v -> onMenuSelected(k, v) }
            val menuFavorite = MenuInfo(2, isFavorite(), MenuIcons.iconFavoriteOn, MenuIcons.iconFavoriteOff, fText) { k, v -> onMenuSelected(k, v) }
            val menuIndex = MenuInfo(3, false, MenuIcons.iconEpisodes, MenuIcons.iconEpisodes, kText)
            { k, v -> onMenuSelected(k, v) }
            if (SessionManager.getInstance().isSupported) {
                val menuClock = MenuInfo(4, false, MenuIcons.iconClock, MenuIcons.iconClock, cText) {
                        k, v -> onMenuSelected(k, v) }
                val menuDark = MenuInfo(5, false, MenuIcons.iconDark, MenuIcons.iconDark, dText) {
                        k, v -> onMenuSelected(k, v) }
                menuItems.add(menuMode)
                menuItems.add(menuFavorite)
                menuItems.add(menuIndex)
                menuItems.add(menuClock)
                menuItems.add(menuDark)
            } else {
                val menuClock = MenuInfo(4, false, MenuIcons.iconDark, MenuIcons.iconDark, cText) {
                        k, v -> onMenuSelected(k, v) }
                val menuDark = MenuInfo(5, false, MenuIcons.iconClock, MenuIcons.iconClock, dText) {
                        k, v -> onMenuSelected(k, v) }
                menuItems.add(menuMode)
                menuItems.add(menuFavorite)
                menuItems.add(menuIndex)
                menuItems.add(menuClock)
                menuItems.add(menuDark)
            }
        }
        return menuItems
    }
}
