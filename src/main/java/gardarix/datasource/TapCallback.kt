/*
 * Receives the paging source's first-load signal and item taps.
 */
package gardarix.datasource

import app.module.video.model.VideoContentRVItemInfo

interface TapCallback {
    fun onInitialLoad(loaded: Boolean)

    fun onItemTap(index: Int, item: VideoContentRVItemInfo)
}
