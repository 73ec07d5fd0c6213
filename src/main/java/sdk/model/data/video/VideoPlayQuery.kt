/*
 * Names the account, video and episode whose playback is asked for.
 */
package sdk.model.data.video

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class VideoPlayQuery {
    var accountId: String? = null
    var videoId: String? = null
    var episodeId: String? = null
}
