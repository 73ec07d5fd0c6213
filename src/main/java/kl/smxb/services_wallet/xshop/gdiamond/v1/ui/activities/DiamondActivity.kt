/*
 * Shows a diamond balance with a list of payment options and lets the user start a recharge. Setup
 * reads the source extras into the view model, then either only tracks a page view or binds the
 * views, registers observers and starts loading. Loading runs as a chain: refreshSkus, then a
 * refreshState emission updates the balance and calls requestLogin, then a loginState emission
 * fills the list and dismisses the loading dialog. A successful recharge passes through a paywall
 * dialog or a review flow before the result is set and the screen finishes. Lifecycle events are
 * forwarded to the shared billing launcher.
 */
package kl.smxb.services_wallet.xshop.gdiamond.v1.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.viewmodel.AnalyticsTracker
import app.ui.dialog.LoadingDialog
import app.ui.dialog.TipDialog
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.module.permission.PermissionModule
import app.module.picker.PickerModule
import app.core.resources.AppInitializer
import app.core.ReviewManager
import app.core.ToastHelper
import app.ui.click.ClickDebouncer
import app.platform.wallet.R
import app.diamond.v1.adapters.MultiTypeSectionAdapter
import app.diamond.v1.adapters.PaymentMethodAdapter
import diamond.viewmodel.DiamondViewModel
import kl.smxb.services_wallet.core.SCBillingLauncher

/**
 * The activity is its own click and TipDialog listener, so it passes `this` to three views and to
 * the account dialog.
 */
