/*
 * Immutable section data for the main screen: a more-pages flag, optional history, comic and video
 * lists that default to null, two type numbers and a title.
 */
package app.main.entity

import app.manga.content.MangaContentItemInfo
import app.module.video.model.VideoContentRVItemInfo
import app.remote.model.ProductInfo

data class MainContentEntity(
    val hasMore: Boolean = false,
    val recentHistoryList: List<ProductInfo>? = null,
    val recommendComics: List<MangaContentItemInfo>? = null,
    val recommendVideos: List<VideoContentRVItemInfo>? = null,
    val recommendType: Int = 0,
    val type: Int = -1,
    val title: String = ""
)
