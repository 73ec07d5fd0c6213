/*
 * Gives one episode's price with a currency type code and that currency's icon file.
 */
package app.manga.book

import app.manga.info.CommonPicInfo

/**
 * 单集付费
 */
data class BookEpisodePurchaseInfo(
    val price: Long,
    val currencyType: Int,
    val currencyIcon: CommonPicInfo,
) {
    override fun toString(): String =
        "SCMangaBookEpisodePurchaseInfo(price=$price, currencyType=$currencyType, currencyIcon=$currencyIcon)"
}
