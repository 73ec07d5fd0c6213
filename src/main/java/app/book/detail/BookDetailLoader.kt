/*
 * Loads a book's detail and its chapter catalog through ApiClient and turns each response into
 * model objects. The results are stored in the BookDataStore entry for that book id.
 * onDetailResult builds a BookInfo, replaces the entry's ChapterNavigator with a new one, and
 * picks the language file that refreshDownloadState later downloads. onCatalogResult reads that
 * navigator's bookState and then builds the chapter list, trial coupons and starting chapter, so
 * the detail must already be stored for the same id or the `!!` reads throw. The instance holds
 * bookId, catalog, onTapListener and langInfo across these calls.
 */
package app.book.detail

import android.text.TextUtils
import sdk.model.data.common.BookChapters as FeedResponse
import app.manga.bookstate.BookDataStore
import app.reader.chapter.ChapterNavigator
import app.core.resources.AppInitializer
import app.log.Logger
import app.manga.book.BookCatalogInfo
import app.manga.book.BookChapterHistoryInfo
import app.manga.book.BookEpisodePurchaseInfo
import app.manga.book.BookEpisodeUnlockCouponsInfo
import app.manga.book.BookInfo
import app.manga.book.BookLikeInfo
import app.manga.book.BookPurchaseInfo
import app.manga.book.BookTagInfo
import app.manga.episode.LangInfo
import app.manga.info.CommonPicInfo
import app.net.call.ApiClient
import app.net.call.result.Response
import sdk.model.data.comic.BookInfo as RemoteConfig
import app.content.ContentSaveFactory
import app.session3.SessionManager

class BookDetailLoader {
    /**
     * Overwritten by loadDetail and loadCatalog. refreshDownloadState uses it as the store key.
     */
    var bookId: String = ""
    /**
     * Result of the last startLangDownload call. It stays false until refreshDownloadState finds
     * both a uri and a file name.
     */
    var downloadStarted: Boolean = false
    /**
     * Rebuilt in place on every catalog response that has entries. getCatalog returns this same
     * list, so callers see later rebuilds.
     */
    private var catalog: MutableList<BookCatalogInfo> = mutableListOf()
    /**
     * Set by loadCatalog before the request, so every BookCatalogInfo built in the callback
     * carries it.
     */
    private var onTapListener: ((Int, BookCatalogInfo) -> Unit)? = null
    /**
     * Null until a successful detail response with data. While it is null, refreshDownloadState
     * takes the false branch.
     */
    private var langInfo: MangaBookLangBean? = null

    fun getCatalog(): List<BookCatalogInfo> = catalog

    /**
     * Throws NullPointerException when the entry has no navigator yet.
     */
    fun getCachedBook(bookId: String): BookInfo =
        BookDataStore.instance.getBookEntry(bookId).book!!.bookState

    fun getTags(bookId: String): List<BookTagInfo> =
        getCachedBook(bookId).tagList ?: mutableListOf()

    fun isDownloadStarted(): Boolean = downloadStarted

