/*
 * Maps the shop list rows to their layout resources as Java-visible static fields.
 */
package app.shop

import app.R

/** Rows of the shop section lists. */
object LayoutIds {
    @JvmField val paymentFarestItem = R.layout.e_payment_group_header
    @JvmField val paymentFarItem = R.layout.e_payment_group_grid
    @JvmField val paymentFetchItem = R.layout.e_payment_group_space
    @JvmField val paymentMidFailure = R.layout.e_payment_group_retry
    @JvmField val paymentCloudPay = R.layout.e_payment_group_tip
    @JvmField val paymentItem = R.layout.e_payment_cell_grid
    @JvmField val paymentPayItem = R.layout.e_payment_cell_row
    @JvmField val paymentFarmerRecharge = R.layout.e_payment_cell_recharge
    /**
     * The item fields from here to itemRetry repeat layouts under second names.
     * itemPaymentGroupHeader, itemEmpty, itemPaymentGroupList and itemRetry point to the same
     * layouts as paymentFarestItem, paymentFetchItem, paymentFarItem and paymentMidFailure. A
     * change to one of these layouts therefore shows under both names.
     */
    @JvmField val itemPaymentGroupHeader = R.layout.e_payment_group_header
    @JvmField val itemEmpty = R.layout.e_payment_group_space
    @JvmField val itemPaymentGroupList = R.layout.e_payment_group_grid
    @JvmField val itemRetry = R.layout.e_payment_group_retry
    /**
     * The one VIP method cell layout in this object, beside the payment group and cell layouts.
     */
    @JvmField val itemPaymentMethod = R.layout.e_vip_method_cell
}
