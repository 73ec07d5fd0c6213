/*
 * Exposes the drawable resource ids of the post detail screen as static fields for Java code.
 */
package app.lib.forum

import com.telribex.wowbox.R

/** Icons of the forum's post detail screen. */
object ResDrawable {
    @JvmField val iconComment = R.drawable.forum_ic_comment
    @JvmField val iconLike = R.drawable.forum_ic_like
    @JvmField val iconLiked = R.drawable.forum_ic_liked
}
