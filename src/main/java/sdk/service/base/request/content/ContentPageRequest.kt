/*
 * Asks for a page of content on a channel for an account, with a retry count.
 */
package sdk.service.base.request.content

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ContentPageRequest {
    var isEnabled: Boolean = false
    var accountId: String? = null
    var page: Int = 0
    var channel: Int = 0
    var retryCount: Int = 0
}
