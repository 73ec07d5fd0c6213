/*
 * Holds the state behind a manga book screen: the chosen book id, language and sort modes, tab and
 * search memory, and the results of repository and network calls, which are pushed into eight
 * Boolean holders that the screen reads through getter methods. setBookId must run first, because
 * nearly every method looks up the store entry, cached detail or session records by that id, and
 * several of them force-unwrap the entry's book and current chapter. The access checks compare the
 * TimeTracker module's elapsed value against a price from the episode or book purchase info, and
 * fall back to 9999999 when there is none. Successful unlock calls write the server's values back
 * into TimeTracker, mark the episode or the book as unlocked in BookDataStore, and report a
 * chapter event.
 */
package kl.smxb.m_manga.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.account.AccountManager
import kl.smxb.common.event.bus.EventBus
import kl.smxb.common.event.bus.model.FavoriteEvent
import kl.smxb.common.event.bus.model.ReadEvent
import app.module.ModuleManager
import app.auth.settings.SettingsView
import app.auth.settings.TimeTracker
import kl.smxb.common.module.core.service.user.settings.VipService
import app.net.call.ApiClient
import app.core.resources.AppInitializer
import app.shared.report.ReadingLogger
import app.shared.viewmodel.AnalyticsTracker
import kl.smxb.m_manga.DisplayIcons
import app.manga.book.BookInfo
import app.manga.book.BookPurchaseInfo as BookPriceInfo
import app.manga.book.BookTagInfo
import app.manga.book.BookEpisodePurchaseInfo as ChapterPriceInfo
import app.manga.book.BookCatalogInfo as SCMangaBookCatalogInfo
import app.manga.bookstate.BookDataStore
import app.book.detail.BookDetailLoader
import kl.smxb.m_manga.manager.BookSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import h.o.a.a.a.b as MutableLiveData2

class SCMangaBookViewModel : ViewModel() {
    /**
     * Each holder here is fed by exactly one method: _loadResult by fetchDownloadInfo,
     * _favoriteData by onBookCatalogItemSelected, _downloadInfo by reloadBookDetail,
     * _chapterUpdated by fetchChapterStatus, _downloadStarted by gotoDownloadLangPkg,
     * _languageAdded by fetchBookPurchase, _episodeUnlocked by loadNextChapter and
     * _addedToFavorites by addToLibrary.
     */
    private val _loadResult = MutableLiveData2<Boolean>()
    private val _favoriteData = MutableLiveData2<Boolean>()
    private val _downloadInfo = MutableLiveData2<Boolean>()
    private val _chapterUpdated = MutableLiveData2<Boolean>()
    private val _downloadStarted = MutableLiveData2<Boolean>()
    private val _languageAdded = MutableLiveData2<Boolean>()
    private val _episodeUnlocked = MutableLiveData2<Boolean>()
    private val _addedToFavorites = MutableLiveData2<Boolean>()

    /**
     * Detail, tag and catalog data come from this loader; getBookDetail reads its cache keyed by
     * bookId, and the title, level and count fields below are copied from that cache only inside
     * reloadBookDetail's callback.
     */
    private val bookRepository = BookDetailLoader()
    private var bookId = ""
    private var bookTitle: String = ""
    private var bookLevel = 0
    private var episodeCount = 0
    private var favoriteChanged = false
    private var tagShown = false
    /**
     * Holds 1 or 0; toggleLanguageMode flips between them, and getEpisodeList returns chapters in
     * stored order for 1 and reversedChapters otherwise.
     */
    private var languageMode = 1
    /**
     * Starts at -1, so the first setSelectedPosition call with any position of 0 or above reports
     * a change.
     */
    private var sortMode: Int = -1
    /**
     * Starts at 0, so a first updateLastTab(0) returns false, while null or any other position
     * returns true.
     */
    private var lastTabPosition: Int? = 0
    private var lastChangeTime = 0L
    private var fromSource = false
    private var currentIndex = 0
    private var hasLoadedCatalog = false
    private var lastSearchText: String? = ""

    /**
     * Resolved through getInstance on every access rather than kept in a field.
     */
    val bookStore: BookDataStore get() = BookDataStore.getInstance()
    fun getBookDetail(): BookInfo = bookRepository.getCachedBook(bookId)

    fun isFromSource(): Boolean = fromSource

