/*
 * Exposes the comment input dialog's layout resource id as a static field.
 */
package app.client.forum

import com.telribex.wowbox.R

/** Layout of the forum's comment input dialog. */
object LayoutIds {
    @JvmField val commentInputDialog = R.layout.forum_comment_input_dialog
}
