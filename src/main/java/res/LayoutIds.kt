/*
 * Exposes the layout resource id as a Java static field through JvmField.
 */
package res

import com.telribex.wowbox.R

/** Layouts of the chat bot's tips view. */
object LayoutIds {
    @JvmField val m_chat_i_expand_tips = R.layout.m_chat_i_expand_tips
}
