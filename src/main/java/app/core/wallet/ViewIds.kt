/*
 * Holds the points mall view ids as static fields: the top bar, the goods list, the points balance
 * and loading view, and the parts of one goods row.
 */
package app.core.wallet

import app.R

/** Views of the points mall. */
object ViewIds {
    @JvmField val nav_back = R.id.nav_back
    @JvmField val nav_title = R.id.nav_title
    @JvmField val nav_more_action = R.id.nav_more_action
    @JvmField val shop_items = R.id.shop_items
    @JvmField val points_count = R.id.points_count
    @JvmField val my_points = R.id.my_points
    @JvmField val loading_view = R.id.loading_view
    /**
     * PointsGoodsAdapter's holder looks up these three in each inflated row.
     */
    @JvmField val goods_image = R.id.goods_image
    @JvmField val goods_name = R.id.goods_name
    @JvmField val goods_price = R.id.goods_price
}