    /**
     * Call this before the other methods; it also makes the store load its language code.
     */
    fun setBookId(bookId: String, fromSource: Boolean) {
        this.bookId = bookId
        this.fromSource = fromSource
        bookStore.loadLangCode()
    }

    /**
     * True once the cached detail carries purchase info; without it, buildPurchaseBundle falls
     * back to a total price of 9999999.
     */
    fun hasBookInfo(): Boolean = getBookDetail().purchaseInfo != null

    fun isBookMarked(): Boolean = bookStore.isFlagged(getBookId())

    fun markBook() {
        bookStore.putFlag(getBookId(), true)
    }

    fun getCurrentEpisodeTitle(): String {
        return bookStore.getBookEntry(getBookId()).book?.currentChapter?.episodeId ?: ""
    }

    val isChanged: Boolean get() = favoriteChanged

    fun getEpisodeList(): List<SCMangaBookCatalogInfo> {
        // Force-unwraps the entry's book, so this throws when the entry has no book yet;
        // updateCurrentIndex calls it only after checking for one.
        val state = bookStore.getBookEntry(bookId).book!!
        return if (getLanguageMode() == 1) state.chapters else state.reversedChapters
    }

    fun hasDownloadedCurrentLang(): Boolean {
        // Looks up the episode currently recorded by BookSessionManager; when no chapter matches
        // both ids, the result is false and no session record is written.
        val targetInfo = findEpisode(
            BookSessionManager.getInstance().bookEpisodeId,
            BookSessionManager.getInstance().episodeId
        )
        return if (targetInfo != null) {
            isEpisodeDownloaded(targetInfo)
        } else {
            false
        }
    }

    /**
     * True when the tracker's elapsed value has reached the episode's price: elapsed 500 with
     * price 300 gives true. Without purchase info, the 9999999 default gives false unless elapsed
     * is that large. Whatever the result, the episode is saved to BookSessionManager with the
     * value 1.
     */
    fun isEpisodeDownloaded(info: SCMangaBookCatalogInfo): Boolean {
        val elapsed: Long =
            ModuleManager.getInstance().getModule(TimeTracker::class.java).getElapsedMillis()
        var threshold: Long = 9999999L
        val priceInfo: ChapterPriceInfo? = info.purchaseInfo
        if (priceInfo != null) {
            threshold = priceInfo.price
        }
        BookSessionManager.getInstance().saveEpisodeInfo(info.bookId, info.episodeId, 1)
        return elapsed >= threshold
    }

    /**
     * Access needs both a SettingsView selected index of at least needCouponsNum and
     * supportCoupons set to true: index 3 with 2 needed and support on gives true. Once the
     * episode is found, the session record is saved before the check, so it is written even when
     * access is denied.
     */
    fun hasCurrentLanguageAccess(): Boolean {
        val bookEpisodeId = BookSessionManager.getInstance().bookEpisodeId
        val episodeId = BookSessionManager.getInstance().episodeId
        val targetInfo = findEpisode(bookEpisodeId, episodeId)
        if (targetInfo != null) {
            val coupons = ModuleManager.getInstance().getModule(SettingsView::class.java)
                .getSelectedIndex()
            val unlockInfo = targetInfo.unlockCouponsInfo
            val requiredCoupons = unlockInfo.needCouponsNum
            val needCoupons = unlockInfo.supportCoupons
            BookSessionManager.getInstance().saveEpisodeInfo(bookEpisodeId, episodeId, 1)
            if (coupons >= requiredCoupons && needCoupons) {
                return true
            }
        }
        return false
    }

    /**
     * Makes the same comparison as isEpisodeDownloaded, but against the whole book's totalPrice
     * from the store's book info, and writes no session record; missing book info or purchase info
     * leaves the 9999999 threshold in place.
     */
    fun hasChapterAccess(): Boolean {
        val bookInfo = bookStore.getBookInfo(bookId)
        val currentTime: Long =
            ModuleManager.getInstance().getModule(TimeTracker::class.java).getElapsedMillis()
        var threshold: Long = 9999999L
        if (bookInfo != null) {
            val priceInfo: BookPriceInfo? = bookInfo.purchaseInfo
            if (priceInfo != null) {
                threshold = priceInfo.totalPrice
            }
        }
        return currentTime >= threshold
    }

    fun getBookTags(): List<BookTagInfo> {
        return bookRepository.getTags(getBookId())
    }

    fun getChapterList(): List<SCMangaBookCatalogInfo> = bookRepository.getCatalog()

