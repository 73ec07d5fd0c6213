/*
 * Holds the state of a diamond purchase screen and publishes it through MutableLiveData2 streams.
 * A PaymentSkuManager builds the SKU list and calls onGoogleTap or onEWalletTap when an item is
 * tapped. Those store the chosen sku, its position and the billing channel, and post the channel
 * and position to skuChoiceState. launchPurchase turns that selection into a billing request for
 * SCBillingLauncher, and the result comes back as a status code on payChannel. requestLogin and
 * waitForGoogleSku share the awaitingGoogleSku flag that gates isGoogleSkuReady.
 */
package diamond.viewmodel

import app.shop.ui.base.BaseSectionAdapter
import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.login.SocialLoginView
import app.auth.settings.TimeTracker
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.module.ModuleManager
import app.payment.sku.PaymentSkuManager
import app.core.pay.billing.BillingEvent
import app.core.pay.billing.BillingEvent.ErrorResult as BillingEventFailed
import app.core.pay.billing.BillingEvent.BillingEventIdle
import app.update.flow.BillingRequestFactory
import app.shop.selection.model.GroupInfo
import app.shop.selection.model.GroupItem
import kl.smxb.services_wallet.core.SCBillingLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.livedata.MutableLiveData2

class DiamondViewModel : ViewModel() {
    private val loginLiveData = MutableLiveData2<Boolean>()
    val loginState: MutableLiveData2<Boolean> get() = loginLiveData

    private val skuChoiceEvent = MutableLiveData2<Pair<Int, Int>>()
    val skuChoiceState: MutableLiveData2<Pair<Int, Int>> = skuChoiceEvent

    private val payChannelEvent = MutableLiveData2<Int>()
    val payChannel: MutableLiveData2<Int> = payChannelEvent

    private val refreshEvent = MutableLiveData2<Boolean>()
    val refreshState: MutableLiveData2<Boolean> = refreshEvent

    private var subscribed = false
    private val skuListManager = PaymentSkuManager(
        { index, sku -> onGoogleTap(index, sku) },
        { index, sku -> onEWalletTap(index, sku) }
    )

    private var selectedSku: GroupInfo? = null
    private var selectedPosition = 0

    /**
     * While true, isGoogleSkuReady is false whatever the SKU groups hold; only waitForGoogleSku
     * clears it.
     */
    private var awaitingGoogleSku = true

    val isSubscribed: Boolean get() = subscribed

    fun getPagedItems(): List<BaseSectionAdapter.SectionItem<GroupItem>> =
        skuListManager.buildDisplayItems()

    val skuItems: List<GroupItem>
        get() = skuListManager.products

    fun getDiamondBalance(): Long =
        ModuleManager.getInstance()
            .getModule(TimeTracker::class.java)
            .elapsedMillis

    /**
     * The initSkus callback sets awaitingGoogleSku back to true before posting, so readiness must
     * be re-established by a later waitForGoogleSku.
     */
    fun requestLogin() =
        skuListManager.initSkus { ready -> awaitingGoogleSku = true; loginLiveData.postValue(ready) }

    fun refreshSkus() =
        skuListManager.checkDiamondBalance {
                ready ->
            refreshEvent.postValue(ready)
        }

    /**
     * Caches membership once; isSubscribed and shouldShowPaywall read this cached value, so call
     * this first to get a current answer.
     */
    fun checkSubscription() {
        subscribed = AccountManager.getInstance().isMemberValid
    }

    var moduleName: String = ""
        private set
    var referrerContentId: String = ""
        private set
    var sourceType = 0
        private set

    fun setSource(module: String, id: String, type: Int) {
        moduleName = module
        referrerContentId = id
        sourceType = type
    }

    /**
     * A registered SocialLoginView module or a cached subscription hides the paywall; otherwise
     * membership is read live from AccountManager.
     */
    fun shouldShowPaywall(app: BaseApplication): Boolean = when {
        ModuleManager.getInstance().getModule(SocialLoginView::class.java).isRegistered() -> false
        subscribed -> false
        else -> AccountManager.getInstance().isMemberValid
    }

    fun waitForGoogleSku() {
        awaitingGoogleSku = false
        viewModelScope.launch(Dispatchers.IO) {
            var retries = 0
            // poll once a second, at most about ten times, until the Google SKUs are there
            async {
                // retries goes from 1 to 11 before the condition fails, so a SKU list that never
                // becomes ready costs eleven one-second waits. After that, the false result is
                // still posted.
                do {
                    retries++
                    delay(1000)
                } while (!isGoogleSkuReady && retries <= 10)
            }.await()
            loginLiveData.postValue(isGoogleSkuReady)
        }
    }

    fun launchPurchase(
        activity: Activity,
        moduleName: String,
        referrerContentId: String
    ) {
        // Without a prior tap, selectedSku is null and no purchase starts.
        val info = selectedSku ?: return

        // billing channel: 0 for Google Play, 1000 for the e-wallet
        val walletType =
            if (billingType == 0) 0 else 1000

        // billingType is 0 only after a Google tap; otherwise the e-wallet id is used.
        val productId =
            if (billingType == 0) info.googlePlayId else info.eWalletId

        val billingRequest = BillingRequestFactory.create(
            productId,
            90001,
            walletType,
            walletType,
            moduleName,
            referrerContentId
        ).apply {
            title = AppInitializer.getTranslatedString(30370)
            diamonds = info.diamondAmount
            this.productId = info.googlePlayId
            amount = info.diamondAmount.toString()
            type = walletType
        }

        SCBillingLauncher.getInstance().launch(activity, billingRequest) { evt -> onBillingResult(evt) }
    }

    private var billingType = 0

    /**
     * The tap is ignored, and any earlier selection kept, unless skuItems holds at least one item
     * of type 0. The posted pair is (channel, position), e.g. (0, 3) for the fourth item.
     */
    private fun onGoogleTap(position: Int, sku: GroupInfo) {
        for (item in skuItems) {
            if (item.type() == 0) {
                billingType = 0
                selectedSku = sku
                selectedPosition = position
                skuChoiceEvent.postValue(Pair(0, selectedPosition))
                return
            }
        }
    }

    /**
     * Same as onGoogleTap, but it needs an item of type 1000 and posts (1000, position).
     */
    private fun onEWalletTap(position: Int, sku: GroupInfo) {
        for (item in skuItems) {
            if (item.type() == 1000) {
                billingType = 1000
                selectedSku = sku
                selectedPosition = position
                skuChoiceEvent.postValue(Pair(1000, selectedPosition))
                return
            }
        }
    }

    /**
     * Idle maps to 0, an error result to 2, and any other event to 1.
     */
    private fun onBillingResult(event: BillingEvent) {
        val status = when (event) {
            is BillingEventIdle -> 0
            is BillingEventFailed -> 2
            else -> 1
        }
        payChannelEvent.postValue(status)
    }

    fun hasSelectedSku(): Boolean = selectedSku != null

    fun hasSubscriptionEntitlement() =
        ModuleManager.getInstance().getModule(SocialLoginView::class.java).isRegistered()

    /**
     * Requires both a waitForGoogleSku call since the last requestLogin and a Google SKU group in
     * the manager.
     */
    val isGoogleSkuReady: Boolean get() = !awaitingGoogleSku && skuListManager.hasGoogleSkuGroup()

    /**
     * True only when neither setSource value was given a non-empty string; TextUtils.isEmpty also
     * treats null as empty.
     */
    fun isReferrerEmpty() =
        TextUtils.isEmpty(referrerContentId) && TextUtils.isEmpty(moduleName)
}
