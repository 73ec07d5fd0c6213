/*
 * Gathers the view ids of the diamond page and the backpack as static fields for Java code. Each
 * value is read from the imported R class once, when the object is first used, so every name must
 * exist in that module's resources.
 */
package app.lib.wallet

import app.R

/** Views of the diamond page and the backpack. */
object ViewIds {
    @JvmField val clContent = R.id.clContent
    @JvmField val clOther = R.id.clOther
    @JvmField val ivBack = R.id.ivBack
    @JvmField val ivMoreArrow = R.id.ivMoreArrow
    @JvmField val rvCountry = R.id.rvCountry
    @JvmField val rvOtherPayment = R.id.rvOtherPayment
    @JvmField val rvPaymentMethod = R.id.rvPaymentMethod
    @JvmField val tvBackTitle = R.id.tvBackTitle
    @JvmField val tvDiamondNum = R.id.tvDiamondNum
    @JvmField val tvDiamondsDes = R.id.tvDiamondsDes
    @JvmField val tvMoreText = R.id.tvMoreText
    @JvmField val tvOtherPaymentText = R.id.tvOtherPaymentText
    @JvmField val tvRecharge = R.id.tvRecharge
    @JvmField val tvRechargeText = R.id.tvRechargeText
    @JvmField val tvRecord = R.id.tvRecord
    @JvmField val propsList = R.id.propsList
    @JvmField val propsLoading = R.id.propsLoading
}
