/*
 * Exposes the colour resource ids of the post detail screen as static fields for Java code.
 */
package app.lib.forum

import com.telribex.wowbox.R

/** Colours of the forum's post detail screen. */
object ResColor {
    @JvmField val bottomBackground = R.color.forum_bottom_background
    @JvmField val likedText = R.color.forum_liked_text
    @JvmField val normalText = R.color.forum_normal_text
}
