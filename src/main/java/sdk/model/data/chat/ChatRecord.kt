/*
 * fromBot tells the two senders apart, and time defaults to zero.
 */
package sdk.model.data.chat

/** Reply data of an ApiClient call: one message of a chat, from the bot or from the user. */
class ChatRecord {
    var id: String = ""
    var content: String = ""
    var fromBot: Boolean = false
    var time: Long = 0
}
