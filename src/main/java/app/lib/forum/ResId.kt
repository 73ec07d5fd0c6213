/*
 * Gathers the view and menu item ids of the post detail screen as static fields. @JvmField turns
 * each one into a plain static field on the object, so Java reads it without a getter call. The
 * values come from the R class of the imported package, so each name must exist in that module's
 * resources or the build fails.
 */
package app.lib.forum

import com.telribex.wowbox.R

/** View and menu item ids of the forum's post detail screen. */
object ResId {
    @JvmField val author = R.id.forum_author
    @JvmField val avatar = R.id.forum_avatar
    @JvmField val back = R.id.forum_back
    @JvmField val bottomIcon = R.id.forum_bottom_icon
    @JvmField val bottomLayout = R.id.forum_bottom_layout
    @JvmField val bottomTitle = R.id.forum_bottom_title
    @JvmField val comment = R.id.forum_comment
    @JvmField val labelText = R.id.forum_label_text
    @JvmField val like = R.id.forum_like
    @JvmField val likeIcon = R.id.forum_like_icon
    @JvmField val likeText = R.id.forum_like_text
    @JvmField val likesText = R.id.forum_likes_text
    @JvmField val menuReport = R.id.forum_menu_report
    @JvmField val nestedScrollView = R.id.forum_nested_scroll_view
    @JvmField val postDetailList = R.id.forum_post_detail_list
    @JvmField val postImage = R.id.forum_post_image
    @JvmField val releaseDate = R.id.forum_release_date
    @JvmField val report = R.id.forum_report
    @JvmField val reviewHeader = R.id.forum_review_header
    @JvmField val reviewLike = R.id.forum_review_like
    @JvmField val reviewList = R.id.forum_review_list
    @JvmField val reviewsText = R.id.forum_reviews_text
    @JvmField val topAppName = R.id.forum_top_app_name
}
