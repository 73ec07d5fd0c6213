/*
 * Names the account and the reply; both start null.
 */
package sdk.model.data.comment

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ReplyDetailQuery {
    var accountId: String? = null
    var replyId: String? = null
}
