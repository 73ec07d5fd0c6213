/*
 * One mutable body serves all the chat bot calls; every field is nullable and starts null until
 * the caller sets it.
 */
package sdk.model.data.chat

/** Request body of the chat bot calls; its fields go out as the JSON object's keys. */
class ChatQuery {
    var accountId: String? = null
    var botId: String? = null
    var signToken: String? = null
    var sessionToken: String? = null
    var userId: String? = null
    var content: String? = null
}
