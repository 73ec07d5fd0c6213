/*
 * Exposes the mall screen's layout and its goods row layout as static fields.
 */
package app.core.wallet

import app.R

/** Layouts of the points mall. */
object LayoutIds {
    @JvmField val activity_points_mall = R.layout.e_activity_points_mall
    @JvmField val item_points_goods = R.layout.e_item_points_goods
}
