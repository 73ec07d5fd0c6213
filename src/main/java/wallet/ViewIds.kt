/*
 * Collects the points dialog's view ids in one object; @JvmField makes each a plain static field,
 * so Java code reads ViewIds.closeView directly, without a getter.
 */
package wallet

import app.R

/** Views of the points dialog. */
object ViewIds {
    @JvmField val closeView = R.id.closeView
    @JvmField val contentLayout = R.id.contentLayout
    @JvmField val confirmButton = R.id.confirmButton
    @JvmField val cancelButton = R.id.cancelButton
    @JvmField val messageText = R.id.messageText
    @JvmField val detailText1 = R.id.detailText1
    @JvmField val detailText2 = R.id.detailText2
    @JvmField val titleText = R.id.titleText
}
