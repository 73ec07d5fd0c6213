/*
 * Declares the hooks a paged video source calls on an item tap and after its first page loads.
 */
package app.video.recommend.datasource

import app.module.video.model.VideoContentRVItemInfo

interface TapCallback {
    fun onItemTap(clickCount: Int, item: VideoContentRVItemInfo)
    fun onFirstPageLoaded(isVideoList: Boolean)
}
