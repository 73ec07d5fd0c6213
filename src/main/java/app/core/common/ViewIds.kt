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
}
