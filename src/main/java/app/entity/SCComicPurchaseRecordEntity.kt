/*
 * One comic purchase record: id, title, thumbnail, a hasPurchasedTotal flag and purchased episode
 * count.
 */
package app.entity

data class ComicPurchaseRecordEntity(
    val comicId: String,
    val comicTitle: String?,
    var comicThumbnailUrl: String?,
    var hasPurchasedTotal: Boolean,
    var purchasedEpisodeCount: Int
)
