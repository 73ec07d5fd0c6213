/*
 * Holds one BillingClient and at most one purchase in flight. launchBilling stores the request and
 * callback, onPurchasesUpdated turns the store's answer into a BillingEvent, and finish hands it
 * to the stored callback and clears both. init must run first, and launches fail until the
 * connection reports OK. The many lifecycle names only set or clear a weak reference to the
 * current activity.
 */
package kl.smxb.services_wallet.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.core.pay.billing.BillingEvent
import app.core.pay.billing.request.BillingRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.lang.ref.WeakReference

/**
 * The app's one billing entry: connects to Google Play Billing at start (init/isReady), launches a
 * purchase for a BillingRequest and reports its outcome to the caller as a BillingEvent. The shop
 * screens forward their lifecycle and results here, under the names each screen uses.
 */
class SCBillingLauncher private constructor() : PurchasesUpdatedListener {
    private var client: BillingClient? = null
    /**
     * Set by the connection callbacks; isReady also asks the client, so both must say ready.
     */
    private var ready = false
    /**
     * Weak, so the singleton never keeps a finished activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var pendingRequest: BillingRequest? = null
    /**
     * Non-null exactly while a purchase is in flight; launchBilling uses it to refuse a second
     * launch.
     */
    private var pendingCallback: ((BillingEvent) -> Unit)? = null

    fun init(app: Application) {
        // A second init returns here, so the client is created and connected once for the single
        // instance.
        if (client != null) return
        val c = BillingClient(app, this)
        client = c
        c.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Any response other than OK leaves the launcher not ready.
                ready = result.responseCode == BillingClient.BillingResponseCode.OK
            }

            override fun onBillingServiceDisconnected() {
                ready = false
            }
        })
    }

    fun isReady(): Boolean = ready && client?.isReady == true

    /** Starts the store purchase for [request]; [callback] gets exactly one BillingEvent. */
    fun launchBilling(activity: Activity, request: BillingRequest, callback: (BillingEvent) -> Unit) {
        val c = client
        // When not ready, the caller gets an ErrorResult at once with no debug message, and
        // nothing is stored.
        if (c == null || !isReady()) {
            callback(BillingEvent.ErrorResult(BillingEvent.ErrorDetail("")))
            return
        }
        // Another purchase is still waiting for its result: the new caller gets RetryResult(true),
        // and the running flow keeps its callback.
        if (pendingCallback != null) {
            callback(BillingEvent.RetryResult(true))
            return
        }
        // Request and callback are stored before the flow starts, because onPurchasesUpdated and
        // finish depend on them.
        setActivity(activity)
        pendingRequest = request
        pendingCallback = callback
        // Only 0 gives a one-time product; any other value, 2 for example, gives a subscription.
        val type = if (request.productType == 0) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
        val result = c.launchBillingFlow(activity, BillingFlowParams(request.productId, type, request.contentId))
        // A refused launch ends the flow at once with the store's message and clears the pending
        // state, so a new launch can start.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            finish(BillingEvent.ErrorResult(BillingEvent.ErrorDetail(result.debugMessage)))
        }
    }

    fun launch(activity: Activity, request: BillingRequest, callback: (BillingEvent) -> Unit) =
        launchBilling(activity, request, callback)

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val request = pendingRequest
        // OK reports whether any returned purchase has the pending request's productId: a list
        // with that id gives BillingEventIdle(true), and an empty or null list gives false.
        val event = when (result.responseCode) {
            BillingClient.BillingResponseCode.OK ->
                BillingEvent.BillingEventIdle(purchases.orEmpty().any { it.productId == request?.productId })
            BillingClient.BillingResponseCode.USER_CANCELED -> BillingEvent.CancelResult(false)
            else -> BillingEvent.ErrorResult(BillingEvent.ErrorDetail(result.debugMessage))
        }
        finish(event)
    }

    /**
     * Clears the pending state before the call, so a callback that starts another purchase is not
     * refused as a duplicate; with nothing pending, the event is dropped.
     */
    private fun finish(event: BillingEvent) {
        val cb = pendingCallback
        pendingCallback = null
        pendingRequest = null
        cb?.invoke(event)
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** Forgets [activity] if it is the one held; a flow already running still reports. */
    fun detachActivity(activity: Activity) {
        // Compared by identity, so an old activity's destroy does not clear a newer one set since.
        if (activityRef?.get() === activity) activityRef = null
    }

    /**
     * Does nothing; results arrive through onPurchasesUpdated.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onNewIntent(activity: Activity, intent: Intent?) = setActivity(activity)

    /**
     * Creating, starting, resuming or a new intent makes the activity current; pausing and
     * stopping leave it held.
     */
    fun onCreate(activity: Activity) = setActivity(activity)
    fun onActivityStarted(activity: Activity) = setActivity(activity)
    fun onActivityResumed(activity: Activity) = setActivity(activity)
    fun onActivityPaused(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
    fun onActivityFinish(activity: Activity) = detachActivity(activity)
    fun onActivityDestroyed(activity: Activity) = detachActivity(activity)

    /**
     * The same handlers under other names, each ending in setActivity, detachActivity or nothing.
     */
    fun onStart(activity: Activity) = onActivityStarted(activity)
    fun onResume(activity: Activity) = onActivityResumed(activity)
    fun onPause(activity: Activity) = onActivityPaused(activity)
    fun onStop(activity: Activity) = onActivityStopped(activity)
    fun onDestroy(activity: Activity) = onActivityDestroyed(activity)

    fun start(activity: Activity) = onActivityStarted(activity)
    fun resume(activity: Activity) = onActivityResumed(activity)
    fun pause(activity: Activity) = onActivityPaused(activity)
    fun stop(activity: Activity) = onActivityStopped(activity)
    fun detach(activity: Activity) = detachActivity(activity)
    fun destroy(activity: Activity) = onActivityDestroyed(activity)

    companion object {
        // Created with the companion; both getters return this same object.
        private val INSTANCE = SCBillingLauncher()

        @JvmStatic fun getInstance(): SCBillingLauncher = INSTANCE
        @JvmStatic fun getSingleInstance(): SCBillingLauncher = INSTANCE
    }
}
