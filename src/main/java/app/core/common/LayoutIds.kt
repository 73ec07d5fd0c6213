/*
 * Exposes five layout resource ids as static fields for Java callers: the creator row, banner
 * item, main app bar, expand text and info rating layouts.
 */
package app.core.common

import app.R

/** The creator row's layout (SCCreatorInfoView). */
object LayoutIds {
    @JvmField val creatorInfo = R.layout.c2_creator_info
    @JvmField val bannerItem = app.R.layout.c1_banner_item
    /** The main tabs' app bar (SCMainAppBarView). */
    @JvmField val mainAppBar = R.layout.main_app_bar
    /** SCExpandTextLayout's text and arrow; SCInfoRatingView's row. */
    @JvmField val expandText = R.layout.expand_text
    @JvmField val infoRating = R.layout.info_rating
}
