/*
 * Exposes one style resource id as a static field for Java callers.
 */
package app.client.forum

import com.telribex.wowbox.R

/** Theme of the forum's comment input dialog. */
object StyleIds {
    @JvmField val commentDialog = R.style.ForumCommentDialog
}
