/*
 * View ids looked up in the new-view page layouts: the app bar and its parts, the VIP icon, the
 * recommendation list with its progress bar, refresh wrapper and loading view, and the
 * recent-history strip's title, subtitle, container and list.
 */
package app.module.newview

import app.R

/** Views of the new-view home pages and of their recent-history strip. */
object ViewIds {
    @JvmField val appBarLayout = R.id.nv_app_bar_layout
    @JvmField val appBar = R.id.nv_app_bar
    @JvmField val recentHistory = R.id.nv_recent_history
    @JvmField val ivVip = R.id.nv_iv_vip
    @JvmField val contentRecommend = R.id.nv_content_recommend
    @JvmField val progressBar = R.id.nv_progress_bar
    @JvmField val contentSwipeRefresh = R.id.nv_content_swipe_refresh
    @JvmField val scLoading = R.id.nv_sc_loading
    @JvmField val tvRecentHistoryTitle = R.id.nv_recent_history_title
    @JvmField val tvRecentHistorySubtitle = R.id.nv_recent_history_subtitle
    @JvmField val llRecentlyViewed = R.id.nv_recently_viewed
    @JvmField val rvRecentHistory = R.id.nv_rv_recent_history
}
