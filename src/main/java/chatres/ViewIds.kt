/*
 * Maps each view role on the chat bot screen to its resource id, so callers read ids through these
 * names.
 */
package chatres

import com.telribex.wowbox.R

/** View ids of the chat bot screen. */
object ViewIds {
    @JvmField val parentContent = R.id.chat_parent_content
    @JvmField val chatbotBar = R.id.chat_bot_bar
    @JvmField val imgFullBackground = R.id.chat_full_background
    @JvmField val rvMsgList = R.id.chat_msg_list
    @JvmField val expandTipsView = R.id.chat_expand_tips
    @JvmField val editInput = R.id.chat_edit_input
    @JvmField val btnMsgSender = R.id.chat_btn_send
    @JvmField val billingFragmentContainer = R.id.chat_billing_container
    @JvmField val messageLoadingView = R.id.chat_message_loading
    @JvmField val btnResend = R.id.chat_item_resend
}
