/*
 * Asks for an account's past feedback behind an enabled flag.
 */
package sdk.service.base.request.feedback

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class FeedbackHistoryRequest {
    var enabled: Boolean = false
    var accountId: String? = null
}
