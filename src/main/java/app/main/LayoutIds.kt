/*
 * Names the two layouts so the grid adapter and the favourites fragment share one reference.
 */
package app.main

import app.R

/** Layouts of the new-view comic grid (RecommendAdapter) and favourites page (FavorFragment). */
object LayoutIds {
    @JvmField val itemRecommendComic = R.layout.nv_item_recommend_comic
    @JvmField val fragmentFavor = R.layout.nv_fragment_favor
}
