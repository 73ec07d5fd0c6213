/*
 * Backs a diamond purchase screen. It keeps referrer details and the chosen country, loads SKU
 * data through SkuListManager, and publishes SKU-load, refresh and payment results as LiveData. It
 * turns SKU groups into display items and hands a selected GroupInfo to SCBillingLauncher. The
 * payment item must be set with setPaymentEntity before startPayment, or nothing is launched.
 */
package app.wallet.diamond.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.login.SocialLoginView
import app.auth.settings.TimeTracker
import app.base.BaseApplication
import app.core.pay.billing.BillingEvent
import wallet.store.SkuStore
import app.update.flow.BillingRequestFactory
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.module.ModuleManager
import app.payment.country.model.PaymentCountry
import app.session2.SessionManager
import app.shop.ui.base.BaseSectionAdapter
import app.shop.selection.model.GroupInfo
import app.shop.selection.model.GroupItem
import kl.smxb.services_wallet.core.SCBillingLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wallet.sku.SkuListManager

/**
 * All SKU work goes through the single SkuListManager instance. Billing callbacks come back
 * through private handlers that only post values.
 */
class DiamondV2ViewModel: ViewModel() {

    /**
     * The JvmName annotations keep the Java getter names explicit, and the private setters mean
     * only setReferrerInfo writes these three fields.
     */
    @get:JvmName("getModuleName")
    var moduleName: String = ""
        private set
    @get:JvmName("getReferrerContentId")
    var referrerContentId: String = ""
        private set
    @get:JvmName("getContentPosition")
    var contentPosition = 0
        private set

    var selectedCountry: PaymentCountry? = null
        private set

    // Google SKU 로드 상태만 담당
    private val skuLoadedState = MutableLiveData2<Boolean>()
    /**
     * The public field is the same object as the private one, so any code holding it can also post
     * values.
     */
    val skuLoadedLiveData: MutableLiveData2<Boolean> = skuLoadedState

    // 결제 상태만 담당
    private val paymentStatus = MutableLiveData2<Int>()
    val paymentStatusLiveData: MutableLiveData2<Int> = paymentStatus

    // UseCase: SKU 초기화 + SKU 보유 검사
    private val diamondSkuUseCase = SkuListManager(null, null)
    private val refreshState = MutableLiveData2<Boolean>()
    val refreshStateLiveData: MutableLiveData2<Boolean> = refreshState
    /**
     * This stays null until setPaymentEntity runs. While it is null, startPayment returns without
     * posting any status.
     */
    private var paymentEntity: GroupInfo? = null

    // 구매 차단 여부 (refreshPurchaseBlocked에서 갱신)
    var purchaseBlocked = false
        private set

    /**
     * The initSku callback sets this to true, and waitForGoogleSku sets it to false before it
     * starts polling.
     */
    private var firstLoad = true

    val isSkuReady: Boolean
        /** SKU 데이터가 준비되었는지 여부 */
        get() {
            // In both branches the result matches what hasSkuData() reports at the moment of the
            // call.
            return if (firstLoad && !diamondSkuUseCase.hasSkuData()) false else diamondSkuUseCase.hasSkuData()
        }

    val hasPaymentEntity: Boolean
        /** 선택된 결제 아이템이 설정되었는지 여부 */
        get() = paymentEntity != null

    val hasActiveSubscription: Boolean
        get() = ModuleManager.getInstance().getModule(SocialLoginView::class.java).isRegistered()

    val isReferrerMissing: Boolean
        /** 레퍼러 정보 누락 여부 */
        get() = TextUtils.isEmpty(referrerContentId) && TextUtils.isEmpty(moduleName)

    val isAccountReady: Boolean
        get() = SessionManager.getInstance().isSupported

    /** SKU 목록 요청 */
    fun requestSkuList() {
        // The callback also resets firstLoad to true before it posts the success flag.
        diamondSkuUseCase.initSku { success ->
            firstLoad = true
            onSkuLoaded(success)
        }
    }

    /** 다이아 충전 상태 갱신 */
    fun requestRefreshState() {
        diamondSkuUseCase.initDiamond { success ->
            onRefreshState(success)
        }
    }

    /** 결제 차단 여부 갱신 */
    fun refreshPurchaseBlocked() {
        // The value is captured here and stays as it is until this method runs again.
        purchaseBlocked = AccountManager.getInstance().isDiamondActive
    }

    /** 레퍼러 정보 설정 */
    fun setReferrerInfo(module: String, id: String, contentPosition: Int) {
        // startPayment takes its own module and id arguments and does not read these fields.
        this.moduleName = module
        this.referrerContentId = id
        this.contentPosition = contentPosition
    }

    /** 선택된 국가 설정 */
    fun setSelectedCountry(country: PaymentCountry?) {
        selectedCountry = country
    }

