/*
 * Video favourite that adds a video id and a Long position, passing shared fields to FavorItem.
 */
package app.entity

import app.remote.model.ThumbnailInfo

class VideoFavorItem(
    host: String,
    favorId: String,
    title: String,
    thumbnail: ThumbnailInfo,
    totalBrowser: String,
    timestamp: Long,
    var videoId: String,
    var position: Long,
    state: Boolean,
    contentArea: Int
) : FavorItem(host, favorId, title, thumbnail, totalBrowser, timestamp, state, contentArea) {
    /**
     * Runs after the base constructor, handing the constructor's state to onStateChanged.
     */
    init { onStateChanged(state) }
}
