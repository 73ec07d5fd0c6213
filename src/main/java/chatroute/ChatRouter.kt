/*
 * A module contract that opens a bot's chat history, started from a given activity.
 */
package chatroute

import android.app.Activity
import app.module.Module

/** Opens the list of a user's chats with a bot (the chat bot screen's menu). */
interface ChatRouter : Module {
    fun getChatHistory(activity: Activity, botId: String, whoRequest: Int)
}