    /** 결제 화면 표시 여부 판단 */
    fun shouldShowPayment(app: BaseApplication): Boolean {
        // Payment is hidden when the SocialLoginView module is registered or purchaseBlocked is
        // set. Otherwise the result follows isDiamondActive.
        val blocked = ModuleManager.getInstance().getModule(SocialLoginView::class.java).isRegistered()
        if (blocked) {
            return false
        }
        if (purchaseBlocked) {
            return false
        }

        return AccountManager.getInstance().isDiamondActive
    }

    /**
     * 백그라운드에서 SKU 데이터 대기 (1초 간격, 최대 약 10회)
     */
    fun waitForGoogleSku() {
        firstLoad = false
        viewModelScope.launch(Dispatchers.Default) {
            var count = 0
            // The count rises before each check, so polling stops after at most 11 one-second
            // delays. For example, the 11th pass sets count to 11, 11 <= 10 fails, and the loop
            // exits.
            val deferred = async {
                do {
                    count++
                    delay(1000L)
                } while (!isSkuReady && count <= 10)
            }
            deferred.await()
            // The current readiness is posted whether or not polling timed out, so a timeout
            // reaches observers as false.
            skuLoadedState.postValue(isSkuReady)
        }
    }

    /** 결제 시작 */
    fun startPayment(activity: Activity, moduleName: String, referrerContentId: String) {
        val entity = paymentEntity ?: return
        // Type 0 buys skuId and any other type buys subsSkuId. purchaseId further down is always
        // skuId.
        val sku = if (entity.skuType == 0) entity.skuId else entity.subsSkuId
        val requestType = entity.skuType
        val request = BillingRequestFactory.create(
            sku, 90001, requestType, entity.amount,
            moduleName, referrerContentId
        )
        request.setProductName(AppInitializer.getTranslatedString(30370))
        request.setChannelId(entity.channelId)
        request.purchaseId = entity.skuId
        request.payChannel = entity.channelId.toString()
        request.productType = entity.skuType
        // Each billing event from the launcher is mapped to a status through onPaymentResult.
        SCBillingLauncher.getInstance().launchBilling(activity, request) { event -> onPaymentResult(event) }
    }

    private fun onSkuLoaded(success: Boolean) {
        skuLoadedState.postValue(success)
    }

    private fun onRefreshState(state: Boolean) {
        refreshState.postValue(state)
    }

    private fun onPaymentResult(event: BillingEvent?) {
        // Idle maps to 0 and ErrorResult maps to 2. Any other event, including null, maps to 1.
        val status = when (event) {
            is BillingEvent.BillingEventIdle -> 0
            is BillingEvent.ErrorResult -> 2
            else -> 1
        }
        paymentStatus.postValue(status)
    }

    fun setPaymentEntity(paymentEntity: GroupInfo) { this.paymentEntity = paymentEntity }

    /** 표시용 SKU 목록 변환 */
    fun convertSkuList(data: List<GroupItem>): List<BaseSectionAdapter.SectionItem<GroupItem>> = diamondSkuUseCase.buildDisplayItems(data)

    /** 결제 UI에서 사용할 기본 상품 정보 반환 */
    fun getDefaultPaymentEntity(): GroupInfo? {
        var list = skuGroups
        // Falls back to the first channel's cached list when there is no SKU data or the first
        // group has no items. Returns null if that cached list or its first group is empty too.
        if (!diamondSkuUseCase.hasSkuData() || list.isEmpty() || list[0].items.isEmpty()) {
            list = cachedSkuList
            if (list.isEmpty() || list[0].items.isEmpty()) return null
        }
        // If the first item is not a GroupInfo, this cast throws ClassCastException.
        return list[0].items[0] as GroupInfo
    }

    /**
     * Reads the elapsed milliseconds reported by the TimeTracker module.
     */
    val balance: Long
        get() = ModuleManager.getInstance().getModule(TimeTracker::class.java).getElapsedMillis()

    /** SKU 그룹 목록 */
    val skuGroups: List<GroupItem>
        get() = diamondSkuUseCase.buildChannelList()

    /** 기본 결제 국가 반환 */
    val cachedCountry: PaymentCountry?
        get() = diamondSkuUseCase.getFirstChannel()

    /** 캐시된 SKU 상품 목록 */
    val cachedSkuList: List<GroupItem>
        get() = fetchSkuForCountry(diamondSkuUseCase.getFirstChannel())

    /** 사용 가능한 결제 국가 목록 */
    fun getCountryList(): MutableList<PaymentCountry> = SkuStore.getInstance().diamondV2SkuUseCase.countryList

    /** 국가 선택에 따른 SKU 상품 목록 */
    fun getSkuListForCountry(country: PaymentCountry): List<GroupItem> =
        diamondSkuUseCase.loadPayChannels(country.countryName) ?: emptyList()

    /**
     * A null country, or a null result from loadPayChannels, gives an empty list.
     */
    private fun fetchSkuForCountry(country: PaymentCountry?): List<GroupItem> {
        val code = if (country != null) country.countryName else null
        val list = if (code != null) diamondSkuUseCase.loadPayChannels(code) else null
        return list ?: emptyList()
    }
}
