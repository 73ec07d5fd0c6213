/*
 * Holds one history page: the image host, its badges and whether another page follows.
 */
package sdk.model.data.video

import app.remote.model.Badge

/**
 * One page of the account's watched videos (fetchHistoryList), read as ResponseData by the VIP
 * zone's paging sources.
 */
class WatchHistory {
    var host: String = ""
    var hasMore: Boolean = false
    var items: List<Badge>? = null
}
