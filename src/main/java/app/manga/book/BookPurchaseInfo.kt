/*
 * Immutable purchase summary holding a price, a currency type and icon, the first and last episode
 * IDs, and an episode count.
 */
package app.manga.book

import app.manga.info.CommonPicInfo

data class BookPurchaseInfo(
    val totalPrice: Long,
    val currencyType: Int,
    val currencyIcon: CommonPicInfo,
    val firstEpisodeId: String,
    val lastEpisodeId: String,
    val totalEpisodeCount: Int
) {
    /**
     * Prints the fields in the generated order, but under a different label.
     */
    override fun toString(): String {
        return "SCMangaBookPurchaseInfo(totalPrice=$totalPrice, currencyType=$currencyType, currencyIcon=$currencyIcon, firstEpisodeId=$firstEpisodeId, lastEpisodeId=$lastEpisodeId, totalEpisodeCount=$totalEpisodeCount)"
    }
}
