/*
 * Holds the VIP plan list's row layout ids as static fields, so Java list code reads them without
 * going through an instance.
 */
package app.payment

import app.R

/** Rows of the VIP plan lists. */
object LayoutIds {
    @JvmField val itemGroup = R.layout.e_vip_group_header
    @JvmField val itemGrid = R.layout.e_vip_group_grid
    @JvmField val itemPlaceholder = R.layout.e_payment_group_space
    @JvmField val itemRetry = R.layout.e_vip_group_retry
    @JvmField val itemTip = R.layout.e_vip_group_tip
    @JvmField val itemPayment = R.layout.e_vip_plan_cell
}
