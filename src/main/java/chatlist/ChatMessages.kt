/*
 * Turns a server ChatRecord into a ChatMessage with its content and sender and leaves status at 0;
 * a draft always has fromBot false.
 */
package chatlist

import sdk.model.data.chat.ChatRecord

/** The kinds of chat message the screen builds, and the server's records as messages. */
object ChatMessages {

    /** A message the user typed, before the server has taken it; [quote] is the message it answers, if any. */
    class MessageDraft(text: String, val quote: ChatMessage?) : ChatMessage(text, false)

    fun fromRecord(record: ChatRecord): ChatMessage = ChatMessage(record.content, record.fromBot)
}