    /**
     * The download URL is host followed by uri. The flag stored for bookId is the start result, or
     * false when uri or file name is empty.
     */
    fun refreshDownloadState() {
        val uri = langInfo?.langUri
        val fileName = langInfo?.langFileName
        val host = langInfo?.langHost
        val md5 = langInfo?.langMD5

        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(fileName)) {
            downloadStarted = ContentSaveFactory.instance
                .startLangDownload(bookId, host + uri, md5, fileName)
            BookDataStore.instance.putFlag(bookId, downloadStarted)
        } else {
            BookDataStore.instance.putFlag(bookId, false)
        }
    }

    /**
     * A failed response, or a successful one with null data, leaves the store and langInfo
     * unchanged.
     */
    fun onDetailResult(it: Response<RemoteConfig>) {
        val data = it.data
        if (!it.isSuccess) return

        if (data != null) {
            // Build tag list
            val tagMap = mutableMapOf<String, BookTagInfo>()
            val entryList = data.entries ?: mutableListOf()
            // tagList keeps every entry in order. tagMap is keyed by name, so entries with a
            // duplicate tagName keep only the last tag.
            val tagList = entryList.map {
                val tag = BookTagInfo(it.tagId, it.tagName, it.tagType)
                tagMap[it.tagName] = tag
                tag
            }

            // Extract fields
            val currentChapterId = data.session?.key ?: ""
            val expiryTime = data.session?.expiry ?: 0L
            val coverUrl = data.banner?.path ?: ""
            val coverWidth = data.banner?.width ?: 0
            val coverHeight = data.banner?.height ?: 0
            val disable = data.enabled
            val langHost = SessionManager.resolveHost(data.host)
            val bookName = data.items?.name ?: AppInitializer.getTranslatedString(60267)
            // Empty when items or phone is missing. Otherwise the resolved host is prefixed to the
            // phone value.
            val timestamp = data.items?.phone?.let { langHost + it } ?: ""
            val ready = data.ready
            val language2 = data.region ?: ""

            // Purchase info exists only when the response carries a popup. Missing image fields
            // default to empty strings and zero sizes.
            val purchaseInfo = if (data.popup != null) {
                val popup = data.popup
                BookPurchaseInfo(
                    popup.time,
                    popup.amount,
                    CommonPicInfo(
                        popup.image?.path ?: "",
                        popup.image?.md5 ?: "",
                        popup.image?.fileName ?: "",
                        popup.image?.width ?: 0,
                        popup.image?.height ?: 0
                    ),
                    data.popup?.title ?: "",
                    data.popup?.content ?: "",
                    data.popup?.state ?: 0
                )
            } else null

            // Parse language list
            val link = data.tags
            // Every LangInfo built here shares the same resolved langHost.
            val rewards: MutableList<LangInfo> = ArrayList()
            if (link != null && link.isNotEmpty()) {
                for (tag in link) {
                    val langBean = LangInfo(
                        tag.title, tag.url, langHost,
                        tag.color, tag.kind, tag.subtitle
                    )
                    rewards.add(langBean)
                }
            }

            val lang = data.mode
            // These default to the mode file and are replaced only when a stored language code
            // matches an entry.
            var langUri = lang?.path ?: ""
            var langFileName = lang?.fileName ?: ""
            var langMd5 = lang?.md5 ?: ""

            val currentLang = BookDataStore.instance.loadLangCode()

            // Without a chosen language, pick the one matching the default file; otherwise use the chosen one's files
            if (!rewards.isEmpty()) {
                if (TextUtils.isEmpty(currentLang)) {
                    // With no stored code and a default file name such as "book_en.zip", the first
                    // entry whose languageCode occurs in it is saved as the code. The default file
                    // fields are kept unchanged.
                    val chapter = rewards.firstOrNull { langFileName.contains(it.languageCode) }
                    chapter?.let {
                        BookDataStore.instance.setLangCode(it.languageCode)
                    }
                } else {
                    // Matching uses contains on the stored code. With a stored code "zh-TW" and
                    // entries ordered "zh", "zh-TW", the "zh" entry wins.
                    val chapter = rewards.firstOrNull { currentLang.contains(it.languageCode) }
                    if (chapter != null) {
                        langUri = chapter.filePath
                        langFileName = chapter.fileName
                        langMd5 = chapter.fileMd5
                    }
                }
            }

            val quota = data.quota
            val maxAvailable = quota?.max ?: 0
            val maxFree = quota?.step ?: 0
            val maxVip = quota?.min ?: 0
            // Quota max, step and min go in that order into BookLikeInfo. A missing quota gives
            // all zeros.
            val tipsBean = BookLikeInfo(maxAvailable, maxFree, maxVip)

            val production = data.description ?: ""
            val chapterTitle = data.title ?: ""
            val edition = data.limit.toString()
            val length = data.offset
            val typeStr = data.type ?: ""
            val allowSave = data.priority
            val visitLimit = data.label ?: ""
            val shareLimit = data.maxItems
            val allowStorage = data.storage
            val tryProduct = data.premium
            val featured = data.featured
            val finished = data.finished
            val displayType = data.displayType

            val statusChange = Pair(coverWidth, coverHeight)
            val chapterHistoryInfo = BookChapterHistoryInfo(currentChapterId, expiryTime)

            val meta = BookInfo(
                production, chapterTitle, edition, length, typeStr,
                tagList, allowSave,
                visitLimit, shareLimit, allowStorage, tryProduct, featured, finished,
                displayType, langHost, coverUrl, statusChange,
                disable, chapterHistoryInfo, bookName, timestamp, ready,
                purchaseInfo, rewards, language2, tipsBean
            )

            // A new ChapterNavigator replaces any earlier one, so the state read next is fresh and
            // earlier chapter state is dropped.
            BookDataStore.instance.getBookEntry(bookId).book = ChapterNavigator(meta)
            val book = BookDataStore.instance.getBookEntry(bookId).book!!.state
            book.chapterStates.putAll(tagMap)
            // A book counts as ready only with a positive session expiry. onCatalogResult uses
            // this flag to choose between resuming and starting at the first entry.
            book.isReady = expiryTime > 0L
            book.currentChapterId = currentChapterId
            book.lastSyncTime = System.currentTimeMillis()
            book.isFailed = disable
            // With no current chapter, paging restarts at offset 0 with a limit of 1.
            if (TextUtils.isEmpty(book.currentChapterId)) {
                book.pageOffset = 0
                book.pageLimit = 1
            }
            book.isRefreshing = ready
            book.isCached = ready

            // Holds the chosen language's files when one matched, otherwise the mode's defaults.
            langInfo = MangaBookLangBean(langHost, langUri, langFileName, langMd5)
        }
    }

    fun onCatalogResult(path: String, it: Response<FeedResponse>) {
        val data = it.data
        if (!it.isSuccess) return
        // Records are cleared on any successful response, even when data turns out to be null.
        BookDataStore.instance.setRecords(emptyList())
        if (data == null) return
        val entryList = data.catalogList
        if (entryList == null || entryList.isEmpty()) {
            // A null or empty list is only logged. The previous catalog and navigator state are
            // kept.
            Logger.logMessage(
                String.format(
                    AppInitializer.getTranslatedString(30774),
                    entryList == null,
                    entryList?.isEmpty()
                )
            )
            return
        }

        // Find the first entry whose status is neither 0 nor 1
        var maxIndex = entryList.size - 1
        var minValue = -1

        var i = 0
        var isMarked = false
        // Visits each index once and breaks after the last one. The list is non-empty here, so
        // index 0 is valid.
        while (true) {
            val i2 = i + 1
            val entry = entryList[i]
            if (entry.status != 0) {
                if (entry.status != 1 && !isMarked) {
                    minValue = i
                    isMarked = true
                }
                if (i2 > maxIndex) break
                i = i2
            } else {
                if (i2 > maxIndex) break
                i = i2
            }
        }

        // Trial is offered for 30% of the entries from that point on
        val calculate = ((entryList.size - minValue) * 0.3).toInt()
        val url = SessionManager.resolveHost(data.host)
        val bookDataStore = BookDataStore.instance.getBookEntry(path).book!!.bookState
        // Entries at index 0 through transEpisodes - 1 are flagged inHistory. For example,
        // transEpisodes 3 flags indices 0 to 2.
        val chapterIdxStart = bookDataStore.transEpisodes - 1
        val currentChapterId = bookDataStore.historyInfo.chapterId
        // When true, every entry's purchase status becomes 2, whatever its own status.
        val readStatus = bookDataStore.onlyForVip

        var vipCount = 0
        var vipPosition = 0
        var isVipPurchased = false
        var autoStart = 0
        var chapterCount = 0
        var hasVip = false
        var hasUnreadFound = false

        this@BookDetailLoader.catalog.clear()
        entryList.forEach {
            val meta = it.pic
            val title = meta?.path ?: ""
            val coverUrl = it.pic
            val coverWidth = coverUrl?.width ?: 0
            val coverHeight = it.pic
            val coverHeight2 = coverHeight?.height ?: 0
            // vipCount is the current entry's index. It is incremented at the end of each
            // iteration.
            val inHistory = vipCount <= chapterIdxStart

            // An episodeId that is not a number is logged and stored as 0.
            val data = try { it.episodeId.toInt() } catch (e: Exception) {
                Logger.logExceptionWithMessage(e, AppInitializer.getTranslatedString(30775)); 0
            }

            val purchaseStatus = if (readStatus) 2 else it.status
            val autoBuy = it.autoBuy

            // A purchase record is kept only when the effective status is neither 0 nor 1.
            val update: BookEpisodePurchaseInfo? =
                if (it.purchaseRecord != null && purchaseStatus != 0 && purchaseStatus != 1) {
                    val record = it.purchaseRecord
                    BookEpisodePurchaseInfo(
                        record.time,
                        record.amount,
                        CommonPicInfo(
                            record.image.path ?: "",
                            record.image.md5 ?: "",
                            record.image.fileName ?: "",
                            record.image.width,
                            record.image.height
                        )
                    )
                } else null

            // Trials go to the first `calculate` entries at or after minValue. In the example
            // above, indices 2 and 3 get them.
            val tryStatus: BookEpisodeUnlockCouponsInfo =
                if (minValue != -1 && vipCount >= minValue && vipPosition < calculate) {
                    vipPosition++
                    BookEpisodeUnlockCouponsInfo(true, 1, it.vip, it.expireTime, url + it.tryInfo.path)
                } else {
                    BookEpisodeUnlockCouponsInfo(false, 1, false, 0L, "")
                }

            val subtitle = it.episodeId ?: ""
            val overview = it.title ?: ""

            this@BookDetailLoader.catalog.add(
                BookCatalogInfo(
                    path, data, subtitle, overview,
                    inHistory, url, title,
                    Pair(coverWidth, coverHeight2),
                    autoBuy, update, tryStatus, purchaseStatus, this@BookDetailLoader.onTapListener
                )
            )

            // setAutoBuy is called at most once per catalog, for the first entry with autoBuy set.
            if (autoBuy && !hasVip) {
                BookDataStore.instance.setAutoBuy(path, true)
                hasVip = true
            }

            // The book is marked locked if any entry kept a purchase record.
            if (update != null && !hasUnreadFound) {
                hasUnreadFound = true
                isVipPurchased = true
            }

            // Only the first entry whose id equals the history chapter counts, and only when the
            // book is downloaded. Otherwise autoStart stays 0.
            if (chapterCount == 0 &&
                (TextUtils.equals(currentChapterId, it.episodeId) && BookDataStore.instance.isDownloaded(path))
            ) {
                autoStart = vipCount
                chapterCount = 1
            }
            vipCount++
        }

        // With no per-entry record, the book-level popup purchase info decides the lock.
        if (!isVipPurchased) {
            isVipPurchased = BookDataStore.instance.getBookInfo(path)?.purchaseInfo != null
        }

        val book = BookDataStore.instance.getBookEntry(path).book!!
        // The navigator receives the same list instance that catalog holds.
        book.loadChapters(this@BookDetailLoader.catalog)
        val book2 = BookDataStore.instance.getBookEntry(path).book!!.state
        val navigator = BookDataStore.instance.getBookEntry(path).book!!
        book2.isLocked = isVipPurchased

        val chapterId: String
        // A ready book resumes at autoStart. Otherwise paging resets to the first entry, which
        // also becomes the current chapter.
        if (book2.isReady) {
            book2.pageOffset = autoStart
            book2.pageLimit = 1
            chapterId = this@BookDetailLoader.catalog[autoStart].episodeId
        } else {
            book2.pageOffset = 0
            book2.pageLimit = 1
            book2.lastSyncTime = System.currentTimeMillis()
            val firstId = entryList[0].episodeId
            book2.currentChapterId = firstId
            chapterId = entryList[0].episodeId
        }
        // Runs after the paging fields are set, so the move uses the chosen offset.
        navigator.moveToChapter(chapterId)
    }

    /**
     * onDetail receives the success flag after onDetailResult has already updated the store.
     */
    fun loadDetail(id: String, onDetail: (Boolean) -> Unit) {
        bookId = id
        ApiClient.fetchBookInfo(id, false) {
            onDetailResult(it)
            onDetail(it.isSuccess)
        }
    }

    /**
     * The id doubles as the store key (path) for every catalog write.
     */
    fun loadCatalog(
        id: String,
        onTap: (Int, BookCatalogInfo) -> Unit,
        onCatalog: (Boolean) -> Unit
    ) {
        bookId = id
        onTapListener = onTap
        ApiClient.fetchBookChapters(id) {
            onCatalogResult(id, it)
            onCatalog(it.isSuccess)
        }
    }

    /**
     * refreshDownloadState combines these fields as host + uri, with the file name and MD5 passed
     * alongside.
     */
    data class MangaBookLangBean(val langHost: String, val langUri: String, val langFileName: String, val langMD5: String) {
        override fun toString(): String {
            return "MangaBookLangBean(langHost=" + langHost + ", langUri=" + langUri + ", langFileName=" + langFileName + ", langMD5=" + langMD5 + ")"
        }
    }
}
