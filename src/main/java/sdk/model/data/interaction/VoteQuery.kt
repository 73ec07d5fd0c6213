/*
 * action, count and targetType are Ints starting at 0, and the ids start null.
 */
package sdk.model.data.interaction

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class VoteQuery {
    var action: Int = 0
    var count: Int = 0
    var targetType: Int = 0
    var contentId: String? = null
    var accountId: String? = null
}
