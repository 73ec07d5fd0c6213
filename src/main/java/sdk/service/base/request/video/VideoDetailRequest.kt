/*
 * Names the video and account of a video detail lookup.
 */
package sdk.service.base.request.video

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class VideoDetailRequest {
    var enabled: Boolean = false
    var accountId: String? = null
    var videoId: String? = null
}
