/*
 * View ids of a review row and of the post's title, subtitle and photo rows.
 */
package app.main.review

import com.telribex.wowbox.R

/** Views of the post detail's rows (the picture is the view PostDetailActivity listens on). */
object ResId {
    /**
     * Review row: avatar, name, date, content, like badge and label.
     */
    @JvmField val avatar = R.id.forum_review_avatar
    @JvmField val name = R.id.forum_review_name
    @JvmField val date = R.id.forum_review_date
    @JvmField val content = R.id.forum_review_content
    @JvmField val badge = R.id.forum_review_badge
    @JvmField val label = R.id.forum_review_label
    @JvmField val title = R.id.forum_detail_title
    @JvmField val subtitle = R.id.forum_detail_subtitle
    @JvmField val photo = R.id.forum_post_image
}
