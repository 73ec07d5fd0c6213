/*
 * Names the account whose home feed is asked for.
 */
package sdk.service.base.request.user.home

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class HomeFeedRequest {
    var enabled: Boolean = false
    var accountId: String? = null
}
