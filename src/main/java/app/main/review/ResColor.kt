/*
 * Highlighted and normal text colours that a review row switches between.
 */
package app.main.review

import com.telribex.wowbox.R

/** Text colours of a review row. */
object ResColor {
    @JvmField val highlight = R.color.forum_highlight_text
    @JvmField val normal = R.color.forum_normal_text
}
