/*
 * Static icon ids: the like icon in its two states and the comment icon for the footer.
 */
package app.review

import com.telribex.wowbox.R

/** Icons of a post row in the forum's post list. */
object ResDrawable {
    @JvmField val liked = R.drawable.forum_ic_liked
    @JvmField val unliked = R.drawable.forum_ic_like
    @JvmField val footerIcon = R.drawable.forum_ic_comment
}
