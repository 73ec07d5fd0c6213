/*
 * Text colours for the liked and unliked states, as static fields.
 */
package app.review

import com.telribex.wowbox.R

/** Colours of a post row's like control. */
object ResColor {
    @JvmField val liked = R.color.forum_liked_text
    @JvmField val unliked = R.color.forum_normal_text
}
