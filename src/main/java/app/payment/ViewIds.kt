/*
 * Holds the view ids that the VIP plan rows look up, as static fields that Java code reads
 * directly, like the layout ids beside it.
 */
package app.payment

import app.R

/** Views of the VIP plan rows. */
object ViewIds {
    @JvmField val amount = R.id.amount
    @JvmField val checkIcon = R.id.checkIcon
    @JvmField val date = R.id.date
    @JvmField val discount = R.id.discount
    @JvmField val groupTitle = R.id.groupTitle
    @JvmField val icon = R.id.icon
    @JvmField val indicator = R.id.indicator
    @JvmField val recyclerView = R.id.recyclerView
    @JvmField val retryButton = R.id.retryButton
    @JvmField val tip = R.id.tip
    @JvmField val title = R.id.title
}
