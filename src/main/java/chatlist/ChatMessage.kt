/*
 * Base message type: it is open so that drafts can extend it, and status stays mutable so the
 * adapter can update it.
 */
package chatlist

/**
 * One message of a chat: its text, whether the bot sent it, and its sending status
 * (1 sending, 2 failed, 3 delivered; 0 for messages that came from the server).
 */
open class ChatMessage(val messageText: String, val fromBot: Boolean) {
    var status: Int = 0
}
