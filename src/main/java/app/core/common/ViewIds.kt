package app.core.common

import app.R

/** The creator row's views: its label, avatar and name. */
object ViewIds {
    @JvmField val j1 = R.id.creator_label
    @JvmField val d1 = R.id.creator_avatar
    @JvmField val g1 = R.id.creator_name
    @JvmField val bannerImage = app.R.id.c1_banner_image
    @JvmField val bannerTag = app.R.id.c1_banner_tag
    @JvmField val roamTabLayout = R.id.roam_tab_layout
    @JvmField val roamCategoryView = R.id.roam_category_view
    @JvmField val vpFragments = R.id.vp_fragments
    @JvmField val loadingLayout = R.id.loading_layout
    @JvmField val tabTitle = R.id.tab_title
    /** The app bar's title image and its "me" button (SCMainAppBarView). */
    @JvmField val o1 = R.id.main_app_bar_text_icon
    @JvmField val y = R.id.main_app_bar_me
    /** SCExpandTextLayout's arrow and text. */
    @JvmField val d = R.id.expand_text_arrow
    @JvmField val a0 = R.id.expand_text_content
    /** SCInfoRatingView: like and dislike, their count and hint, the view/end/episode texts and icons, label and icon. */
    @JvmField val H = R.id.info_rating_fav
    @JvmField val P = R.id.info_rating_cancel
    @JvmField val j0 = R.id.info_rating_count
    @JvmField val b1 = R.id.info_rating_hint
    @JvmField val I = R.id.info_rating_views
    @JvmField val n = R.id.info_rating_views_icon
    @JvmField val u0 = R.id.info_rating_end
    @JvmField val s0 = R.id.info_rating_end_icon
    @JvmField val t = R.id.info_rating_episode
    @JvmField val X = R.id.info_rating_episode_icon
    @JvmField val p = R.id.info_rating_label
    @JvmField val f = R.id.info_rating_icon
}
