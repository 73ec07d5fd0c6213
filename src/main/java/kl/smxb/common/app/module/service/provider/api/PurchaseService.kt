/*
 * Single-method module contract for opening the purchase page; the caller gets the outcome in its
 * activity result.
 */
package kl.smxb.common.app.module.service.provider.api

import android.app.Activity
import app.module.Module

/** Opens the purchase page for [bookId]'s episode at [position]; the result comes back under [requestCode]. */
interface PurchaseService : Module {
    fun openPurchase(activity: Activity, type: Int, requestCode: Int, source: String, bookId: String, position: Int)
}
