/*
 * Shows a diamond purchase screen whose state lives in DiamondV2ViewModel: the launching Intent's
 * referrer extras are copied into the ViewModel, then a grouped payment list, a horizontal country
 * row and a second grouped list for the chosen country are built. Loading is a chain of LiveData
 * steps: a refresh request leads to a SKU request, and the SKU result fills all three lists and
 * dismisses the loading dialog. Both payment lists share one selected holder, and the
 * country-specific list is saved to and restored from ShopSelectionStore by country name.
 * Lifecycle events are forwarded to the shared SCBillingLauncher, and a successful purchase may
 * run a review flow before finishing.
 */
package kl.smxb.services_wallet.xshop.gdiamond.v2.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.account.AccountManager
import app.ui.dialog.LoadingDialog
import app.ui.dialog.TipDialog
import app.core.resources.AppInitializer
import app.shared.viewmodel.AnalyticsTracker
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.module.picker.PickerModule
import app.activity.ActivityStack
import app.core.ReviewManager
import app.core.ToastHelper
import app.ui.click.ClickDebouncer
import app.lib.wallet.DrawableIds
import app.lib.wallet.LayoutIds
import app.lib.wallet.ViewIds
import app.lib.wallet.config.state.campaign.CampaignConfig
import app.lib.wallet.config.state.update.AltUpdateManagerLock
import app.shop.selection.ShopSelectionStore
import app.payment.adapter.GroupAdapter
import app.payment.adapter.PaymentAdapter
import app.wallet.diamond.viewmodel.DiamondV2ViewModel
import app.payment.adapter2.ChannelAdapter
import app.payment.country.popup.CountryPopup
import kl.smxb.services_wallet.core.SCBillingLauncher
import kl.smxb.services_wallet.xshop.gdiamond.v1.ui.activities.DiamondRecordsActivity

/**
 * 新版钻石商城页面（v2）
 */
class DiamondV2Activity : PortraitActivity(), View.OnClickListener, TipDialog.OperateListener {

    // ========== 所有字段声明 ==========

    private val viewModelLazy: Lazy<DiamondV2ViewModel> = lazy {
        // The ViewModel is scoped to this activity and created on first access, which happens in
        // readIntentArgs.
        ViewModelProvider(this).get(DiamondV2ViewModel::class.java)
    }
    private val viewModel: DiamondV2ViewModel get() = viewModelLazy.value

    private lateinit var ivBack: ImageView
    private lateinit var tvBackTitle: TextView
    private lateinit var tvRecord: TextView
    private lateinit var tvDiamondNum: TextView
    private lateinit var tvDiamondsDes: TextView
    private lateinit var tvRecharge: TextView
    private lateinit var tvRechargeText: TextView

    private lateinit var rvPaymentMethod: RecyclerView
    private lateinit var rvPaymentAdapter: GroupAdapter
    private lateinit var rvLayoutManager: LinearLayoutManager

    private lateinit var tvOtherPaymentText: TextView
    private lateinit var ivMoreArrow: ImageView
    private lateinit var tvMoreText: TextView

    private lateinit var rvCountry: RecyclerView
    private lateinit var rvCountryManager: LinearLayoutManager
    private lateinit var rvCountryAdapter: ChannelAdapter

    private lateinit var rvOtherPayment: RecyclerView
    private lateinit var rvOtherAdapter: GroupAdapter
    private lateinit var rvOtherManager: LinearLayoutManager

    private lateinit var clOther: ConstraintLayout
    /**
     * Holds the row last clicked in either rvPaymentAdapter or rvOtherAdapter, so picking a row in
     * one list can clear the selected state left in the other.
     */
    private var selectedHolder: PaymentAdapter.PaymentViewHolder? = null

    private var loadingDialog: LoadingDialog? = null
    private lateinit var bindAccountDialog: TipDialog

    /**
     * Hash of the window decor view the country popup was built for; the popup is rebuilt only
     * when the current decor view's hash differs from this value.
     */
    private var decorHash: Int = 0

    // ========== Billing 相关 ==========

