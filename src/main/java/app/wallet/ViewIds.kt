/*
 * Maps view ids to the snake_case names the wallet code uses, as @JvmField statics.
 */
package app.wallet

import app.R

/** Views of a diamond record row, and of the v1 diamond shop's group rows and SKU cells. */
object ViewIds {
    @JvmField val iv_icon = R.id.iv_icon
    @JvmField val tv_desc = R.id.tv_desc
    @JvmField val tv_name = R.id.tv_name
    @JvmField val tv_subtitle = R.id.tv_subtitle
    /**
     * From here on the names differ from the ids; for example, iv_check is paymentItemCheck and
     * tv_retry is paymentMidFailureText.
     */
    @JvmField val iv_section_icon = R.id.paymentItemIcon
    @JvmField val iv_check = R.id.paymentItemCheck
    @JvmField val tv_label = R.id.paymentItemTitle
    @JvmField val tv_retry = R.id.paymentMidFailureText
    @JvmField val rv_payment = R.id.paymentFarRecycler
    @JvmField val tv_discount = R.id.tvDiscount
    @JvmField val tv_title = R.id.tvTitle
    @JvmField val img_icon = R.id.imgIcon
    @JvmField val tv_amount = R.id.tvAmount
    @JvmField val layout_container = R.id.container
}
