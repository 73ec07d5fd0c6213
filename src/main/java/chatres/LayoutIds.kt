/*
 * Gives the chat bot screen's layout resource id a fixed field name.
 */
package chatres

import com.telribex.wowbox.R

/** Layouts of the chat bot screen. */
object LayoutIds {
    @JvmField val activity_chatbot_detail = R.layout.chat_activity_chatbot_detail
}
