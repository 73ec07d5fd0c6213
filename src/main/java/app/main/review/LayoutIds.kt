/*
 * One layout per post-detail row type: a review, the post's title, its subtitle text and its
 * photo.
 */
package app.main.review

import com.telribex.wowbox.R

/** Layouts of the post detail's rows: a review, and the post's title, text and picture. */
object LayoutIds {
    @JvmField val review = R.layout.forum_item_review
    @JvmField val title = R.layout.forum_item_detail_title
    @JvmField val subtitle = R.layout.forum_item_detail_subtitle
    @JvmField val photo = R.layout.forum_item_detail_photo
}
