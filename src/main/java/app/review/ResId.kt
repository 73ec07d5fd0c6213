/*
 * Maps row roles to view ids as static fields. Three names point at btn_ ids and the rest at
 * forum_post_ ids.
 */
package app.review

import com.telribex.wowbox.R

/** Views of a post row in the forum's post list; actions, footer and flag are the row's like, comments and more controls. */
object ResId {
    @JvmField val icon = R.id.forum_post_icon
    @JvmField val title = R.id.forum_post_title
    @JvmField val subtitle = R.id.forum_post_subtitle
    @JvmField val info = R.id.forum_post_info
    @JvmField val flag = R.id.btn_more
    @JvmField val status = R.id.forum_post_status
    @JvmField val avatar = R.id.forum_post_avatar
    @JvmField val date = R.id.forum_post_date
    @JvmField val actions = R.id.btn_favorite
    @JvmField val footer = R.id.btn_detail
    @JvmField val footerImage = R.id.forum_post_footer_image
    @JvmField val footerText = R.id.forum_post_footer_text
    @JvmField val actionImage = R.id.forum_post_action_image
    @JvmField val actionText = R.id.forum_post_action_text
}
