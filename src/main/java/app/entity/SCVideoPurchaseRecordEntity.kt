/*
 * One video purchase record: id, title, thumbnail, purchased episode count and content area.
 */
package app.entity

data class VideoPurchaseRecordEntity(
    val videoId: String,
    val videoTitle: String?,
    var videoThumbnailUrl: String?,
    var purchasedEpisodeCount: Int,
    var contentArea: Int
)
