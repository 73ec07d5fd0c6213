/*
 * A single-field holder; signToken starts as an empty string.
 */
package sdk.model.data.chat

/** Reply data of an ApiClient call: the token that signs the chat requests. */
class ChatSign {
    var signToken: String = ""
}
