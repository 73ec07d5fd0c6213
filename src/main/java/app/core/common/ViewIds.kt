/*
 * Collects view resource ids from app.R as static fields, so Java code reads them as ViewIds.name
 * rather than through INSTANCE. They cover the creator row, the banner item and a tabbed page's
 * tab strip, category view, pager and loading layout. They also cover the main app bar, the
 * expanding text and the rating row.
 */
package app.core.common

import app.R

/** The creator row's views: its label, avatar and name. */
object ViewIds {
    @JvmField val creatorLabel = R.id.creator_label
    @JvmField val creatorAvatar = R.id.creator_avatar
    @JvmField val creatorName = R.id.creator_name
    /**
     * Written with the full app.R prefix, which names the same class as the imported R.
     */
    @JvmField val bannerImage = app.R.id.c1_banner_image
    @JvmField val bannerTag = app.R.id.c1_banner_tag
    /**
     * Ids for the tab strip, category view, fragment pager, loading layout and tab title.
     */
    @JvmField val roamTabLayout = R.id.roam_tab_layout
    @JvmField val roamCategoryView = R.id.roam_category_view
    @JvmField val vpFragments = R.id.vp_fragments
    @JvmField val loadingLayout = R.id.loading_layout
    @JvmField val tabTitle = R.id.tab_title
    /** The app bar's title image and its "me" button (SCMainAppBarView). */
    @JvmField val appBarTextIcon = R.id.main_app_bar_text_icon
    @JvmField val appBarMe = R.id.main_app_bar_me
    /** SCExpandTextLayout's arrow and text. */
    @JvmField val expandArrow = R.id.expand_text_arrow
    @JvmField val expandContent = R.id.expand_text_content
    /** SCInfoRatingView: like and dislike, their count and hint, the view/end/episode texts and icons, label and icon. */
    @JvmField val ratingFav = R.id.info_rating_fav
    @JvmField val ratingCancel = R.id.info_rating_cancel
    @JvmField val ratingCount = R.id.info_rating_count
    @JvmField val ratingHint = R.id.info_rating_hint
    @JvmField val ratingViews = R.id.info_rating_views
    @JvmField val ratingViewsIcon = R.id.info_rating_views_icon
    @JvmField val ratingEnd = R.id.info_rating_end
    @JvmField val ratingEndIcon = R.id.info_rating_end_icon
    @JvmField val ratingEpisode = R.id.info_rating_episode
    @JvmField val ratingEpisodeIcon = R.id.info_rating_episode_icon
    @JvmField val ratingLabel = R.id.info_rating_label
    @JvmField val ratingIcon = R.id.info_rating_icon
}
