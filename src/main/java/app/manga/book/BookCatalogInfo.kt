/*
 * Holds one catalog entry of a book: its chapter, episode and cover data, whether it was bought or
 * can be unlocked with coupons, and an optional callback for when the entry is chosen.
 */
package app.manga.book

/**
 * Because onSelected is a constructor property, the generated equals and hashCode compare the
 * lambda too, so entries with equal data but different callbacks are unequal.
 */
data class BookCatalogInfo(
    val bookId: String,
    val chapterInt: Int,
    val episodeId: String,
    val title: String,
    val isTranslated: Boolean,
    val host: String,
    val chapterCoverUri: String,
    val coverWH: Pair<Int, Int>,
    val hasPurchased: Boolean,
    val purchaseInfo: BookEpisodePurchaseInfo?,
    val unlockCouponsInfo: BookEpisodeUnlockCouponsInfo,
    val unlockCondition: Int,
    val onSelected: ((Int, BookCatalogInfo) -> Unit)?,
) {
    /**
     * Prints the lambda through its own toString, not its behaviour.
     */
    override fun toString(): String =
        "SCMangaBookCatalogInfo(bookId=$bookId, chapterInt=$chapterInt, episodeId=$episodeId, " +
            "title=$title, isTranslated=$isTranslated, host=$host, chapterCoverUri=$chapterCoverUri, " +
            "coverWH=$coverWH, hasPurchased=$hasPurchased, purchaseInfo=$purchaseInfo, " +
            "unlockCouponsInfo=$unlockCouponsInfo, unlockCondition=$unlockCondition, onSelected=$onSelected)"
}
