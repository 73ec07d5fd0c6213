/*
 * Liked and not-liked badges that a review row switches between.
 */
package app.main.review

import com.telribex.wowbox.R

/** Like badge of a review row. */
object ResDrawable {
    @JvmField val liked = R.drawable.forum_ic_liked
    @JvmField val unliked = R.drawable.forum_ic_like
}
