/*
 * Maps the layouts of the diamond record row and of the shop list's sections and cells to Kotlin
 * names, each a @JvmField static for Java.
 */
package app.wallet

import app.R

/** Layouts of the diamond records and of the v1 diamond shop's list. */
object LayoutIds {
    @JvmField val item_diamond_info = R.layout.e_item_diamond_info
    @JvmField val item_section_selectable = R.layout.e_payment_group_header
    @JvmField val item_section_grid = R.layout.e_payment_group_grid
    @JvmField val item_section_empty = R.layout.e_payment_group_space
    @JvmField val item_section_retry = R.layout.e_payment_group_retry
    /**
     * The cell names do not follow the layout names: item_payment_method_auto is
     * e_payment_cell_grid, while item_payment_method_grid is e_payment_cell_recharge.
     */
    @JvmField val item_payment_method_auto = R.layout.e_payment_cell_grid
    @JvmField val item_payment_method_row = R.layout.e_payment_cell_row
    @JvmField val item_payment_method_grid = R.layout.e_payment_cell_recharge
}
