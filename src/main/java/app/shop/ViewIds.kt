package app.shop

import app.R

/** Views of the shop section rows and the VIP privileges. */
object ViewIds {
    @JvmField val paymentFarRecycler = R.id.paymentFarRecycler
    @JvmField val paymentItemCheck = R.id.paymentItemCheck
    @JvmField val paymentItemIcon = R.id.paymentItemIcon
    @JvmField val paymentItemTitle = R.id.paymentItemTitle
    @JvmField val paymentMidFailureText = R.id.paymentMidFailureText
    @JvmField val paymentPaySeconds = R.id.paymentPaySeconds
    @JvmField val privilegeLogo = R.id.privilegeLogo
    @JvmField val privilegeTitle = R.id.privilegeTitle
    @JvmField val privilegeDesc = R.id.privilegeDesc
}
