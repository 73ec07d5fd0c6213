// Stand-in for Google Play Billing (com.android.billingclient, not served here): there is no Play Store
// on this host. The connection comes up at once; every purchase flow answers USER_CANCELED (unpaid),
// unless a test's own call sets nextPurchaseResponse first (one flow only).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class Purchase(val productId: String, val purchaseToken: String, val orderId: String)

fun interface PurchasesUpdatedListener { fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) }

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingFlowParams(val productId: String, val productType: String, val obfuscatedAccountId: String?)

class BillingClient(private val context: Context, private val listener: PurchasesUpdatedListener) {
    var isReady = false
        private set

    /**
     * OK is reported synchronously, before startConnection returns. Play Billing connects in the
     * background and reports setup later, so code that relies on that order behaves differently
     * here.
     */
    fun startConnection(l: BillingClientStateListener) {
        isReady = true
        l.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() { isReady = false }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val code = nextPurchaseResponse
        nextPurchaseResponse = BillingResponseCode.USER_CANCELED
        Handler(Looper.getMainLooper()).post {
            val purchases = if (code == BillingResponseCode.OK)
                listOf(Purchase(params.productId, "token-" + System.nanoTime(), "GPA.standin-" + System.nanoTime())) else null
            listener.onPurchasesUpdated(BillingResult(code), purchases)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
        const val ERROR = 6
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        /** What the next purchase flow answers; only a test sets it to anything but USER_CANCELED. */
        @JvmStatic var nextPurchaseResponse: Int = BillingResponseCode.USER_CANCELED
    }
}
