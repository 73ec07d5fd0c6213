/*
 * Names the grid cell's cover and title and the favourites page's app bar, tabs and pager.
 */
package app.main

import app.R

/** Views of the new-view comic grid's cells and of the favourites page. */
object ViewIds {
    @JvmField val imgCover = R.id.nv_img_cover
    @JvmField val tvTitle = R.id.nv_tv_title
    @JvmField val appBar = R.id.nv_favor_app_bar
    @JvmField val tabLayout = R.id.nv_favor_tabs
    @JvmField val viewPager = R.id.nv_favor_pager
}
