/*
 * Names the account whose messages are listed.
 */
package sdk.service.base.request.message

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class MessageListRequest {
    var accountId: String? = null
}
