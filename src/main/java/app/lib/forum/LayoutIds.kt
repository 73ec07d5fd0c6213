/*
 * Exposes the post detail screen's layout resource ids as static fields for Java callers.
 */
package app.lib.forum

import com.telribex.wowbox.R

/** Layouts of the forum's post detail screen. */
object LayoutIds {
    @JvmField val activityPostDetail = R.layout.forum_activity_post_detail
    @JvmField val reviewHeader = R.layout.forum_review_header
}