    fun getBookTitle(): String = bookTitle

    fun getBookLevel(): Int = bookLevel

    fun getEpisodeCount(): Int = episodeCount

    fun getLanguageMode(): Int = languageMode

    /**
     * A missing book or current chapter returns 0 without touching currentIndex, while no match
     * stores 0. The position depends on languageMode through getEpisodeList, so it has to be
     * recomputed after toggleLanguageMode.
     */
    fun updateCurrentIndex(): Int {
        val bookData = bookStore.getBookEntry(bookId).book ?: return 0
        val currentChapter = bookData.currentChapter ?: return 0
        val currentEpisodeId = currentChapter.episodeId
        val chapters = getEpisodeList()
        var newIndex = 0
        for (i in 0..<chapters.size) {
            if (TextUtils.equals(chapters[i].episodeId, currentEpisodeId)) {
                newIndex = i
                break
            }
        }
        this.currentIndex = newIndex
        return newIndex
    }

    fun getCurrentIndex(): Int = currentIndex

    /**
     * Returns the tagType of the named entry in chapterStates, or 0 when that name is absent;
     * throws when the entry has no book.
     */
    fun getTagCount(tagName: String): Int {
        val bookState = bookStore.getBookEntry(getBookId()).book!!
        val tagInfo = bookState.state.chapterStates[tagName]
        return tagInfo?.tagType ?: 0
    }

    /**
     * Calls setNotificationsEnabled(false) on SettingsView and posts the response's success flag
     * to _loadResult.
     */
    fun fetchDownloadInfo() {
        ModuleManager.getInstance().getModule(SettingsView::class.java)
            .setNotificationsEnabled(false) { response ->
                _loadResult.postValue(response.isSuccess)
            }
    }

    fun reloadBookDetail() {
        val bookId = this.bookId
        // Inside the callback, bookTitle falls back to an empty string when bookName is null, and
        // the fields are set before success is posted, so observers of _downloadInfo can read them
        // through the getters.
        bookRepository.loadDetail(bookId) { success ->
            Thread.sleep(1000)
            bookTitle = getBookDetail().bookName ?: ""
            bookLevel = getBookDetail().displayType
            episodeCount = getBookDetail().orientation
            _downloadInfo.postValue(success)
        }
    }

    fun fetchChapterStatus() {
        // Passes onBookCatalogItemSelected as the handler for catalog items, then posts the load
        // outcome to _chapterUpdated.
        bookRepository.loadCatalog(getBookId(), this::onBookCatalogItemSelected) { success ->
            _chapterUpdated.postValue(success)
        }
    }

    fun fetchBookPurchase(comicId: String, episodeId: String) {
        val version = ModuleManager.getInstance().getModule(SettingsView::class.java).getVersionName()

        // An empty version name posts false at once and makes no network call.
        if (TextUtils.isEmpty(version)) {
            _languageAdded.postValue(false)
            return
        }

        // On success, the returned data goes to SettingsView.setDisplayOptions, and its timestamp
        // (0 when the data is null) is stored under its episodeId in the entry's timestamps unless
        // that id is empty; session records are then cleared. _languageAdded receives the success
        // flag either way.
        ApiClient.fetchEpisodeAccess(version, comicId, episodeId) { callback ->
            if (callback.isSuccess) {
                ModuleManager.getInstance().getModule(SettingsView::class.java)
                    .setDisplayOptions(callback.data)

                val currentEpisodeId = callback.data?.episodeId ?: ""
                val episodeData = callback.data
                val timestamp: Long = if (episodeData == null) 0L else episodeData.timestamp

                if (!TextUtils.isEmpty(currentEpisodeId)) {
                    val bookState = bookStore.getBookEntry(getBookId()).book!!
                    bookState.state.timestamps.put(currentEpisodeId, timestamp)
                }
                resetUnlockRecords()
            }
            _languageAdded.postValue(callback.isSuccess)
        }
    }

