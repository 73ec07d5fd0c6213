/*
 * The post row's layout id, as a static field for Java callers.
 */
package app.review

import com.telribex.wowbox.R

/** Layout of a post row in the forum's post list (ItemAdapter). */
object ResLayout {
    @JvmField val item = R.layout.forum_item_post
}
