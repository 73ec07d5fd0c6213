/*
 * Adds to the video cell adapter a reset that delegates to clearPlaceholder, and a tip flag kept
 * in the companion.
 */
package app.video.adapters

import app.gardarix.factory.VideoItemAdapter

/**
 * The video tab's paged grid: the VIP zone's video cells, plus the feed's tip flag. The feed's
 * paging source sets the flag when it puts a tip item in front of the first page, and the feed's
 * grid then gives row 0 both columns.
 */
class VideoListAdapter : VideoItemAdapter() {

    fun reset() {
        clearPlaceholder()
    }

    companion object {
        /**
         * Companion state is shared by every instance and outlives any one adapter; reset() leaves
         * it unchanged.
         */
        private var tipShown = false

        fun updateTipShown(shown: Boolean) {
            tipShown = shown
        }

        fun shouldShowHeader(): Boolean = tipShown
    }
}
