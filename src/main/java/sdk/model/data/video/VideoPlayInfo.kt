/*
 * Answers a play lookup for one episode with its stream url, length, lock flag and the free-watch
 * timing pair.
 */
package sdk.model.data.video

/** Where an episode plays from; a locked episode has no url. */
class VideoPlayInfo {
    var videoId: String? = null
    var episodeId: String? = null
    var url: String? = null
    var duration: Int = 0
    var isLocked: Boolean = false
    /** The time the user has watched for free so far, and the server's time of this answer. */
    var elapsedMillis: Long = 0
    var startMillis: Long = 0
}
