/*
 * Holds a list row's video id, title, cover and episode count.
 */
package sdk.model.data.video

/** A video as a list shows it. */
class VideoItem {
    var id: String? = null
    var title: String? = null
    var cover: String? = null
    var episodeCount: Int = 0
}
