/*
 * Gathers what the app knows about one book: text, tags, episode and translation counts, layout
 * and VIP flags, cover, favourite and reading-history state, author, whole-book purchase data,
 * translation files, first episode and like counts.
 */
package app.manga.book

import app.manga.episode.LangInfo

/**
 * Only purchaseInfo may be null; historyInfo and likeInfo always hold a value. Generated equality
 * compares tagList and translateFiles element by element and coverWHPair by both parts.
 */
data class BookInfo(
    val bookId: String,
    val bookName: String,
    val region: String,
    val orientation: Int, // 翻页方向
    val bookDes: String,
    val tagList: List<BookTagInfo>,
    val episodeCount: Int,
    val viewCount: String,
    val updateStatus: Int, // 是否完结
    val transStatus: Int, // 翻译状态
    val transEpisodes: Int,

    val showMargin: Boolean,
    val onlyForVip: Boolean,
    val displayType: Int,
    val host: String,
    val coverUri: String,
    val coverWHPair: Pair<Int, Int>,

    val hasFav: Boolean,
    val historyInfo: BookChapterHistoryInfo,

    val authorName: String,
    val authorHeadUrl: String,

    val hasPurchaseTotal: Boolean,
    val purchaseInfo: BookPurchaseInfo?,

    val translateFiles: List<LangInfo>,

    val firstEpisodeId: String,
    val likeInfo: BookLikeInfo,
) {
    /**
     * Nested lists and info objects appear through their own toString output.
     */
    override fun toString(): String =
        "SCMangaBookInfo(bookId=$bookId, bookName=$bookName, region=$region, orientation=$orientation, " +
            "bookDes=$bookDes, tagList=$tagList, episodeCount=$episodeCount, viewCount=$viewCount, " +
            "updateStatus=$updateStatus, transStatus=$transStatus, transEpisodes=$transEpisodes, " +
            "showMargin=$showMargin, onlyForVip=$onlyForVip, displayType=$displayType, host=$host, " +
            "coverUri=$coverUri, coverWHPair=$coverWHPair, hasFav=$hasFav, historyInfo=$historyInfo, " +
            "authorName=$authorName, authorHeadUrl=$authorHeadUrl, hasPurchaseTotal=$hasPurchaseTotal, " +
            "purchaseInfo=$purchaseInfo, translateFiles=$translateFiles, firstEpisodeId=$firstEpisodeId, " +
            "likeInfo=$likeInfo)"
}
