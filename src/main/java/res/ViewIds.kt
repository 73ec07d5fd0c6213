/*
 * Exposes the tips view ids as JvmField statics, so Java code reads them without accessors.
 */
package res

import com.telribex.wowbox.R

/** View ids of the chat bot's tips view. */
object ViewIds {
    @JvmField val m_chat_v_arrow_tips = R.id.m_chat_v_arrow_tips
    @JvmField val m_chat_v_center_tips = R.id.m_chat_v_center_tips
    @JvmField val m_chat_iv_arrow = R.id.m_chat_iv_arrow
}
