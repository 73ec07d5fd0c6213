/*
 * Asks for a feed page of a given size for an account.
 */
package sdk.service.base.request.video

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class VideoFeedRequest {
    var enabled: Boolean = false
    var page: Int = 0
    var pageSize: Int = 0
    var accountId: String? = null
}
