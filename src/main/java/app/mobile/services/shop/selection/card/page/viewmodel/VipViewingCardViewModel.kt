/*
 * Runs a VIP viewing-card purchase flow: it loads payment card groups and subscription status,
 * records which card was picked, and starts billing for it, posting each outcome to one of four
 * sources. The list builder calls selectGoogleCard or selectEWalletCard on a pick, which stores
 * the pending entity and position. launchPurchase turns that entity into a BillingRequest and maps
 * billing events to integer states. Entitlement is a cached snapshot, so refreshEntitlement must
 * run before checkPurchaseAllowed. loadCardList and waitForGoogleSku share skuWaitPending, which
 * gates isSkuReady.
 */
package app.mobile.services.shop.selection.card.page.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.auth.login.SocialLoginView
import app.module.ModuleManager
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.session2.SessionManager
import app.core.pay.billing.BillingEvent
import app.core.pay.billing.BillingEvent.ErrorResult as BillingEventFailed
import app.core.pay.billing.request.BillingRequest
import app.payment.model.PaymentEntity
import app.payment.model.PaymentGroup
import app.payment.model.PaymentMethod
import payment.sku.ui.SkuListBuilder as VipCardListManager
import app.shop.ui.base.BaseSectionAdapter
import kl.smxb.services_wallet.core.SCBillingLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipViewingCardViewModel : ViewModel() {
    // region Public Data Model

    private val purchaseResultSource = h.o.a.a.a.b<Boolean>()
    /**
     * Receives the load flag from loadCardList and the final readiness result from
     * waitForGoogleSku.
     */
    val purchaseResult: h.o.a.a.a.b<Boolean> get() = purchaseResultSource

    private val slotSelectionSource = h.o.a.a.a.b<Pair<Int, Int>>()
    /**
     * Posts (payType, position), where the first element is 0 for a Google card pick and 1 for an
     * e-wallet pick.
     */
    val slotSelection: h.o.a.a.a.b<Pair<Int, Int>> get() = slotSelectionSource

    private val billingStateSource = h.o.a.a.a.b<Int>()
    /**
     * Carries 0 for an idle billing event, 2 for a failed one and 1 for any other event.
     */
    val billingState: h.o.a.a.a.b<Int> get() = billingStateSource

    private val subscriptionStatusSource = h.o.a.a.a.b<Boolean>()
    /**
     * True when the settings fetch succeeded and false otherwise; the fetched Boolean body is not
     * read.
     */
    val subscriptionStatus: h.o.a.a.a.b<Boolean> get() = subscriptionStatusSource

    // endregion

    // region Internal Fields

    private val cardListManager = VipCardListManager(::selectGoogleCard, ::selectEWalletCard)

    private var selectionMode = 0
    var selectedIndex = 0
        private set
    /**
     * Null until a selection callback fires; launchPurchase returns without doing anything while
     * it is null.
     */
    private var pendingItem: PaymentEntity? = null
    private var pendingPosition = 0
    var moduleName = ""
        private set
    var contentId = ""
        private set
    private var isEntitled = false
    /**
     * Starts true, so isSkuReady stays false until waitForGoogleSku clears it.
     */
    private var skuWaitPending = true
    /**
     * -2 marks that no slot was set; resolveInitialSlot replaces it with a membership-based
     * default.
     */
    private var initialSlot = -2

    // endregion

    // region Initialization

    fun refreshEntitlement() {
        // Stores only a snapshot; hasEntitlement and checkPurchaseAllowed read this cached value
        // until it is refreshed again.
        isEntitled = AccountManager.getInstance().isMemberValid
    }

    fun setInitialSlot(slot: Int) {
        initialSlot = slot
    }

    fun setContent(module: String, id: String, index: Int) {
        moduleName = module
        contentId = id
        selectedIndex = index
    }

    // endregion

    // region Data Loading

    fun loadCardList() {
        cardListManager.initSkuData { loaded ->
            skuWaitPending = true
            purchaseResultSource.postValue(loaded)
        }
    }

    fun loadSubscriptionStatus() {
        ApiClient.fetchSettings { response -> checkSubscriptionStatus(response) }
    }

    private fun checkSubscriptionStatus(response: Response<Boolean>) {
        if (response.isSuccess) {
            subscriptionStatusSource.postValue(true)
        } else {
            subscriptionStatusSource.postValue(false)
        }
    }

    // endregion

    // region Card Selection

    private fun selectEWalletCard(index: Int, entity: PaymentEntity) {
        // Accepts the pick only if some group has pay type 1; the loop is just a presence check,
        // and the stored entity is the one passed in. For example, groups with pay types [0, 0]
        // leave the state unchanged and post nothing.
        val uBound = getCardList().size - 1
        if (0 <= uBound) {
            var i = 0

            do {
                val j = i++
                if (getCardList()[j].getPayType() == 1) {
                    selectionMode = 1
                    pendingItem = entity
                    pendingPosition = index
                    slotSelectionSource.postValue(Pair(1, pendingPosition))
                    break
                }
            } while (i <= uBound)
        }
    }

    /**
     * Mirrors the e-wallet path but requires a group with pay type 0 and posts (0, index).
     */
    private fun selectGoogleCard(index: Int, entity: PaymentEntity) {
        val uBound = getCardList().size - 1
        if (0 <= uBound) {
            var i = 0

            do {
                val j = i++
                if (getCardList()[j].getPayType() == 0) {
                    selectionMode = 0
                    pendingItem = entity
                    pendingPosition = index
                    slotSelectionSource.postValue(Pair(0, pendingPosition))
                    break
                }
            } while (i <= uBound)
        }
    }

    // endregion

    // region Purchase

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun checkPurchaseAllowed(app: BaseApplication): Boolean {
        // A registered social login module always yields false, before entitlement is considered.
        if (ModuleManager.getInstance().getModule(SocialLoginView::class.java).isRegistered())
            return false
        if (hasEntitlement())
            return false
        // Reached only when the cached entitlement is false, so the live membership check decides
        // the result.
        return AccountManager.getInstance().isMemberValid
    }

    fun waitForGoogleSku() {
        skuWaitPending = false

        viewModelScope.launch(Dispatchers.IO) {
            var attempts = 0

            // Polls once a second, at most about ten times, until the card list is ready
            val deferred = async {
                // The condition is checked after each delay, so there is always at least one
                // second of waiting. If data never arrives, attempts reaches 11 and the loop exits
                // after eleven seconds.
                do {
                    attempts += 1
                    delay(1000)
                } while (!isSkuReady && attempts <= 10)
            }

            deferred.await()
            purchaseResultSource.postValue(isSkuReady)
        }
    }

    fun launchPurchase(activity: Activity, moduleName: String, referrerContentId: String) {
        val item = pendingItem ?: return

        // Pay type 0 uses the Google SKU id as the product id and any other type uses the plain
        // SKU id, which is also set on request.skuId in both cases.
        val pid = if (item.getPayType() == 0) {
            item.getGoogleSkuId()
        } else {
            item.getSkuId()
        }

        val request = BillingRequest(pid, 90000, item.getPayType(), item.getOrderType(), moduleName, referrerContentId)
        request.setTitle(AppInitializer.getTranslatedString(30370))
        request.setDescription(item.getDescription())
        request.skuId = item.getSkuId()
        request.productName = item.getName()

        item.getPayType()

        SCBillingLauncher.getInstance().launch(activity, request) { e: BillingEvent ->
            onBillingEvent(e)
        }
    }

    private fun onBillingEvent(e: BillingEvent) {
        val state = if (e is BillingEvent.BillingEventIdle) {
            0
        } else {
            if (e is BillingEventFailed) 2 else 1
        }

        return billingStateSource.postValue(state)
    }

    // endregion

    // region Queries

    fun resolveInitialSlot(): Int {
        var slot = initialSlot
        // -2 means setInitialSlot was never called; a valid member then gets -1 and anyone else
        // gets 0.
        if (slot == -2) {
            slot = if (AccountManager.getInstance().isMemberValid) -1 else 0
        }
        return slot
    }

    /**
     * Rebuilt on every read from a fresh getCardList call.
     */
    val cardItems: List<BaseSectionAdapter.SectionItem<PaymentGroup>> get() = cardListManager.buildRows(getCardList())

    fun getCardList(): List<PaymentGroup> = cardListManager.buildDiscountGroups()

    val skuItems: List<PaymentMethod> get() = cardListManager.getPaymentMethods()

    /**
     * Needs both a waitForGoogleSku call since the last load and SKU data held by the builder.
     */
    val isSkuReady: Boolean get() = !skuWaitPending && cardListManager.hasSkuData()

    /**
     * True only when both the content id and the module name are empty.
     */
    val isContentEmpty: Boolean get() = TextUtils.isEmpty(contentId) && TextUtils.isEmpty(moduleName)

    val displayTitle: String get() {
        val sm = SessionManager.factory
        // With no current session data, both the key and the type fall back to empty strings.
        val packageName = sm.getInstance().currentData?.key ?: ""
        val prefix = HostResolver.resolveHost(packageName)
        val data = sm.getInstance().currentData
        val suffix = data?.type ?: ""
        return prefix + suffix
    }

    val isPremiumAccount: Boolean get() = SessionManager.factory.getInstance().isSupported


    fun hasEntitlement(): Boolean  = isEntitled
    fun hasPendingItem(): Boolean = pendingItem != null
    // endregion
}
