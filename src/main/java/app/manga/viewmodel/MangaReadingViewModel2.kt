package app.manga.viewmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventLogger
import app.api.model.AccessResult
import app.api.payload.ProgressPayload
import app.core.livedata.MutableLiveData2
import app.auth.settings.SettingsModule
import app.auth.settings.SettingsView
import app.auth.settings.TimeTracker
import app.book.detail.BookDetailHelper
import app.book.detail.PageLoader
import app.core.event.EventBus
import app.core.event.payload.PageEvent
import app.core.event.payload.ReadEvent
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
import app.shared.tracking.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MangaReadingViewModel2 : ViewModel() {

    private val pageLoader = PageLoader()

    private val preloadLiveData = MutableLiveData2<Boolean>()
    val preloadState: MutableLiveData2<Boolean>
        get() = preloadLiveData

    private val pageLiveData = MutableLiveData2<Boolean>()
    val pageState: MutableLiveData2<Boolean>
        get() = pageLiveData

    private val loadingLiveData = MutableLiveData2<Boolean>()
    val loadingState: MutableLiveData2<Boolean>
        get() = loadingLiveData

    private val menuLiveData = MutableLiveData2<Pair<Int, Boolean>>()
    val menuState: MutableLiveData2<Pair<Int, Boolean>>
        get() = menuLiveData

    // 1: chapters in list order, 0: reversed order
    var readMode = 1
        private set
    var selectedIndex = 0

    private val favoriteLiveData = MutableLiveData2<Boolean>()
    val favoriteState: MutableLiveData2<Boolean>
        get() = favoriteLiveData

    private var chapterId = ""
    private var bookId = ""

    private val menuItems = mutableListOf<app.manga.info.MenuInfo>()

    fun reportError(context: Context, tag: String, code: String) {
        val args = Bundle()
        args.putString(AppInitializer.getTranslatedString(30339), tag)
        args.putString(AppInitializer.getTranslatedString(30321), code)
        args.putString(AppInitializer.getTranslatedString(30429), "" + SessionManager.factory.getInstance().getSessionId())
        val eventLogger = EventLogger.getInstance(context)
        eventLogger.logEvent(AppInitializer.getTranslatedString(30253), args)
    }


    /**
     * Returns true when the book state cannot be used. Each check reports its own code (1 to 4)
     * and stops at the first one that fails, so a missing entry never reaches the chapter check.
     * Any exception is reported as 99.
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
            val mangaBookState = entry.getBook()
            if (mangaBookState == null) {
                reportError(context, id, "3")
                return true
            }
            if (mangaBookState.getChapters() == null) {
                reportError(context, id, "4")
                return true
            }
            return false
        } catch (e: Exception) {
            // A non-empty id gets a leading underscore here, e.g. "abc" is reported as "_abc". An
            // empty id falls back to the same translated key that code 1 uses.
            var errorKey = if (TextUtils.isEmpty(bookId)) {
                AppInitializer.getTranslatedString(30428)
            } else {
                "_" + bookId
            }
            reportError(context, errorKey, "99")
            return true
        }
    }

    fun setChapterId(bookChapterId: String) {
        chapterId = bookChapterId
    }

    fun resetReadMode() {
        readMode = 1
    }

    fun setBookId(bookId: String) {
        this.bookId = bookId
    }

    fun findEpisode(bookId: String, episodeId: String): BookCatalogInfo? {
        // The entry is looked up by the stored bookId, while the bookId parameter only filters
        // chapters. A missing entry or book throws on the !!.
        val mangaState = BookDataStore.getInstance().getBookEntry(this.bookId).getBook()!!
        var episode: BookCatalogInfo? = null
        // The loop does not stop at a match, so the last matching chapter wins. Null is returned
        // when nothing matches.
        for (ch in mangaState.getChapters()) {
            if (TextUtils.equals(ch.getEpisodeId(), episodeId) && TextUtils.equals(ch.getBookId(), bookId)) {
                episode = ch
            }
        }
        return episode
    }

    fun openEpisode(bookId: String, episodeId: String) {
        val record = BookDetailHelper.tracker.getRecord()
        // The same third argument pattern runs through this class: 2 goes with the previous
        // chapter, 3 with the next, and 1 with a chapter chosen directly.
        record.cacheEpisode(bookId, episodeId, 1)
        requestReadingAd(bookId, episodeId)
    }

    fun startReading() {
        val dataStore = BookDataStore.getInstance()
        // The store is updated before the read event is posted, so isBookSubscribed already sees
        // true when listeners run.
        dataStore.setFinished(bookId, true)
        dataStore.setTimestamp(bookId, System.currentTimeMillis())
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        // Throws when there is no current chapter.
        val ch = state.currentChapter()!!
        val bId = state.getBookState().getBookId()
        postReadEvent(bId, ch.getEpisodeId())
    }

    fun getCurrentEpisodeId(): String {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val ch = state.currentChapter()
        // Falls back to the id passed to setChapterId, or an empty string if it was never set.
        return ch?.getEpisodeId() ?: chapterId
    }

    fun isBookSubscribed(): Boolean {
        return BookDataStore.getInstance().isFinished(bookId)
    }

    /**
     * Returns the value stored before any write, and writes only when flag is true. For example,
     * with false stored, flag=true and key=true, this returns false and leaves true stored.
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

    fun isAutoPayEnabled(): Boolean {
        val key = AppInitializer.getTranslatedString(30087)
        // An unset key reads as true.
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

    fun markCurrentEpisodeRead() {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val cached = state.getPreviousChapter()!!
        val bookId = cached.getBookId()
        val chId = cached.getEpisodeId()
        val record = BookDetailHelper.tracker.getRecord()
        record.cacheEpisode(bookId, chId, 2)
        postReadEvent(bookId, chId)
        requestReadingAd(bookId, chId)
    }

    fun markNextEpisodeRead() {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val cached = state.getNextChapter()!!
        val bookId = cached.getBookId()
        val chId = cached.getEpisodeId()
        val record = BookDetailHelper.tracker.getRecord()
        record.cacheEpisode(bookId, chId, 3)
        postReadEvent(bookId, chId)
        requestReadingAd(bookId, chId)
    }

    fun hideLoadingView(function: () -> Unit) {
        // Waits on a background dispatcher, then runs function on the main thread. If the
        // ViewModel is cleared within the second, the scope is cancelled and function never runs.
        viewModelScope.launch(Dispatchers.Default) {
            delay(1000)
            withContext(Dispatchers.Main) {
                function()
            }
        }
    }

    private fun onMenuSelected(id: Int, flag: Boolean) {
        // Only ids 1 to 5 and 99 are accepted. Any other id throws before anything is posted.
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

    fun postPageEvent(payment: Boolean) {
        // Posts an empty book id when there is no book info.
        val bookId = BookDataStore.getInstance().getBookInfo(this.bookId)?.getBookId() ?: ""
        val paymentType = if (payment) {
            90001
        } else {
            90002
        }
        val e = PageEvent(bookId, paymentType)
        EventBus.post(e)
    }

    fun postReadEvent(bookId: String, tapedEpisodeId: String) {
        EventBus.post(ReadEvent(bookId, tapedEpisodeId, 90003))
    }

    fun isPageCached(): Boolean {
        return pageLoader.isCached(bookId)
    }

    fun hasSubscribed(): Boolean {
        // True when the store holds any record at all, not only one for this book.
        return !BookDataStore.getInstance().getRecords().isEmpty()
    }

    fun isFavorite(): Boolean {
        return BookDataStore.getInstance().isSubscribed(bookId)
    }

    fun hasFreeEpisodes(): Boolean {
        // True when the book state has a previous chapter. Throws when the book is missing.
        return BookDataStore.getInstance().getBookEntry(bookId).book!!.hasPrevious()
    }

    fun hasPaidEpisodes(): Boolean {
        return BookDataStore.getInstance().getBookEntry(bookId).book!!.hasNext()
    }

    fun hasVolumeList(): Boolean {
        val book = BookDataStore.getInstance().getBookEntry(bookId).book!!
        return !book.getBookState().getTranslateFiles().isEmpty()
    }

    fun buildPlayerBundle(free: Boolean = false): Bundle {
        val bookInfo = BookDataStore.getInstance().getBookInfo(bookId)
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        val host = bookInfo?.getHost() ?: ""
        val bgUri = bookInfo?.getCoverUri() ?: ""
        val cIcon = bookInfo?.getPurchaseInfo()?.getCurrencyIcon()?.getFilePath() ?: ""
        // Host and relative path are joined as plain strings. Without book info both parts are
        // empty, so bg is "".
        val bg = host + bgUri
        val currency = host + cIcon
        val startId = bookInfo?.getPurchaseInfo()?.getFirstEpisodeId() ?: ""
        val endId = bookInfo?.getPurchaseInfo()?.getLastEpisodeId() ?: ""
        // without purchase info the price can never be reached
        val totalPrice = bookInfo?.getPurchaseInfo()?.getTotalPrice() ?: 9999999L
        val totalEps = bookInfo?.getPurchaseInfo()?.getTotalEpisodeCount() ?: 0
        val mode = if (free) {
            0
        } else {
            2
        }
        // For example, elapsed 5000 against totalPrice 3000 gives purchase = true. A free bundle
        // is always marked purchased.
        val purchase = if (free || elapsed >= totalPrice) {
            true
        } else {
            false
        }
        val isDefaultVip = mm.getModule(SettingsModule::class.java).isDefaultVip()
        return mm.getModule(SettingsModule::class.java).buildReaderBundle(
            bg, currency,
            startId, endId,
            totalEps, totalPrice, purchase,
            mode, isDefaultVip
        )
    }

    fun getTitleText(): String {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val sel = state.currentChapter()!!.getEpisodeId()
        return AppInitializer.getTranslatedString(60256) + " " + sel
    }

    fun getCachedEpisodeId(): String {
        return BookDetailHelper.tracker.getRecord().getCachedEpisodeId()
    }

    fun canReadCurrent(): Boolean {
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        // The previous chapter is cached with marker 2 before the price check, so the cache
        // changes even when this returns false.
        val totalPrice = if (state.hasPrevious()) {
            state.getPreviousChapter()!!.let { ch ->
                val bookId = ch.getBookId()
                val chId = ch.getEpisodeId()
                val record = BookDetailHelper.tracker.getRecord()
                record.cacheEpisode(bookId, chId, 2)
                ch.getPurchaseInfo()?.getPrice() ?: 9999999L
            }
        } else {
            9999999L
        }
        return elapsed >= totalPrice
    }

    fun canReadTaped(): Boolean {
        val record = BookDetailHelper.tracker.getRecord()
        val bookId = record.getCachedBookId()
        val chId = record.getCachedEpisodeId()
        val ch = findEpisode(bookId, chId)
        // An episode not found in the book returns false without touching the cached record.
        return if (ch != null) {
            canReadEpisode(ch)
        } else {
            false
        }
    }

    fun canReadEpisode(episode: BookCatalogInfo): Boolean {
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        // an episode without purchase info gets an unreachable price
        val totalPrice = episode.getPurchaseInfo()?.getPrice() ?: 9999999L
        val record = BookDetailHelper.tracker.getRecord()
        val chId = episode.getEpisodeId()
        // Caches the episode whatever the result of the price check.
        record.cacheEpisode(episode.getBookId(), chId, 1)
        return elapsed >= totalPrice
    }

    fun canReadLast(): Boolean {
        val mm = ModuleManager.getInstance()
        val timeTracker = mm.getModule(TimeTracker::class.java)
        val elapsed = timeTracker.getElapsedMillis()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val totalPrice = if (state.hasNext()) {
            // The next chapter is cached with marker 3 before the price check, so the cache
            // changes even when this returns false.
            state.getNextChapter()!!.let { ch ->
                val bookId = ch.getBookId()
                val chId = ch.getEpisodeId()
                val record = BookDetailHelper.tracker.getRecord()
                record.cacheEpisode(bookId, chId, 3)
                ch.getPurchaseInfo()?.getPrice() ?: 9999999L
            }
        } else {
            9999999L
        }
        return elapsed >= totalPrice
    }

    fun isCurrentFreeLocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasPrevious()) {
            val cond = state.getPreviousChapter()!!.getUnlockCondition()
            // Any unlock condition other than 0 or 1 counts as locked. With no previous chapter
            // the result is false.
            return !(cond == 0 || cond == 1)
        }
        return false
    }

    fun isLastFreeLocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasNext()) {
            val cond = state.getNextChapter()!!.getUnlockCondition()
            return !(cond == 0 || cond == 1)
        }
        return false
    }

    fun isPurchasable(mangaBookCatalogState: BookCatalogInfo): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val bookState = state.getBookState()
        return BookDetailHelper.tracker.getRecord().isPurchasable(bookState, mangaBookCatalogState)
    }

    fun isCurrentUnlocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val ch = state.currentChapter()
        // Needs both a current chapter and a previous one. Otherwise the result is false.
        if (ch != null && state.hasPrevious()) {
            return BookDetailHelper.tracker
                .getRecord().isPurchasable(
            state.getBookState(), state.getPreviousChapter()!!)
        }
        return false
    }

    fun isNextUnlocked(): Boolean {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val ch = state.currentChapter()
        if (ch != null && state.hasNext()) {
            return BookDetailHelper.tracker
                .getRecord().isPurchasable(
                state.getBookState(), state.getNextChapter()!!)
        }
        return false
    }

    fun notifyLangPkgChanged(changed: Boolean) {
        if (!changed) {
            // When nothing changed, false is posted at once and no preload runs.
            favoriteLiveData.postValue(false)
            return
        }
        viewModelScope.launch (Dispatchers.Default) {
            // The preload and the 2-second wait both finish before true is posted.
            val job = async {
                pageLoader.preload(bookId)
                delay(2000)
            }
            job.await()
            favoriteLiveData.postValue(true)
        }
    }

    fun requestReadingAd(bookId: String, episodeId: String) {
        // A valid load clears the cached episode record. loadingState receives the result either
        // way.
        pageLoader.loadImages(bookId, episodeId) { valid ->
            if (valid) {
                val record = BookDetailHelper.tracker.getRecord()
                record.clearCache()
            }
            loadingLiveData.postValue(valid)
        }
    }

    fun loadEpisodeImages(comicId: String, episodeId: String) {
        val vName = ModuleManager.getInstance().getModule(SettingsView::class.java).getVersionName()
        // An empty version name posts false and sends no request.
        if (TextUtils.isEmpty(vName)) {
            preloadLiveData.postValue(false)
            return
        }
        ApiClient.fetchEpisodeAccess(vName, comicId, episodeId) { resp: Response<ProgressPayload> ->
            if (resp.isSuccess()) {
                ModuleManager.getInstance().getModule(SettingsView::class.java).setDisplayOptions(resp.getData())
                val k = resp.getData()?.key ?: ""
                val v = resp.getData()?.value ?: 0L
                // The value is stored only under a non-empty key. A missing value is stored as 0.
                if (!TextUtils.isEmpty(k)) {
                    val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
                    state.getState().getValues().put(k, v)
                }
                val record = BookDetailHelper.tracker.getRecord()
                record.clearCache()
            }
            // A failed response changes nothing except posting false.
            preloadLiveData.postValue(resp.isSuccess())
        }
    }

    fun subscribeComic(context: Context, comicId: String, episodeId: String) {
        ApiClient.fetchComicEpisode(comicId, episodeId) { resp: Response<AccessResult> ->
            if (resp.isSuccess()) {
                val result = resp.getData()
                // The tracker times are set before the episode is added and the cache is cleared.
                // pageState gets true only when the response succeeded, carried data and was
                // allowed.
                if (result != null && result.isAllowed()) {
                    val mm = ModuleManager.getInstance()
                    mm.getModule(TimeTracker::class.java).setElapsedMillis(result.getElapsed())
                    mm.getModule(TimeTracker::class.java).setStartMillis(result.getStart())
                    BookDataStore.getInstance().addUnlockedEpisode(this.bookId, episodeId)
                    val record = BookDetailHelper.tracker.getRecord()
                    record.clearCache()
                    ReadingLogger.reportChapterEvent(context, comicId, episodeId, 21, System.currentTimeMillis())
                    AnalyticsTracker.trackOpen(context, comicId)
                    pageLiveData.postValue(true)
                } else {
                    pageLiveData.postValue(false)
                }
            } else {
                pageLiveData.postValue(false)
            }
        }
    }

    fun saveReadProgress(itemPos: Long, offset: Long, index: Long) {
        pageLoader.saveProgress(itemPos, offset, index, bookId)
    }

    fun getReadModeLabel(): String {
        val modeID = if (readMode == 1) {
            60257
        } else {
            60258
        }
        return AppInitializer.getTranslatedString(modeID)
    }

    fun findCurrentIndex(): Int {
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val id = state.currentChapter()!!.getEpisodeId()
        var index = 0
        // The index refers to getEpisodeList, so it depends on readMode. For example, in reversed
        // order the same chapter sits at a different index. An id that is not found yields 0, the
        // same as the first entry.
        for ((i, e) in getEpisodeList().withIndex()) {
            if (TextUtils.equals(e.getEpisodeId(), id)) {
                index = i
                break
            }
        }
        selectedIndex = index
        return index
    }

    fun getBookEpisodes(): List<BookCatalogInfo> {
        return BookDataStore.getInstance().getBookEntry(bookId).book!!.getChapters()
    }

    fun getEpisodeList(): List<BookCatalogInfo> {
        val book = BookDataStore.getInstance().getBookEntry(bookId).book!!
        // Any readMode other than 1 gives the reversed list.
        return if (readMode == 1) {
            book.getChapters()
        } else {
            book.getReversedChapters()
        }
    }

    fun getChapterTitle(): String {
        val book = BookDataStore.getInstance().getBookEntry(bookId).book!!
        val title = AppInitializer.getTranslatedString(60019)
        val emptyTitle = AppInitializer.getTranslatedString(60020)
        var chapterTitle = title
        val currentLang = BookDataStore.getInstance().loadLangCode()
        val langList = book.getBookState().getTranslateFiles()
        // An empty list gives emptyTitle. Without a matching language code the default title
        // stays, and with several matches the last one wins.
        if (langList.isNullOrEmpty()) {
            chapterTitle = emptyTitle
        } else {
            langList.forEach {
                if (TextUtils.equals(it.getLanguageCode(), currentLang)) {
                    chapterTitle = it.getLanguageName()
                }
            }
        }
        return chapterTitle
    }

    fun isFirstEpisodeUnlocked(): Boolean {
        val pos = ModuleManager.getInstance().getModule(SettingsView::class.java).getSelectedIndex()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasPrevious()) {
            // The previous chapter is cached with marker 2 before the coupon check, whatever the
            // result.
            val ch = state.getPreviousChapter()!!
            val bookId = ch.getBookId()
            val chId = ch.getEpisodeId()
            val record = BookDetailHelper.tracker.getRecord()
            record.cacheEpisode(bookId, chId, 2)
            val minIndex = ch.getUnlockCouponsInfo().getMinIndex()
            val active = ch.getUnlockCouponsInfo().isActive()
            // For example, selected index 3 with minIndex 2 and active info gives true. Inactive
            // info gives false at any index.
            if (pos >= minIndex && active) {
                return true
            }
        }
        return false
    }

    fun isLastEpisodeUnlocked(): Boolean {
        val pos = ModuleManager.getInstance().getModule(SettingsView::class.java).getSelectedIndex()
        val state = BookDataStore.getInstance().getBookEntry(bookId).book!!
        if (state.hasNext()) {
            // The next chapter is cached with marker 3 before the coupon check, whatever the
            // result.
            val ch = state.getNextChapter()!!
            val bookId = ch.getBookId()
            val chId = ch.getEpisodeId()
            val record = BookDetailHelper.tracker.getRecord()
            record.cacheEpisode(bookId, chId, 3)
            val minIndex = ch.getUnlockCouponsInfo().getMinIndex()
            val active = ch.getUnlockCouponsInfo().isActive()
            if (pos >= minIndex && active) {
                return true
            }
        }
        return false
    }

    fun isEpisodeUnlocked(episodeData: BookCatalogInfo): Boolean {
        val pos = ModuleManager.getInstance().getModule(SettingsView::class.java).getSelectedIndex()
        val minIndex = episodeData.getUnlockCouponsInfo().getMinIndex()
        val active = episodeData.getUnlockCouponsInfo().isActive()
        val bookId = bookId
        val chId = episodeData.getEpisodeId()
        val record = BookDetailHelper.tracker.getRecord()
        // Caches the episode under the stored bookId, whatever the result.
        record.cacheEpisode(bookId, chId, 1)
        if (pos >= minIndex && active) {
            return true
        }
        return false
    }

    fun isDarkModeOn(): Boolean {
        return AccountManager.getInstance().isMemberValid
    }

    fun refreshDarkMode() {
        isDarkModeOn()
    }

    fun toggleFavorite(context: Context) {
        val store = BookDataStore.getInstance()
        // Flips the stored flag first, so isFavorite below reads the new state. Code 12 is
        // reported when the flag is now on, 13 when it is off.
        store.setPaid(bookId, !store.isSubscribed(bookId))
        if (isFavorite()) {
            ReadingLogger.reportLike(context, bookId, 12, System.currentTimeMillis())
        } else {
            ReadingLogger.reportLike(context, bookId, 13, System.currentTimeMillis())
        }
    }

    fun toggleReadMode() {
        // Only 0 and 1 are set here and in resetReadMode.
        readMode = if (readMode == 1) {
            0
        } else {
            1
        }
    }

    fun getMenuItems(): List<MenuInfo> {
        // The list is built once and the same mutable list is returned afterwards. The favorite
        // flag is read only at that first build.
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
            // Both branches add ids 1 to 5 in the same order. They differ only in the icons given
            // to ids 4 and 5.
            if (SessionManager.factory.getInstance().isSupported()) {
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
