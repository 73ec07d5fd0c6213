/*
 * Exposes the layout ids of the diamond page, the backpack fragment and the prop item as static
 * fields.
 */
package app.lib.wallet

import app.R

/** Layouts of the diamond page and the backpack. */
object LayoutIds {
    @JvmField val activityDiamondV2 = R.layout.e_activity_diamond_v2
    @JvmField val fragmentItemBag = R.layout.e_fragment_item_bag
    @JvmField val itemProps = R.layout.e_item_props
}
