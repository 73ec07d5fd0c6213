/*
 * Maps the views of the shop rows and the VIP privileges to their generated ids as Java static
 * fields.
 */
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
    /**
     * The group fields and retryText repeat earlier ids. groupIcon, groupCheck, groupTitle,
     * groupRecycler and retryText equal paymentItemIcon, paymentItemCheck, paymentItemTitle,
     * paymentFarRecycler and paymentMidFailureText. Code using either name finds the same view.
     */
    @JvmField val groupIcon = R.id.paymentItemIcon
    @JvmField val groupCheck = R.id.paymentItemCheck
    @JvmField val groupTitle = R.id.paymentItemTitle
    @JvmField val groupRecycler = R.id.paymentFarRecycler
    @JvmField val retryText = R.id.paymentMidFailureText
    @JvmField val paymentAmount = R.id.paymentAmount
    @JvmField val paymentSelect = R.id.paymentSelect
    @JvmField val paymentName = R.id.paymentName
    @JvmField val paymentDesc = R.id.paymentDesc
    @JvmField val paymentDiscount = R.id.paymentDiscount
}
