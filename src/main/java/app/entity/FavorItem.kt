/*
 * Base favourite record for the comic, gallery and video subclasses; state is a constructor
 * parameter only, not a stored property.
 */
package app.entity

import app.remote.model.ThumbnailInfo

open class FavorItem(
    var host: String,
    var favorId: String,
    var title: String,
    var thumbnail: ThumbnailInfo,
    var totalBrowser: String,
    var timestamp: Long,
    state: Boolean,
    var contentArea: Int
) {
    fun onStateChanged(state: Boolean) {}
}
