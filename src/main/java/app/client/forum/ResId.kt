/*
 * Exposes two view ids of the comment input dialog as static fields for Java callers.
 */
package app.client.forum

import com.telribex.wowbox.R

/** View ids of the forum's comment input dialog. */
object ResId {
    @JvmField val commentInput = R.id.forum_comment_input
    @JvmField val closeButton = R.id.forum_close_button
}
