/*
 * Holds the layout id that one purchase record row inflates.
 */
package app.me.res

import app.R

/** Layouts of the me screens. */
object LayoutIds {
    @JvmField val purchaseRecordItem = R.layout.me_item_purchase_record
}
