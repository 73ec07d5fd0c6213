/*
 * Exposes the resource ids of a shop SKU cell's views as static fields for Java code.
 */
package app.kit.payment

import app.R

/** Views of a shop SKU cell. */
object ViewIds {
    @JvmField val container = R.id.container
    @JvmField val imgIcon = R.id.imgIcon
    @JvmField val tvAmount = R.id.tvAmount
    @JvmField val tvDiscount = R.id.tvDiscount
    @JvmField val tvTitle = R.id.tvTitle
}
