/*
 * Keeps the state of a payment screen and connects it to the SKU builder, the account and session
 * singletons and the billing launcher. Callers record where the purchase came from with
 * setReferrer, then load SKU data or wait for it (loadSkuDetails or waitForGoogleSku). The outcome
 * of that step arrives through purchaseResult. Callers then pick a country and a payment entity
 * and call startPurchase, whose billing outcome arrives as a numeric code on purchaseStatus.
 * skuInitFinished is shared by both loading paths and isBillingReady, and isVip is current only
 * after refreshVipState.
 */
package app.payment.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.auth.login.SocialLoginView
import app.module.ModuleManager
import app.data.account.AccountManager
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.core.pay.billing.BillingEvent
import app.core.payment.store.SkuStore
import app.core.pay.billing.request.BillingRequest
import payment.sku.ui.SkuListBuilder
import app.payment.country.model.PaymentCountry
import app.payment.model.PaymentEntity
import app.payment.model.PaymentGroup
import app.payment.model.PaymentMethod
import app.shop.ui.base.BaseSectionAdapter
import app.common.livedata.MutableLiveData2
import kl.smxb.services_wallet.core.SCBillingLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentViewModel : ViewModel() {
    private val purchaseResultSource = MutableLiveData2<Boolean>()
    val purchaseResult: MutableLiveData2<Boolean> = purchaseResultSource
    private val purchaseStatusSource = MutableLiveData2<Int>()
    val purchaseStatus: MutableLiveData2<Int> = purchaseStatusSource
    /**
     * Cached membership flag read by hasSubscription; it stays false until refreshVipState copies
     * it from AccountManager.
     */
    private var isVip = false

    // 用户选中国家
    var selectCountry: PaymentCountry? = null

    // 用户选中支付方式
    private var selectPayment: PaymentEntity? = null

    // SKU数据初始化
    private val skuHandler = SkuListBuilder(null, null)

    // 购买相关属性
    var contentId: String = ""
        private set
    var moduleName: String = ""
        private set
    var selectedOption = 0
        private set


    /**
     * Cleared by waitForGoogleSku while it polls, and set back to true by the loadSkuDetails
     * callback.
     */
    private var skuInitFinished = true

    /**
     * Stores the purchase source; isModuleEmpty reads the two strings, and option is kept only as
     * selectedOption.
     */
    fun setReferrer(moduleName: String, contentId: String, option: Int) {
        this.moduleName = moduleName
        this.contentId = contentId
        this.selectedOption = option
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun shouldShowPayment(app: BaseApplication): Boolean {
        val loginModule = ModuleManager.getInstance().getModule(
            SocialLoginView::class.java
        )
        // Returns false when the login module is registered or the user already has a
        // subscription; otherwise the answer is whether AccountManager reports a valid membership.
        if (loginModule.isRegistered()) {
            return false
        }

        if (hasSubscription()) {
            return false
        }

        return AccountManager.getInstance().isMemberValid
    }

    fun loadSkuDetails() {
        // The callback marks initialisation as finished and posts the success flag, so observers
        // of purchaseResult get results from this path and from waitForGoogleSku alike.
        skuHandler.initSkuData { success ->
            skuInitFinished = true
            purchaseResultSource.postValue(success)
        }
    }

    fun waitForGoogleSku() {
        skuInitFinished = false
        // Polls once a second on the IO dispatcher. waitTime reaches 11 on the eleventh pass, so
        // the loop stops after about 11 seconds even if billing never becomes ready, and the
        // current readiness is posted either way.
        viewModelScope.launch(Dispatchers.IO) {
            val getResult = async {
                var waitTime = 0
                do {
                    waitTime++
                    delay(1000L)  // 请求间隔
                } while (isBillingReady() == false && waitTime <= 10) // 设置超时时间
            }

            getResult.await()
            purchaseResultSource.postValue(isBillingReady())
        }
    }

    fun pickDefaultPayment(): PaymentEntity? {
        var payment = getCountryPayments()
        // Falls back to the default channel's groups when SKU data is missing, when the discount
        // groups are empty or when their first group has no items; an empty fallback means there
        // is no default.
        if (!skuHandler.hasSkuData() ||
            payment.isEmpty() ||
            payment[0].items.isEmpty()
        ) {
            payment = getSubPaymentsForCountry()
            if (payment.isEmpty()) return null
        }
        // Only the first group is used, so an empty first fallback group also gives null.
        var topItem = payment[0].items
        return topItem.firstOrNull()
    }

    fun hasPaymentEntity(): Boolean {
        return selectPayment != null
    }

    fun selectPaymentEntity(paymentEntity: PaymentEntity) {
        selectPayment = paymentEntity
    }


    fun startPurchase(activity: Activity, moduleName: String, referrerContentId: String) {
        // With no selected entity the purchase is skipped silently and nothing is posted to
        // purchaseStatus.
        val selectedEntity = selectPayment ?: return

        // skuType 0 buys by the subscription SKU id; any other type uses the plain skuId, which is
        // also copied onto the request below.
        val skuDetail = if (selectedEntity.skuType == 0) {
            selectedEntity.subscriptionSkuId
        } else {
            selectedEntity.skuId
        }

        val billingRequest = BillingRequest(
            skuDetail,
            90000,
            selectedEntity.skuType,
            selectedEntity.orderType,
            moduleName,
            referrerContentId,
        )

        billingRequest.setDescription(
            AppInitializer.getTranslatedString(30370)
        )
        billingRequest.setTitle(selectedEntity.title)
        billingRequest.skuId = selectedEntity.skuId
        billingRequest.price = selectedEntity.price

        val isMonthly = selectedEntity.skuType == 0

        // Maps each billing event to a status code: idle is 0, ErrorResult is 2 and any other
        // event is 1.
        SCBillingLauncher.getInstance().launch(activity, billingRequest) { billingEvent ->
            val result = if (billingEvent is BillingEvent.BillingEventIdle) {
                0
            } else if (billingEvent is BillingEvent.ErrorResult) {
                2
            } else {
                1
            }
            purchaseStatusSource.postValue(result)
        }
    }

    fun groupByCategory(data: List<PaymentGroup>): List<BaseSectionAdapter.SectionItem<PaymentGroup>> {
        return skuHandler.buildRows(data)
    }


    fun isBillingReady(): Boolean {
        // Returns true only when the builder holds SKU data, whether or not initialisation has
        // finished.
        if (skuInitFinished && !skuHandler.hasSkuData()) {
            return false
        }

        return skuHandler.hasSkuData()
    }

    fun getVipStatusCode(): Int {
        // A valid member gives -1; anyone else gives 0.
        if (AccountManager.getInstance().isMemberValid) {
            return -1
        }
        return 0
    }

    fun getSavedCountry(): PaymentCountry? {
        val country = skuHandler.getDefaultChannel()
        return country
    }

    fun getSubPaymentsForCountry(): List<PaymentGroup> {
        val defaultCountry = skuHandler.getDefaultChannel()
        // A missing default channel and a null group list both end as an empty list.
        val paymentList = defaultCountry?.let {
            val countryName = defaultCountry.countryName
            skuHandler.loadSkuGroups(countryName)
        } ?: emptyList()
        return paymentList
    }

    fun getPaymentsForCountry(country: PaymentCountry): List<PaymentGroup> {
        val countryName = country.countryName
        // A null result from loadSkuGroups becomes an empty list.
        val paymentList = skuHandler.loadSkuGroups(countryName) ?: emptyList()
        return paymentList
    }

    fun getCountryPayments(): List<PaymentGroup> {
        return skuHandler.buildDiscountGroups()
    }

    fun getSupportedCountries(): MutableList<PaymentCountry> {
        return SkuStore.getInstance().subV2SkuUseCase.countryList
    }

    fun getPaymentMethods(): List<PaymentMethod> {
        return skuHandler.getPaymentMethods()
    }

    fun hasSubscription(): Boolean {
        return isVip
    }

    fun isModuleEmpty(): Boolean {
        // True only when both referrer fields are empty, as they are until setReferrer runs.
        return TextUtils.isEmpty(contentId) && TextUtils.isEmpty(moduleName)
    }

    fun isPremiumUser(): Boolean {
        return SessionManager.getInstance().isSupported
    }

    /**
     * Must run before hasSubscription or shouldShowPayment for them to reflect the current
     * membership.
     */
    fun refreshVipState() {
        isVip = AccountManager.getInstance().isMemberValid
    }
}