    private val billingLauncher: SCBillingLauncher
        get() = SCBillingLauncher.getSingleInstance()

    // ========== Lifecycle ==========

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // Must run first because every later step reads moduleName, referrerContentId or
        // contentPosition from the ViewModel.
        readIntentArgs()
        barColor.setup(this)
        setContentView(LayoutIds.activityDiamondV2)

        // When the referrer is missing, the layout is set but no views are bound, no observers are
        // registered and nothing is fetched; only the skipped open is tracked.
        if (viewModel.isReferrerMissing) {
            AnalyticsTracker.trackOpenSkipped(this)
        } else {
            viewModel.refreshPurchaseBlocked()
            // launchFlow is declared lower in the class, but property initializers run at
            // construction, so it already exists here; the fetch callback onReviewInfoFetched
            // ignores its result.
            launchFlow.requestReview(this, ::onReviewInfoFetched)

            // Views must be bound before bindClickListeners uses them, and the observers must be
            // registered before showLoadingAndFetch starts the refresh chain that they react to.
            initViews()
            bindClickListeners()
            showLoadingAndFetch()
            AnalyticsTracker.trackPageOpen(this, viewModel.moduleName, viewModel.referrerContentId)
        }
    }

    private fun readIntentArgs() {
        // 重置自动选中状态
        PaymentAdapter.autoSelectEnabled = true
        // These are class-level flags on PaymentAdapter, so they are reset here to stop
        // auto-selection state from an earlier screen carrying into this one.
        PaymentAdapter.autoSelectPending = false
        // A missing extra falls back to an empty string or to position 0; the keys are the same
        // translated strings that launch and launchFromFragment write.
        val moduleName = intent.getStringExtra(AppInitializer.getTranslatedString(30706)) ?: ""
        val referrerContentId = intent.getStringExtra(AppInitializer.getTranslatedString(30707)) ?: ""
        val contentPosition = intent.getIntExtra(AppInitializer.getTranslatedString(30708), 0)
        viewModel.setReferrerInfo(moduleName, referrerContentId, contentPosition)
    }

    private fun initViews() {
        // The dialog is created with operate type 8000, which is the value onOperate1 and
        // onOperate2 check before acting.
        bindAccountDialog = TipDialog(this, 8000)
        loadingDialog = LoadingDialog(this)

        ivBack = findViewById<ImageView>(ViewIds.ivBack)
        tvBackTitle = findViewById<TextView>(ViewIds.tvBackTitle)
        tvRecord = findViewById<TextView>(ViewIds.tvRecord)
        tvRecharge = findViewById<TextView>(ViewIds.tvRecharge)
        tvRechargeText = findViewById(ViewIds.tvRechargeText)

        tvOtherPaymentText = findViewById(ViewIds.tvOtherPaymentText)
        tvMoreText = findViewById(ViewIds.tvMoreText)
        ivMoreArrow = findViewById(ViewIds.ivMoreArrow)
        tvDiamondNum = findViewById<TextView>(ViewIds.tvDiamondNum)
        tvDiamondsDes = findViewById<TextView>(ViewIds.tvDiamondsDes)

        tvRecord.isVisible = true
        tvBackTitle.setTextColor(Color.BLACK)

        tvRecord.text = AppInitializer.getTranslatedString(60202)
        tvDiamondsDes.text = AppInitializer.getTranslatedString(60230)
        tvBackTitle.text = AppInitializer.getTranslatedString(60413)

        tvRecharge.text = AppInitializer.getTranslatedString(60231)
        tvRechargeText.text = AppInitializer.getTranslatedString(60231)
        tvOtherPaymentText.text = AppInitializer.getTranslatedString(60168)
        tvMoreText.text = AppInitializer.getTranslatedString(60190)

        // Recharge starts enabled only if the ViewModel already holds a payment entity; any row
        // click in either list enables it later.
        tvRecharge.isEnabled = viewModel.hasPaymentEntity

        rvPaymentAdapter = GroupAdapter()
        rvLayoutManager = LinearLayoutManager(this)
        rvPaymentMethod = findViewById(ViewIds.rvPaymentMethod)
        rvPaymentMethod.adapter = rvPaymentAdapter
        rvPaymentMethod.layoutManager = rvLayoutManager

        // Clears the previously selected holder only when it is a different row, marks the new
        // row, and stores its data as the payment entity that recharge will use.
        rvPaymentAdapter.setOnItemClickListener { data, holder, adapter ->
            if (selectedHolder != null && selectedHolder != holder) {
                selectedHolder?.container?.isSelected = false
            }
            rvPaymentAdapter.selectHolder(data, holder, adapter)
            selectedHolder = holder
            viewModel.setPaymentEntity(data)
            if (!tvRecharge.isEnabled) {
                tvRecharge.isEnabled = true
            }
        }

        // 查找但未使用
        val contentLayout: ConstraintLayout = findViewById(ViewIds.clContent)
        // clOther is set to VISIBLE in the SKU observer, and only when the country list is not
        // empty.
        clOther = findViewById(ViewIds.clOther)
        rvCountryAdapter = ChannelAdapter()
        rvCountryManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvCountry = findViewById(ViewIds.rvCountry)
        rvCountry.adapter = rvCountryAdapter
        rvCountry.layoutManager = rvCountryManager

        // Picking a country chip records it in the ViewModel and in the popup if one exists, then
        // refills the lower list. For example, if country A's snapshot is stored and A is picked,
        // the saved origin, visible and removed lists return; picking B rebuilds a freshly folded
        // list from B's SKUs.
        rvCountryAdapter.setOnChannelSelected { paymentCountry, paymentCountryViewHolder ->
            viewModel.setSelectedCountry(paymentCountry)
            // countryPopup stays null until the More control is first clicked, so this call is
            // skipped before then.
            countryPopup?.selectCountry(paymentCountry)
            rvCountryAdapter.selectChannel(paymentCountry, paymentCountryViewHolder)

            // Try to restore from ShopSelectionStore
            val globalStore = ShopSelectionStore.getInstance()
            val storedCountry = globalStore.diamondCountry
            // The isEmpty check means a null or empty stored name never counts as a match, even
            // against an empty country name.
            if (!TextUtils.isEmpty(storedCountry) && TextUtils.equals(storedCountry, paymentCountry.countryName)) {
                rvOtherAdapter.updateData(
                    globalStore.diamondSelected,
                    globalStore.diamondOriginList,
                    globalStore.diamondVisibleList,
                    globalStore.diamondRemovedMap
                )
            } else {
                val skuList = viewModel.getSkuListForCountry(paymentCountry)
                val channels = viewModel.convertSkuList(skuList)
                rvOtherAdapter.setOriginalDataWithFolding(channels)
            }
            // Both branches only replace the adapter's data, so a single full refresh follows
            // either one.
            rvOtherAdapter.notifyDataSetChanged()
        }

        // rvOtherAdapter is assigned after the chip listener above is registered; that listener
        // runs only on a later selection, by which time this field is set.
        rvOtherAdapter = GroupAdapter()
        rvOtherManager = LinearLayoutManager(this)
        rvOtherPayment = findViewById(ViewIds.rvOtherPayment)
        rvOtherPayment.adapter = rvOtherAdapter
        rvOtherPayment.layoutManager = rvOtherManager

        // Uses the same selection rule as the main list. It also saves the adapter's current lists
        // under the selected country name, so a later selection of that country restores this
        // exact state.
        rvOtherAdapter.setOnItemClickListener { data, holder, adapter ->
            if (selectedHolder != null && selectedHolder != holder) {
                selectedHolder?.container?.isSelected = false
            }
            rvOtherAdapter.selectHolder(data, holder, adapter)
            selectedHolder = holder
            viewModel.setPaymentEntity(data)
            if (!tvRecharge.isEnabled) {
                tvRecharge.isEnabled = true
            }

            // A snapshot is saved only when a country chip is selected. The store exposes a single
            // diamondCountry, so only the most recently saved country can be restored.
            val selectedCountry = rvCountryAdapter.selectedChannel
            if (selectedCountry != null) {
                val country = selectedCountry.countryName
                ShopSelectionStore.getInstance().setDiamondSelection(
                    country,
                    data,
                    rvOtherAdapter.getOriginDataList(),
                    rvOtherAdapter.getVisibleDataList(),
                    rvOtherAdapter.getRemovedMap()
                )
            }
        }

        // Shows the balance the ViewModel holds now; the refresh and payment observers update it
        // again later.
        updateDiamondCount()

        // A retry from the main list shows the loading dialog again; the SKU observer dismisses it
        // once the new result arrives.
        rvPaymentAdapter.setRetryListener {
            loadingDialog?.show()
            viewModel.requestSkuList()
        }

        val hasAccount = viewModel.isAccountReady
        // Back and arrow icons switch between the light/up and dark/down variants depending on
        // whether the account is ready.
        updateBackIcons(hasAccount)
    }

    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        tvRecharge.setOnClickListener(this)
        tvRecord.setOnClickListener(this)
        ivMoreArrow.setOnClickListener(this)
        tvMoreText.setOnClickListener(this)

        // Second step of the loading chain: after a refresh, the balance is redrawn and SKUs are
        // requested, and the result arrives through skuLoadedLiveData.
        viewModel.refreshStateLiveData.observe(this) {
            updateDiamondCount()
            viewModel.requestSkuList()
        }

        // On true with SKUs ready, all three lists are filled. On true without them,
        // waitForGoogleSku is called and the observer returns while the loading dialog is still
        // showing, waiting for a later emission. On false, only the main list is built from
        // skuGroups.
        viewModel.skuLoadedLiveData.observe(this) {
            if (it) {
                if (viewModel.isSkuReady) {
                    val country = viewModel.cachedCountry
                    val payment = viewModel.getDefaultPaymentEntity()

                    // The cached country is applied to the ViewModel before any list is built, so
                    // the lists and chips match it.
                    viewModel.setSelectedCountry(country)

                    val channels = viewModel.convertSkuList(viewModel.skuGroups)
                    rvPaymentAdapter.setOriginalDataWithFolding(channels)
                    // Both adapters receive the same default payment entity so that it shows as
                    // the current item in whichever list contains it.
                    rvPaymentAdapter.setCurrentData(payment)
                    rvPaymentAdapter.notifyDataSetChanged()

                    val otherChannels = viewModel.convertSkuList(viewModel.cachedSkuList)
                    rvOtherAdapter.setOriginalDataWithFolding(otherChannels)
                    rvOtherAdapter.setCurrentData(payment)
                    rvOtherAdapter.notifyDataSetChanged()

                    val countries = viewModel.getCountryList()
                    if (!countries.isEmpty()) {
                        clOther.visibility = View.VISIBLE
                    }
                    rvCountryAdapter.setChannels(countries)
                    // Setting selectedChannel here is what lets later clicks in the lower list
                    // save a snapshot under this country.
                    rvCountryAdapter.selectedChannel = country
                    rvCountryAdapter.notifyDataSetChanged()
                } else {
                    viewModel.waitForGoogleSku()
                    return@observe
                }
                loadingDialog?.dismiss()
            } else {
                val channels = viewModel.convertSkuList(viewModel.skuGroups)
                rvPaymentAdapter.setOriginalDataWithFolding(channels)
                rvPaymentAdapter.notifyDataSetChanged()
                loadingDialog?.dismiss()
            }
        }

        // Status 0 means success: a toast, RESULT_OK, then finishWithPurchase. Status 2 and any
        // other value set result 0, which is RESULT_CANCELED, show different toasts and keep the
        // screen open.
        viewModel.paymentStatusLiveData.observe(this) {
            updateDiamondCount()
            when (it) {
                0 -> {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60186))
                    setResult(RESULT_OK)
                    finishWithPurchase(RESULT_OK)
                }
                2 -> {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60187))
                    setResult(0)
                }
                else -> {
                    setResult(0)
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60152))
                }
            }
        }
    }

    private fun showLoadingAndFetch() {
        // The dialog shown here stays up until the SKU observer dismisses it, or longer if the
        // observer is still waiting for SKUs.
        loadingDialog?.show()
        viewModel.requestRefreshState()
    }

    // ========== Back / Exit ==========

    override fun needsFullscreen(): Boolean = false

    /**
     * System back goes through the same exit path as the on-screen back icon.
     */
    override fun superOnBackPressed() {
        onBackExit()
    }

    /**
     * Every branch clears the account. For a non-member, flag 1 set to true closes every other
     * activity and notifies ActivityEventModule, otherwise default back runs, and finish follows
     * in both cases. For a member, billing is detached before default back.
     */
    private fun onBackExit() {
        val signedIn = AccountManager.getInstance().isMember
        val accountInfo = AccountManager.getInstance().memberFlags

        if (!signedIn) {
            if (accountInfo.containsKey(1) && accountInfo[1] == true) {
                AccountManager.getInstance().clearAccount()
                ActivityStack.finishAllExcept(this)
                ModuleManager.getInstance()
                    .getModule(ActivityEventModule::class.java)
                    .onActivityStart(this)
            } else {
                AccountManager.getInstance().clearAccount()
                super.superOnBackPressed()
            }
            finish()
        } else {
            AccountManager.getInstance().clearAccount()
            billingLauncher.detachActivity(this)
            super.superOnBackPressed()
        }
    }

    // ========== Click handlers ==========

    override fun onClick(v: View?) {
        // Rapid repeated taps on any view are dropped before dispatch.
        if (ClickDebouncer.isRapidClick(v)) {
            return
        }
        when (v) {
            ivBack -> onBackExit()
            tvRecharge -> {
                // With an active subscription, payment starts with the referrer data; otherwise
                // the same dialog instance is given its texts and this activity as listener each
                // time before it is shown.
                if (viewModel.hasActiveSubscription) {
                    viewModel.startPayment(this, viewModel.moduleName, viewModel.referrerContentId)
                } else {
                    bindAccountDialog.setTitleText(AppInitializer.getTranslatedString(60010))
                    bindAccountDialog.setContentText(AppInitializer.getTranslatedString(60219))
                    bindAccountDialog.setOperate1Text(AppInitializer.getTranslatedString(60220))
                    bindAccountDialog.setOperate2Text(AppInitializer.getTranslatedString(60221))
                    bindAccountDialog.setListener(this)
                    bindAccountDialog.show()
                }
            }
            tvRecord -> {
                DiamondRecordsActivity.start(this)  // v2 跳转到 v1 交易记录页
            }
            ivMoreArrow, tvMoreText -> {
                // A popup is built only when the decor view differs from the one it was last built
                // for; otherwise the existing popup is shown again.
                if (decorHash != window.decorView.hashCode()) {
                    decorHash = window.decorView.hashCode()
                    showCountryPopup()
                }
                // Runs on every More click, whether the popup was just created or reused, and does
                // nothing while no popup exists.
                refreshPopupLayout()
            }
        }
    }

    private var countryPopup: CountryPopup? = null

    private fun showCountryPopup() {
        // The popup lists the ViewModel's current countries and starts on the country the
        // ViewModel has selected.
        val countries = viewModel.getCountryList()
        countryPopup = CountryPopup(this, countries)
        countryPopup?.selectCountry(viewModel.selectedCountry)
        countryPopup?.setOnCountrySelected { country ->
            rvCountryAdapter.selectChannel(country, null)
            val pos = rvCountryAdapter.indexOfChannel()
            rvCountry.scrollToPosition(pos)
            rvCountryAdapter.notifyDataSetChanged()

            // Try to restore from ShopSelectionStore
            val globalStore = ShopSelectionStore.getInstance()
            val storedCountry = globalStore.diamondCountry
            // Uses the same restore-or-rebuild rule as a chip click, so both ways of choosing a
            // country give the same lower list.
            if (!TextUtils.isEmpty(storedCountry) && TextUtils.equals(storedCountry, country.countryName)) {
                rvOtherAdapter.updateData(
                    globalStore.diamondSelected,
                    globalStore.diamondOriginList,
                    globalStore.diamondVisibleList,
                    globalStore.diamondRemovedMap
                )
            } else {
                val skuList = viewModel.getSkuListForCountry(country)
                val channels = viewModel.convertSkuList(skuList)
                rvOtherAdapter.setOriginalDataWithFolding(channels)
            }
            rvOtherAdapter.notifyDataSetChanged()
            countryPopup?.dismiss()
        }
        val params = window.attributes
        // The window is dimmed to half alpha when the popup is built, and the dismiss listener
        // restores alpha 1 through the same params object.
        params.alpha = 0.5f
        window.attributes = params
        countryPopup?.setOnDismissListener {
            countryPopup?.dismiss()
            params.alpha = 1f
            window.attributes = params
        }
    }

    private fun refreshPopupLayout() {
        val popup = countryPopup
        if (popup != null) {
            val anchor = window.decorView
            popup.showAt(anchor)
        }
    }

    private fun updateDiamondCount() {
        // The balance is shown as its plain string form, with no formatting.
        tvDiamondNum.text = viewModel.balance.toString()
    }

    // ========== Dialog callbacks ==========

    override fun onOperate1(operateType: Int) {
        // Acts only when the callback comes from the dialog created with type 8000, then closes
        // that dialog.
        if (operateType == 8000) {
            ModuleManager.getInstance().getModule(PermissionModule::class.java).hideDialog(this, 10001)
            bindAccountDialog.dismiss()
        }
    }

    override fun onOperate2(operateType: Int) {
        if (operateType == 8000) {
            ModuleManager.getInstance().getModule(PickerModule::class.java).onPickerCancel(this, 20000)
            bindAccountDialog.dismiss()
        }
    }

    // ========== ActivityResult hooks ==========

    private var launchFlow = ReviewManager.create()

    /**
     * Request code 10000 is the one finishWithPurchase passes to showDialog; any other code goes
     * to the billing launcher. A non-OK result returns early and leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataIntent)

        if (requestCode == 10000) {
            if (viewModel.contentPosition == 0) {
                if (RESULT_OK != resultCode) return
                if (launchFlow.canShowReview()) {
                    // Position 0 runs review type 2 and finishes at once when no review can be
                    // shown; position 1 runs review type 1 and otherwise stays open.
                    launchFlow.launchReview(this, 2, RESULT_OK) {
                        onLaunchedFlowEnd()
                    }
                } else {
                    finish()
                }
            } else if (viewModel.contentPosition == 1) {
                if (RESULT_OK != resultCode) return
                if (launchFlow.canShowReview()) {
                    launchFlow.launchReview(this, 1, RESULT_OK) {
                        onLaunchedFlowEnd()
                    }
                }
            }
        } else {
            billingLauncher.onActivityResult(this, requestCode, resultCode, dataIntent)
        }
    }

    private fun onLaunchedFlowEnd() {
        // The activity finishes, with the reported result code, only when the review flow reports
        // state 2.
        launchFlow.reportState { state, resultCode ->
            if (state == 2) {
                setResult(resultCode)
                finish()
            }
        }
    }

    /**
     * The requestReview callback needs a target, but the fetched flag is not used.
     */
    private fun onReviewInfoFetched(fetched: Boolean) {}

    // ========== Lifecycle hooks ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        // markPinned runs before the base onCreate.
        super.markPinned()
        super.onCreate(savedInstanceState)
    }

    override fun onStartedHook() {
        super.onStartedHook()
        // Each lifecycle hook below calls the base implementation first and then forwards the same
        // event to the shared billing launcher.
        billingLauncher.onActivityStarted(this)
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        billingLauncher.onActivityResumed(this)
        updateDiamondCount()
    }

    override fun onPausedHook() {
        super.onPausedHook()
        billingLauncher.onActivityPaused(this)
    }

    override fun onStoppedHook() {
        super.onStoppedHook()
        billingLauncher.onActivityStopped(this)
    }

    override fun onDestroyed() {
        // Any exception from dismissing the dialog is swallowed so that the rest of the teardown
        // still runs.
        try {
            loadingDialog?.dismiss()
        } catch (ignored: Exception) {
        }
        // Billing is detached before the base teardown, and onActivityDestroyed is reported after
        // it.
        billingLauncher.detachActivity(this)
        super.onDestroyed()
        billingLauncher.onActivityDestroyed(this)
    }

    override fun finish() {
        // Every finish path, including the review and purchase flows, detaches this activity from
        // the billing launcher first.
        billingLauncher.detachActivity(this)
        super.finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new Intent delivered to this activity is passed to the billing launcher as well.
        billingLauncher.onNewIntent(this, intent)
    }

    /**
     * Nothing is saved or restored here, so only the ViewModel carries state across recreation.
     */
    override fun onRestoreState(savedInstanceState: Bundle) {}

    override fun onSaveState(savedInstanceState: Bundle) {}

    // ========== 辅助方法 ==========

    private fun updateBackIcons(hasAccount: Boolean) {
        if (hasAccount) {
            ivBack.setImageResource(DrawableIds.backIconLight)
            ivMoreArrow.setImageResource(DrawableIds.moreArrowUp)
        } else {
            ivBack.setImageResource(DrawableIds.backIconDark)
            ivMoreArrow.setImageResource(DrawableIds.moreArrowDown)
        }
    }

    private fun finishWithPurchase(resultCode: Int) {
        // Order of checks: shouldShowPayment first opens the dialog with 10000, whose result
        // returns through onActivityResult. Otherwise, position 0 finishes or runs review type 2,
        // and position 1 runs review type 1 only if possible. Any other position does nothing and
        // stays open with the result already set.
        if (viewModel.shouldShowPayment(baseApplication)) {
            ModuleManager.getInstance().getModule(PermissionModule::class.java).showDialog(this, 10000)
        } else if (viewModel.contentPosition == 0) {
            if (!launchFlow.canShowReview()) {
                setResult(resultCode)
                finish()
            } else {
                launchFlow.launchReview(this, 2, resultCode) {
                    onLaunchedFlowEnd()
                }
            }
        } else if (viewModel.contentPosition != 1) {
        } else if (launchFlow.canShowReview()) {
            launchFlow.launchReview(this, 1, resultCode) {
                onLaunchedFlowEnd()
            }
        }
    }

    companion object {
        /**
         * Resets the campaign id and update lock state to -1, writes the three extras under the
         * keys that readIntentArgs reads, tracks the launch and starts for a result with the
         * caller's request code.
         */
        fun launch(activity: Activity, contentPosition: Int, requestCode: Int, module: String, referrerContentId: String, productId: Int) {
            CampaignConfig.getInstance().campaignId = -1
            AltUpdateManagerLock.getInstance().lockState = -1
            val intent = Intent(activity, DiamondV2Activity::class.java)
            intent.putExtra(AppInitializer.getTranslatedString(30706), module)
            intent.putExtra(AppInitializer.getTranslatedString(30707), referrerContentId)
            intent.putExtra(AppInitializer.getTranslatedString(30708), contentPosition)
            AnalyticsTracker.trackLaunch(activity, module, referrerContentId)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Works like launch, but the result is delivered to the fragment's ActivityResultLauncher
         * callback instead of to an activity request code.
         */
        fun launchFromFragment(fragment: Fragment, contentPosition: Int, launcher: ActivityResultLauncher<Intent>, module: String, referrerContentId: String, productId: Int) {
            val intent = Intent(fragment.context, DiamondV2Activity::class.java)
            CampaignConfig.getInstance().campaignId = -1
            AltUpdateManagerLock.getInstance().lockState = -1
            intent.putExtra(AppInitializer.getTranslatedString(30706), module)
            intent.putExtra(AppInitializer.getTranslatedString(30707), referrerContentId)
            intent.putExtra(AppInitializer.getTranslatedString(30708), contentPosition)
            AnalyticsTracker.trackLaunch(fragment.context, module, referrerContentId)
            launcher.launch(intent)
        }
    }
}
