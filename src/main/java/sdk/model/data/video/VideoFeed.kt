/*
 * Holds a feed page; list and groups are mutable, so whoever reads the reply can change those
 * lists in place, and host starts empty.
 */
package sdk.model.data.video

import app.remote.model.Badge
import app.remote.model.GroupInfo
import app.remote.model.MediaInfo2

/**
 * Reply of the video feed (fetchRecentReads): one page of videos, and on every page the banners
 * and the columns (tabs) of the video tab. Read as BannerResponse by the feed's paging source and
 * as ColumnData by ColumnListLoader.
 */
class VideoFeed {
    var host: String = ""
    var hasMore: Boolean = false
    var list: MutableList<Badge>? = null
    var banners: List<MediaInfo2>? = null
    var groups: MutableList<GroupInfo>? = null
}