class DiamondActivity : PortraitActivity(), View.OnClickListener, TipDialog.OperateListener {
    private lateinit var ivBack: ImageView
    private lateinit var tvBackTitle: TextView
    private lateinit var tvRecord: TextView
    private lateinit var tvDiamondNum: TextView
    private lateinit var tvDiamondsDes: TextView
    private lateinit var tvRechargeText: TextView
    private lateinit var tvRecharge: TextView
    private lateinit var rvPaymentMethod: RecyclerView
    private lateinit var rvPaymentAdapter: MultiTypeSectionAdapter
    private lateinit var rvLayoutManager: LinearLayoutManager
    private var loadingDialog: LoadingDialog? = null
    private lateinit var bindAccountDialog: TipDialog
    /**
     * The getter calls getSingleInstance on every access, so each forwarded lifecycle event goes
     * to whatever instance that returns at that moment.
     */
    private val billingLauncher: SCBillingLauncher
        get() = SCBillingLauncher.getSingleInstance()
    /**
     * Created on first use, which is the setSource call in readIntentAndLoad during onInitView.
     */
    private val viewModel: DiamondViewModel by lazy {
        ViewModelProvider(this)[DiamondViewModel::class.java]
    }
    /**
     * One review flow object is shared by requestPayment, onActivityResult and onLaunchedFlowEnd.
     */
    private val payFlow = ReviewManager.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        markPinned()
        super.onCreate(savedInstanceState)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // This must run before isReferrerEmpty below, because that check reads the source stored
        // by setSource.
        readIntentAndLoad()
        this.barColor.applyTo(this)
        setContentView(R.layout.activity_diamond)
        // On this path the layout is set but the lateinit views are never bound and no observers
        // are registered, so nothing may read those views here.
        if (viewModel.isReferrerEmpty()) {
            AnalyticsTracker.trackPageView(this)
            return
        }
        // initViews must come before bindListeners, which attaches listeners to the views it
        // binds.
        viewModel.checkSubscription()
        payFlow.requestReview(this, ::onReviewInfoFetched)
        initViews()
        bindListeners()
        showLoadingAndFetch()
        AnalyticsTracker.trackPageViewDetail(this, viewModel.moduleName, viewModel.referrerContentId)
    }

    private fun readIntentAndLoad() {
        // These flags are set on the adapter class rather than an instance, so this shared state
        // is reset each time the screen is initialised.
        PaymentMethodAdapter.autoSelectEnabled = true
        PaymentMethodAdapter.autoSelectConsumed = false
        // A missing string extra becomes an empty string and a missing int extra becomes 0.
        viewModel.setSource(
            intent.getStringExtra(AppInitializer.getTranslatedString(30706)) ?: "",
            intent.getStringExtra(AppInitializer.getTranslatedString(30707)) ?: "",
            intent.getIntExtra(AppInitializer.getTranslatedString(30708), 0)
        )
    }

    private fun initViews() {
        // 8000 is the dialog id that onOperate1 and onOperate2 check before acting.
        bindAccountDialog = TipDialog(this, 8000)
        loadingDialog = LoadingDialog(this)
        ivBack = findViewById(R.id.iv_back)!!
        tvBackTitle = findViewById(R.id.tv_back_title)!!
        tvRecord = findViewById(R.id.tv_record)!!
        tvRecharge = findViewById(R.id.tv_recharge)!!
        tvRechargeText = findViewById(R.id.tv_recharge_text)!!
        tvDiamondNum = findViewById(R.id.tv_diamond_num)!!
        tvDiamondsDes = findViewById(R.id.tv_diamonds_des)!!
        tvRecord.visibility = View.VISIBLE
        tvBackTitle.setTextColor(Color.BLACK)
        tvRecord.text = AppInitializer.getTranslatedString(60202)
        tvDiamondsDes.text = AppInitializer.getTranslatedString(60230)
        tvBackTitle.text = AppInitializer.getTranslatedString(60413)
        tvRecharge.text = AppInitializer.getTranslatedString(60231)
        tvRechargeText.text = AppInitializer.getTranslatedString(60231)
        // The button starts disabled unless a SKU is already selected; onRechargeEnabled enables
        // it later.
        tvRecharge.isEnabled = viewModel.hasSelectedSku()
        updateDiamondNum()
        rvPaymentAdapter = MultiTypeSectionAdapter()
        rvLayoutManager = LinearLayoutManager(this)
        rvPaymentMethod = findViewById(R.id.rv_payment_method)!!
        rvPaymentMethod.adapter = rvPaymentAdapter
        rvPaymentMethod.layoutManager = rvLayoutManager
        // A retry shows the loading dialog again and repeats requestLogin; the resulting
        // loginState emission is what dismisses the dialog.
        rvPaymentAdapter.setRetryAction {
            loadingDialog?.show()
            viewModel.requestLogin()
        }
    }


    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        tvRecharge.setOnClickListener(this)
        tvRecord.setOnClickListener(this)
        viewModel.refreshState.observe(this) {
            onBalanceLoaded()
        }
        viewModel.loginState.observe(this) { loaded ->
            onPaymentMethodsChanged(loaded)
        }
        viewModel.skuChoiceState.observe(this) { state ->
            onRechargeEnabled(state)
        }
        viewModel.payChannel.observe(this) { result ->
            onRechargeResult(result)
        }
    }

    private fun showLoadingAndFetch() {
        loadingDialog?.show()
        viewModel.refreshSkus()
    }

    private fun onBalanceLoaded() {
        updateDiamondNum()
        viewModel.requestLogin()
    }

    private fun onPaymentMethodsChanged(loaded: Boolean) {
        // When loaded is true but the Google SKUs are not ready, the list is left untouched and
        // the loading dialog stays up. When loaded is false, the list is still filled with the
        // current items and the dialog is dismissed.
        if (loaded && !viewModel.isGoogleSkuReady) {
            viewModel.waitForGoogleSku()
            return
        } else {
            rvPaymentAdapter.setSectionItems(viewModel.getPagedItems())
            // The whole list is redrawn because the section items were replaced.
            rvPaymentAdapter.notifyDataSetChanged()
            loadingDialog?.dismiss()
        }
    }

    private fun onRechargeEnabled(sku: Pair<*, *>) {
        // This only ever enables the button and does not read the pair it receives.
        if (!tvRecharge.isEnabled){
            tvRecharge.isEnabled = true
        }
    }

    private fun onRechargeResult(result: Int?) {
        // The balance is refreshed for every result, including failures.
        updateDiamondNum()
        // Result 0 shows one toast, sets RESULT_OK and continues to requestPayment. Result 2 sets
        // RESULT_CANCELED with its own message. Null or any other value also sets RESULT_CANCELED
        // but shows a different message.
        when {
            result == 0 -> {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60186))
                setResult(Activity.RESULT_OK)
                requestPayment(Activity.RESULT_OK)
            }

            result == 2 -> {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60187))
                setResult(Activity.RESULT_CANCELED)
            }

            else -> {
                setResult(Activity.RESULT_CANCELED)
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60152))
            }
        }
    }

    /**
     * This handles only dialog 8000; it notifies the picker module with 20000, then closes the
     * dialog.
     */
    override fun onOperate2(dialogId: Int) {
        if (dialogId == 8000) {
            (ModuleManager.getInstance().getModule(PickerModule::class.java)).onPickerCancel(this, 20000)
            bindAccountDialog.dismiss()
        }
    }

    private fun requestPayment(resultCode: Int){
        // The paywall check wins. Otherwise, source type 0 finishes at once if no review can be
        // shown and launches mode 2 if one can. Source type 1 launches mode 1 only when possible
        // and otherwise leaves the screen open. Any other source type does nothing more.
        if (viewModel.shouldShowPaywall(baseApplication)) {
            ModuleManager.getInstance().getModule(PermissionModule::class.java).showDialog(this, 10000)
        } else if (viewModel.sourceType == 0) {
            if (!payFlow.canShowReview()) {
                setResult(resultCode)
                finish()
                return
            }
            payFlow.launchReview(this, 2, resultCode, ::onLaunchedFlowEnd)
        } else if (viewModel.sourceType == 1 && payFlow.canShowReview()) {
            payFlow.launchReview(this, 1, resultCode, ::onLaunchedFlowEnd)
        }
    }

    /**
     * This handles only dialog 8000; it calls hideDialog on the permission module, then closes the
     * dialog.
     */
    override fun onOperate1(dialogId: Int) {
        if (dialogId == 8000) {
            (ModuleManager.getInstance().getModule(PermissionModule::class.java)).hideDialog(this, 10001)
            bindAccountDialog.dismiss()
        }
    }

     override fun onSaveState(savedInstanceState: Bundle) {
    }

     override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onDestroyed() {
        // Any exception from dismiss is swallowed so that the billing launcher calls below still
        // run.
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
        }
        // The launcher is told about finishing before the base teardown and about destruction
        // after it.
        billingLauncher.onActivityFinish(this)
        super.onDestroyed()
        billingLauncher.onActivityDestroyed(this)
    }

     override fun needsFullscreen(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the dialog opened by requestPayment
        if (requestCode == 10000) {
            when (viewModel.sourceType) {
                0 -> {
                    if (Activity.RESULT_OK != resultCode) return
                    if (payFlow.canShowReview()) {
                        payFlow.launchReview(this, 2, Activity.RESULT_OK, ::onLaunchedFlowEnd)
                    } else {
                        finish()
                    }
                }
                1 -> {
                    if (Activity.RESULT_OK != resultCode) return
                    if (payFlow.canShowReview()) {
                        payFlow.launchReview(this, 1, Activity.RESULT_OK, ::onLaunchedFlowEnd)
                    }
                }
            }
            return
        }
        // Every other request code is given to the billing launcher.
        billingLauncher.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (ClickDebouncer.isRapidClick(v)) {
            return
        }
        when {
            v === ivBack -> {
                superOnBackPressed()
            }

            v == tvRecharge-> {
                // With an entitlement, the purchase starts directly. Without one, the account
                // dialog is filled and shown, and its buttons come back to onOperate1 or
                // onOperate2.
                if (viewModel.hasSubscriptionEntitlement()) {
                    viewModel.launchPurchase(this, viewModel.moduleName, viewModel.referrerContentId)
                    return
                }
                bindAccountDialog.setTitleText(AppInitializer.getTranslatedString(60010))
                bindAccountDialog.setContentText(AppInitializer.getTranslatedString(60219))
                bindAccountDialog.setOperate1Text(AppInitializer.getTranslatedString(60220))
                bindAccountDialog.setOperate2Text(AppInitializer.getTranslatedString(60221))
                bindAccountDialog.setListener(this)
                bindAccountDialog.show()
            }
            v === tvRecord -> {
                DiamondRecordsActivity.start(this)
            }
        }
    }

    private fun onLaunchedFlowEnd() {
        // Only state 2 sets the carried result code and finishes; any other state leaves the
        // screen open.
        payFlow.reportState { state, resultCode ->
            if (state == 2) {
                setResult(resultCode)
                finish()
            }
        }
    }


    override fun superOnBackPressed() {
        // A back press goes through the same launcher notification as finish().
        billingLauncher.onActivityFinish(this)
        super.superOnBackPressed()
    }

    private fun updateDiamondNum(){
        // The balance is shown as its raw toString form, with no formatting.
        tvDiamondNum.text = viewModel.getDiamondBalance().toString()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent goes only to the billing launcher; the source extras are not read again.
        billingLauncher.onNewIntent(this, intent)
    }

    override fun finish() {
        billingLauncher.onActivityFinish(this)
        super.finish()
    }

    override fun onPausedHook() {
        super.onPausedHook()
        billingLauncher.onActivityPaused(this)
    }

    override fun onStartedHook() {
        super.onStartedHook()
        billingLauncher.onActivityStarted(this)
    }

    override fun onStoppedHook() {
        super.onStoppedHook()
        billingLauncher.onActivityStopped(this)
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        billingLauncher.onActivityResumed(this)
        // On each later resume the balance is re-read from the view model, so changes made while
        // the screen was hidden appear.
        updateDiamondNum()
    }

    private fun onReviewInfoFetched(success: Boolean) {}
}