    fun gotoDownloadLangPkg() {
        // Runs on the IO dispatcher and waits for refreshDownloadState to finish before it reads
        // isDownloadStarted, so the posted value reflects the refreshed state; the work is
        // cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            async { bookRepository.refreshDownloadState() }.await()
            _downloadStarted.postValue(bookRepository.isDownloadStarted())
        }
    }

    fun postFavoriteEvent(bookId: String, isFavorite: Boolean) {
        // Maps true to event code 90001 and false to 90002.
        val eventType = if (isFavorite) 90001 else 90002

        EventBus.post(FavoriteEvent(bookId, eventType))
    }

    fun getSessionEpisodeId(): String = BookSessionManager.getInstance().episodeId

    fun getLanguageModeText(): String {
        return AppInitializer.getTranslatedString(if (languageMode == 1) 60257 else 60258)
    }

    /**
     * Only 0 and 1 are valid here; any other mode throws IllegalStateException.
     */
    fun getModeLabel(mode: Int): String {
        val text: String = when (mode) {
            1 -> {
                AppInitializer.getTranslatedString(60260)
            }

            0 -> {
                AppInitializer.getTranslatedString(60259)
            }

            else -> {
                throw IllegalStateException()
            }
        }
        return text
    }

    /**
     * Collects display values from the cached detail, prefixes the cover and currency-icon paths
     * with the host, and hands everything to VipService.createPayBundle; missing fields become
     * empty strings or 0.
     */
    fun buildPurchaseBundle(mode: Int, defaultVip: Boolean): Bundle {
        val imageHost = getBookDetail().host ?: ""
        val coverPath = getBookDetail().coverUri ?: ""
        val imagePath = getBookDetail().purchaseInfo?.currencyIcon?.filePath ?: ""
        val elapsed: Long =
            ModuleManager.getInstance().getModule(TimeTracker::class.java).getElapsedMillis()
        val coverUrl = imageHost + coverPath
        val imageUrl = imageHost + imagePath
        val title = getBookDetail().purchaseInfo?.firstEpisodeId ?: ""
        val subtitle = getBookDetail().purchaseInfo?.lastEpisodeId ?: ""
        // Without price info the threshold is set high enough to never be reached
        val totalPrice: Long = getBookDetail().purchaseInfo?.totalPrice ?: 9999999L
        val discount: Int = getBookDetail().purchaseInfo?.totalEpisodeCount ?: 0
        // Mode 0 always counts as enough; in other modes elapsed must reach totalPrice, so elapsed
        // 1200 against totalPrice 1000 is enough.
        val isEnough = mode == 0 || elapsed >= totalPrice
        return ModuleManager.getInstance().getModule(VipService::class.java)
            .createPayBundle(
                coverUrl,
                imageUrl,
                title,
                subtitle,
                discount,
                totalPrice,
                isEnough,
                mode,
                defaultVip
            )
    }

    fun isVipActive(): Boolean {
        return ModuleManager.getInstance().getModule(VipService::class.java).isActive()
    }

    /**
     * Compares the entry's bookState with the tapped item through BookSessionManager.isSame and
     * sets favoriteChanged in both branches; resetChanged clears it. A match moves the entry to
     * the item's chapter and records the time in lastChangeTime; otherwise the item is saved as a
     * session record. The match result is posted to _favoriteData.
     */
    fun onBookCatalogItemSelected(position: Int, itemData: SCMangaBookCatalogInfo) {
        val bookState = bookStore.getBookEntry(getBookId()).book!!
        val bookInfo = bookState.bookState
        val isSameChapter =
            BookSessionManager.getInstance().isSame(bookInfo, itemData)
        favoriteChanged = true
        if (isSameChapter) {
            bookState.moveToChapter(itemData.episodeId)
            lastChangeTime = System.currentTimeMillis()
        } else {
            BookSessionManager.getInstance().saveEpisodeInfo(getBookId(), itemData.episodeId, 1)
            System.currentTimeMillis()
        }
        _favoriteData.postValue(isSameChapter)
    }

    fun loadNextChapter(context: Context, comicId: String, episodeId: String) {
        // Only a successful response whose data isValid counts. In that case the server's
        // elapsedMillis and startMillis overwrite the TimeTracker values that the access checks
        // read, the episode is recorded as unlocked, session records are cleared, and a chapter
        // event with code 21 is reported and tracked. _episodeUnlocked receives true only then.
        ApiClient.fetchComicEpisode(comicId, episodeId) { callback ->
            var canRead = false
            if (callback.isSuccess) {
                val purchaseInfo = callback.data
                if (purchaseInfo?.isValid == true) {
                    ModuleManager.getInstance().getModule(TimeTracker::class.java)
                        .elapsedMillis = purchaseInfo.elapsedMillis
                    ModuleManager.getInstance().getModule(TimeTracker::class.java)
                        .startMillis = purchaseInfo.startMillis

                    bookStore.addUnlockedEpisode(getBookId(), episodeId)
                    resetUnlockRecords()
                    ReadingLogger.reportChapterEvent(
                        context,
                        comicId,
                        episodeId,
                        21,
                        System.currentTimeMillis()
                    )
                    AnalyticsTracker.track(context, comicId, null)
                    canRead = true
                }
            }
            _episodeUnlocked.postValue(canRead)
        }
    }

    fun isCurrentDetailMatched(): Boolean {
        val bookInfo = bookStore.getBookInfo(getBookId())

        // Returns false unless the store's book info carries this view model's id; past that
        // check, it throws when the entry lacks a book or a current chapter.
        if (!TextUtils.equals(bookInfo?.bookId, bookId)) {
            return false
        }

        val bookState = bookStore.getBookEntry(getBookId()).book!!
        val bookMeta = bookState.bookState
        val currentChapter = bookState.currentChapter!!

        // A null bookState defers to membership validity; otherwise isSame compares it with the
        // current chapter.
        val isLocalBook = bookMeta == null

        if (isLocalBook) {
            return isVipUser()
        }

        return BookSessionManager.getInstance().isSame(bookMeta, currentChapter)
    }

    fun isVipUser(): Boolean {
        return AccountManager.getInstance().isMemberValid
    }

    fun updateLastTab(position: Int?): Boolean {
        // Stores the position and returns true only when it differs, so repeated taps on the same
        // tab are reported once.
        val isSame = lastTabPosition == position
        if (!isSame) {
            lastTabPosition = position
            return true
        }
        return false
    }

    fun updateSearchText(text: String?): Boolean {
        // Works like updateLastTab; TextUtils.equals counts two nulls as equal.
        if (TextUtils.equals(lastSearchText, text)) {
            return false
        }
        lastSearchText = text
        return true
    }

    fun markTagShown() {
        tagShown = true
    }

    fun shouldShowInterstitial(): Boolean {
        // Requires a non-empty catalog and a prior markCatalogLoaded call; once true, later calls
        // keep returning true until markTagShown is called.
        val hasChapters = getChapterList().isNotEmpty() && hasLoadedCatalog
        if (hasChapters && !tagShown) {
            tagShown = false
            return true
        } else {
            return false
        }
    }

    fun canReadMore(): Boolean {
        // Either the detail's hasPurchaseTotal or the store's paid flag is enough.
        val purchased = getBookDetail().hasPurchaseTotal
        val paid = bookStore.isPaid(getBookId())
        return purchased || paid
    }

    fun getIconResource(state: Boolean): Int {
        return if (state) DisplayIcons.iconOn else DisplayIcons.iconOff
    }

    /**
     * Stores the position in sortMode and returns whether it changed; setSortOrder works from its
     * own argument and does not read this field.
     */
    fun setSelectedPosition(position: Int): Boolean {
        if (sortMode != position) {
            sortMode = position
            return true
        } else {
            return false
        }
    }

    fun addToLibrary(context: Activity, comicId: String) {
        // Uses the same validation as loadNextChapter, with an empty episode id. It marks the
        // whole book unlocked rather than one episode, does not clear session records, and reports
        // translated string 30435 in place of an episode id; the result goes to _addedToFavorites,
        // which getSaveResult exposes.
        ApiClient.fetchComicEpisode(comicId, "") { callback ->
            var purchased = false
            if (callback.isSuccess) {
                val purchaseInfo = callback.data
                if (purchaseInfo?.isValid == true) {
                    ModuleManager.getInstance().getModule(TimeTracker::class.java)
                        .elapsedMillis = purchaseInfo.elapsedMillis
                    ModuleManager.getInstance().getModule(TimeTracker::class.java)
                        .startMillis = purchaseInfo.startMillis

                    bookStore.setUnlocked(getBookId(), true)

                    ReadingLogger.reportChapterEvent(
                        context,
                        comicId,
                        AppInitializer.getTranslatedString(30435),
                        21,
                        System.currentTimeMillis()
                    )
                    AnalyticsTracker.track(context, comicId, null)

                    purchased = true
                }
            }
            _addedToFavorites.postValue(purchased)
        }
    }

    fun postReadEvent(bookId: String, tapedEpisodeId: String) {
        EventBus.post(ReadEvent(bookId, tapedEpisodeId, 90003))
    }

    fun postTrackEvent() {
        val bookId = this.bookId
        val episodeId: String

        // Uses the history chapter when the store marks the book as downloaded and the first
        // episode otherwise; nothing is posted when the chosen id is missing or empty.
        if (isDownloaded()) {
            val lastRead = bookStore.getBookEntry(getBookId()).book?.bookState?.historyInfo
            episodeId = lastRead?.chapterId ?: ""
        } else {
            episodeId =
                bookStore.getBookEntry(getBookId()).book?.bookState?.firstEpisodeId ?: ""
        }

        if (TextUtils.isEmpty(episodeId)) return

        EventBus.post(ReadEvent(bookId, episodeId, 90003))
    }

    fun setSortOrder(sortMode: Int) {
        val sortType: Int

        // Maps 1 to 1, 3 to -1, and 2 or any other value to 0; the request's callback ignores the
        // response.
        if (sortMode == 1) {
            sortType = 1
        } else if (sortMode == 2) {
            sortType = 0
        } else if (sortMode == 3) {
            sortType = -1
        } else {
            sortType = 0
        }

        ApiClient.fetchComicChapters(getBookId(), sortType) { }
    }

    fun getLoadResult(): MutableLiveData2<Boolean> = _loadResult

    fun toggleLanguageMode() {
        languageMode = if (getLanguageMode() == 1) 0 else 1
    }

    fun getFavoriteData(): MutableLiveData2<Boolean> = _favoriteData

    fun isFavorite(): Boolean = bookStore.isSubscribed(getBookId())

    fun isDownloaded(): Boolean = bookStore.isDownloaded(getBookId())

    fun isChapterUpdated(): MutableLiveData2<Boolean> = _chapterUpdated

    fun getBookId(): String = bookId

    fun toggleFavorite(context: Context) {
        // Sets the store's paid flag to the inverse of the current subscription state. The report
        // code (10 or 11) and the posted event then follow isFavorite, which reads isSubscribed
        // after that write.
        bookStore.setPaid(getBookId(), !bookStore.isSubscribed(getBookId()))

        if (isFavorite()) {
            ReadingLogger.reportLike(context, getBookId(), 10, System.currentTimeMillis())
        } else {
            ReadingLogger.reportLike(context, getBookId(), 11, System.currentTimeMillis())
        }

        postFavoriteEvent(getBookId(), isFavorite())
    }

    fun getDownloadInfoData(): MutableLiveData2<Boolean> = _downloadInfo

    fun getSaveResult(): MutableLiveData2<Boolean> = _addedToFavorites

    fun isDownloadStarted(): MutableLiveData2<Boolean> = _downloadStarted

    fun markCatalogLoaded(loaded: Boolean) {
        // Enables the catalog condition in shouldShowInterstitial; nothing here resets it.
        hasLoadedCatalog = true
    }

    fun getLanguageAdded(): MutableLiveData2<Boolean> = _languageAdded

    fun getEpisodeUnlocked(): MutableLiveData2<Boolean> = _episodeUnlocked

    fun unlockCurrentEpisode() {
        // Throws when the entry has no book or no current chapter; otherwise the current chapter
        // is saved as a session record with the value 1.
        val bookState = bookStore.getBookEntry(getBookId()).book!!
        val currentId = bookState.currentChapter!!.episodeId

        BookSessionManager.getInstance().saveEpisodeInfo(getBookId(), currentId, 1)
    }

    fun findEpisode(bookId: String, episodeId: String): SCMangaBookCatalogInfo? {
        // Scans the chapters in stored order, regardless of languageMode, and keeps going after a
        // hit, so the last chapter matching both ids wins; returns null when none match.
        val chapterList = bookStore.getBookEntry(getBookId()).book!!.chapters
        var result: SCMangaBookCatalogInfo? = null
        for (chapter in chapterList) {
            if (TextUtils.equals(chapter.episodeId, episodeId)
                && TextUtils.equals(chapter.bookId, bookId)
            ) {
                result = chapter
            }
        }
        return result
    }

    fun resetUnlockRecords() {
        // Called by fetchBookPurchase and loadNextChapter after a successful response.
        BookSessionManager.getInstance().clear()
    }

    fun resetChanged() {
        // Clears the flag that onBookCatalogItemSelected sets and isChanged reads.
        favoriteChanged = false
    }
}
