/*
 * An Android screen that sells a VIP viewing card. It copies the module, referrer content id and
 * slot from its launch intent into a VipViewingCardViewModel, then lists privileges and payment
 * groups in two RecyclerViews and starts a purchase from the open button. LiveData from the view
 * model drives the rest: subscription status reloads the card list, and the loading state refills
 * the payment adapter. Billing state picks a toast, a permission dialog, a review flow or an
 * activity result. Lifecycle hooks forward start, resume, pause, stop, new intents, activity
 * results and destruction to the singleton SCBillingLauncher.
 */
package kl.smxb.services_wallet.xshop.gvvc.ui.v1.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.account.AccountManager
import app.ui.dialog.LoadingDialog
import app.core.resources.AppInitializer
import app.shared.viewmodel.AnalyticsTracker
import app.ui.activity.PortraitActivity
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.module.ModuleManager
import app.activity.ActivityStack
import app.core.ReviewManager
import app.core.ToastHelper
import app.util.StatusBarUtils
import app.ui.click.ClickDebouncer
import app.common.feature.R
import app.lib.wallet.config.state.campaign.CampaignConfig
import app.lib.wallet.config.state.update.AltUpdateManagerLock
import app.payment.adapters.PaymentGroupAdapter
import app.payment.adapters.PrivilegeAdapter
import app.mobile.services.shop.selection.card.page.viewmodel.VipViewingCardViewModel
import kl.smxb.services_wallet.core.SCBillingLauncher

/**
 * Views are bound only when onInitView gets past its early returns, so hooks that run later check
 * isInitialized() before they touch them.
 */
class VipViewingCard2ndActivity : PortraitActivity() {

    /**
     * ViewModelProvider scopes this instance to the activity, so its state outlives configuration
     * changes; the lazy delegate first creates it in readIntentExtras.
     */
    private val viewModel by lazy { ViewModelProvider(this)[VipViewingCardViewModel::class.java] }

    private lateinit var ivBack: ImageView
    private lateinit var tvBackTitle: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvUnlimitedVip: TextView
    private lateinit var rvPrivileges: RecyclerView
    private lateinit var privilegesAdapter: PrivilegeAdapter
    private lateinit var tvTextPaymentMethod: TextView
    private lateinit var tvVipPrivilege: TextView
    private lateinit var tvBotPrivilegesTitle: TextView
    private lateinit var tvVipCopyright: TextView
    private lateinit var tvRefund: TextView
    private lateinit var tvHowToCancel: TextView
    private lateinit var tvPrivacyPolicy: TextView
    private lateinit var tvOpenVip: TextView

    private lateinit var rvPaymentMethod: RecyclerView
    private lateinit var rvPaymentAdapter: PaymentGroupAdapter
    private lateinit var rvLayoutManager: LinearLayoutManager
    /**
     * One ReviewManager per activity instance, used for canShowReview, launchReview and
     * reportState during checkout.
     */
    private val purchaseFlow: ReviewManager = ReviewManager.create()
    /**
     * Stays null until showLoading runs on first resume, so the retry action and onLoadingChanged
     * use safe calls that do nothing before then.
     */
    private var loadingDialog: LoadingDialog? = null


    /**
     * Both entry points put the same three extras in the intent; they differ only in whether an
     * Activity or a Fragment's result launcher starts the screen.
     */
    companion object Launcher {

        fun start(
            activity: Activity,
            slot: Int,
            requestCode: Int,
            module: String,
            referrerContentId: String,
            campaignSource: Int
        ) {
            // campaignSource is written into two process-wide singletons before the intent is
            // built, so the most recent launch sets the value.
            CampaignConfig.getInstance().campaignId=campaignSource
            AltUpdateManagerLock.getInstance().lockState=campaignSource
            val intent = Intent(activity, VipViewingCard2ndActivity::class.java)
            // The extra keys come from AppInitializer lookups, and readIntentExtras must use the
            // same ids to read them back.
            intent.putExtra(AppInitializer.getTranslatedString(30706), module)
            intent.putExtra(AppInitializer.getTranslatedString(30707), referrerContentId)
            intent.putExtra(AppInitializer.getTranslatedString(30708), slot)
            AnalyticsTracker.trackLaunch(activity, module, referrerContentId)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForResult(
            fragment: Fragment,
            slot: Int,
            launcher: ActivityResultLauncher<Intent>,
            module: String,
            referrerContentId: String,
            campaignSource: Int
        ) {
            val intent = Intent(fragment.context, VipViewingCard2ndActivity::class.java)
            CampaignConfig.getInstance().campaignId=campaignSource
            AltUpdateManagerLock.getInstance().lockState=campaignSource
            intent.putExtra(AppInitializer.getTranslatedString(30706), module)
            intent.putExtra(AppInitializer.getTranslatedString(30707), referrerContentId)
            intent.putExtra(AppInitializer.getTranslatedString(30708), slot)
            AnalyticsTracker.trackLaunch(fragment.context, module, referrerContentId)
            launcher.launch(intent)
        }
    }

    /**
     * Extras are read before the layout is set, so the view model holds content before the
     * emptiness check; an empty result returns before any view or observer is bound.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        readIntentExtras()
        StatusBarUtils.setTransparentStatusBar(this)
        setContentView(R.layout.activity_vip_viewing_card_2nd)
        if (viewModel.isContentEmpty) {
            AnalyticsTracker.trackOpenSkipped(this)
            return
        }
        if (isFinishing) return
        // A selectedIndex of 2 shows a toast before the views are bound.
        if (viewModel.selectedIndex == 2) {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60243))
        }
        viewModel.refreshEntitlement()
        // The callback passed here accepts the fetched value and does nothing with it.
        purchaseFlow.requestReview(this, ::onReviewInfoFetched)
        // bindViews must run before bindClickListeners, because the listeners use the lateinit
        // views it assigns.
        bindViews()
        bindClickListeners()
        AnalyticsTracker.trackPageViewDetail(this, viewModel.moduleName, viewModel.contentId)
    }

    private fun onReviewInfoFetched(isVip: Boolean) {}

    override fun needsFullscreen(): Boolean = false

    /**
     * A missing string extra becomes an empty string through orEmpty, and a missing slot defaults
     * to 0.
     */
    private fun readIntentExtras() {
        viewModel.setContent(
            intent.getStringExtra(AppInitializer.getTranslatedString(30706)).orEmpty(),
            intent.getStringExtra(AppInitializer.getTranslatedString(30707)).orEmpty(),
            intent.getIntExtra(AppInitializer.getTranslatedString(30708), 0)
        )
    }

    private fun bindViews() {
        ivBack = findViewById(R.id.iv_back)
        tvBackTitle = findViewById(R.id.tv_back_title)
        tvVipPrivilege = findViewById(R.id.tv_vip_privilege)
        tvDate = findViewById(R.id.tv_date)
        tvUnlimitedVip = findViewById(R.id.tv_unlimited_vip)
        tvTextPaymentMethod = findViewById(R.id.tv_text_payment_method)
        // Premium accounts get an alternate back icon; other accounts keep the layout's default.
        if (viewModel.isPremiumAccount) ivBack.setImageResource(R.drawable.ic_back_alt)
        tvBackTitle.text = AppInitializer.getTranslatedString(60163)
        tvVipPrivilege.text = AppInitializer.getTranslatedString(60164)
        tvUnlimitedVip.text = AppInitializer.getTranslatedString(60166)
        tvTextPaymentMethod.text = AppInitializer.getTranslatedString(60167)
        // Called here because updateDateText needs tvDate, which is assigned just above.
        updateDateText()
        tvBotPrivilegesTitle = findViewById(R.id.tv_bot_privileges_title)
        tvVipCopyright = findViewById(R.id.tv_vip_copyright)
        rvPrivileges = findViewById(R.id.rv_privileges)
        // The adapter receives the view model's skuItems list as it stands at bind time.
        privilegesAdapter = PrivilegeAdapter(this, R.layout.item_vip_privilege, viewModel.skuItems)
        rvPrivileges.adapter = privilegesAdapter
        rvPrivileges.layoutManager = LinearLayoutManager(this)
        tvRefund = findViewById(R.id.tv_refund)
        tvHowToCancel = findViewById(R.id.tv_how_to_cancel)
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy)
        tvOpenVip = findViewById(R.id.tv_open_vip)
        // The button starts disabled when no item is pending; onPurchaseStateChanged enables it on
        // the next slotSelection emission.
        tvOpenVip.isEnabled = viewModel.hasPendingItem()
        tvBotPrivilegesTitle.text = AppInitializer.getTranslatedString(60164)
        tvVipCopyright.text = AppInitializer.getTranslatedString(60169)
        tvRefund.text = AppInitializer.getTranslatedString(60170)
        tvHowToCancel.text = AppInitializer.getTranslatedString(60171)
        tvPrivacyPolicy.text = AppInitializer.getTranslatedString(60172)
        tvOpenVip.text = AppInitializer.getTranslatedString(60173)
        rvPaymentAdapter = PaymentGroupAdapter()
        rvLayoutManager = LinearLayoutManager(this)
        rvPaymentMethod = findViewById(R.id.rv_payment_method)
        rvPaymentMethod.adapter = rvPaymentAdapter
        rvPaymentMethod.layoutManager = rvLayoutManager
        // Retry shows the dialog, if one exists, and reloads the card list; the outcome returns
        // through purchaseResult to onLoadingChanged, which dismisses the dialog.
        rvPaymentAdapter.setRetryAction {
            loadingDialog?.show()
            viewModel.loadCardList()
        }
    }

    private fun updateDateText() {
        val account = AccountManager.getInstance()
        // A valid member sees a prefix string joined directly to getExpireText(); everyone else
        // sees one fixed string.
        tvDate.text = if (account.isMemberValid) {
            AppInitializer.getTranslatedString(60185) + account.getExpireText()
        } else {
            AppInitializer.getTranslatedString(60165)
        }
    }

    private fun bindClickListeners() {
        ivBack.setOnClickListener { onBackClick(it) }
        tvRefund.setOnClickListener { onRefundClick(it) }
        tvHowToCancel.setOnClickListener { onHowToCancelClick(it) }
        tvPrivacyPolicy.setOnClickListener { onPrivacyPolicyClick(it) }
        tvOpenVip.setOnClickListener { onOpenVipClick(it) }
        // All four observers are tied to this activity's lifecycle, so they stop delivering once
        // it is destroyed.
        viewModel.subscriptionStatus.observe(this) { onVipStateChanged(it) }
        viewModel.purchaseResult.observe(this) { onLoadingChanged(it) }
        viewModel.slotSelection.observe(this) { onPurchaseStateChanged(it) }
        viewModel.billingState.observe(this) { onPaymentResult(it) }
    }

    private fun onBackClick(view: View) { navigateBack() }
    private fun onRefundClick(view: View) { openRefundPage() }
    private fun onHowToCancelClick(view: View) { openHowToCancel() }
    private fun onPrivacyPolicyClick(view: View) { openPrivacyPolicy() }

    private fun onOpenVipClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        viewModel.launchPurchase(this, viewModel.moduleName, viewModel.contentId)
    }

    /**
     * Any emission, whatever its value, refreshes the date line and reloads the payment card list.
     */
    private fun onVipStateChanged(isVip: Boolean) {
        updateDateText()
        viewModel.loadCardList()
    }

    /**
     * When show is true but the SKUs are not ready, the method asks the view model to wait and
     * returns with the dialog still visible; in every other case it refreshes the adapter and
     * dismisses the dialog.
     */
    private fun onLoadingChanged(show: Boolean) {
        if (show) {
            if (!viewModel.isSkuReady) {
                viewModel.waitForGoogleSku()
                return
            }
            rvPaymentAdapter.updateDataList(viewModel.cardItems)
            rvPaymentAdapter.notifyDataSetChanged()
            loadingDialog?.dismiss()
        } else {
            rvPaymentAdapter.updateDataList(viewModel.cardItems)
            rvPaymentAdapter.notifyDataSetChanged()
            loadingDialog?.dismiss()
        }
    }
    /**
     * The pair's contents are not read; any emission enables a disabled open button.
     */
    private fun onPurchaseStateChanged(pair: Pair<*, *>) {
        if (!tvOpenVip.isEnabled) {
            tvOpenVip.isEnabled = true
        }
    }

    /**
     * Result 0 shows a toast, stores slot -1 and continues to proceedPayment, and the -1 is what
     * onActivityResult later checks for. Result 2 shows a toast and stores slot 0. Any other
     * value, including null, returns resolveInitialSlot() as the activity result.
     */
    private fun onPaymentResult(result: Int?) {
        when (result) {
            0 -> {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60186))
                viewModel.setInitialSlot(-1)
                proceedPayment()
            }
            2 -> {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60187))
                viewModel.setInitialSlot(0)
            }
            else -> {
                setResult(viewModel.resolveInitialSlot())
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60152))
            }
        }
    }

    /**
     * Opens the looked-up address with ACTION_VIEW, so another app on the device must handle that
     * URI.
     */
    private fun openHowToCancel() {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(AppInitializer.getTranslatedString(30055))
        }
        startActivity(intent)
    }

    private fun openRefundPage() {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(AppInitializer.getTranslatedString(30053))
        }
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        // Unlike the other two links, this address comes from viewModel.displayTitle.
        val intent = Intent().apply { action = Intent.ACTION_VIEW; data = Uri.parse(viewModel.displayTitle) }
        startActivity(intent)
    }

    private fun proceedPayment() {
        // The permission dialog reports back through onActivityResult with request code 10000
        if (viewModel.checkPurchaseAllowed(baseApplication)) {
            ModuleManager.getInstance().getModule(PermissionModule::class.java)
                .showDialog(this, 10000)
            return
        }
        // The same index branches are repeated in onActivityResult for the path through the
        // permission dialog, so change both together. Index 0 falls back to setting a result and
        // exiting when no review can be shown; indexes 1 and 2 do nothing in that case.
        if (viewModel.selectedIndex == 0) {
            if (purchaseFlow.canShowReview()) {
                purchaseFlow.launchReview(this, 2, viewModel.resolveInitialSlot(), ::onLaunchedFlowEnd)
            } else {
                setResult(viewModel.resolveInitialSlot())
                exitFlow()
            }
        } else if (viewModel.selectedIndex == 1 || viewModel.selectedIndex == 2) {
            if (purchaseFlow.canShowReview()) {
                purchaseFlow.launchReview(this, 1, viewModel.resolveInitialSlot(), ::onLaunchedFlowEnd)
            }
        }
    }

    /**
     * Only a reported point of 2 sets the result and leaves; any other point keeps the screen
     * open, and reward is not read.
     */
    private fun onLaunchedFlowEnd() {
        purchaseFlow.reportState { point, reward ->
            if (point == 2) {
                setResult(viewModel.resolveInitialSlot())
                exitFlow()
            }
        }
    }

    /**
     * Back presses are sent through exitFlow, so the account is cleared on every back press.
     */
    override fun onBackPressed() { exitFlow() }

    /**
     * A missing key and a false value at memberFlags[1] both take the else branch. For example,
     * isMember false with flags {1=true} finishes every other activity and fires the start event,
     * while flags {1=false} just clears the account and goes back. Both paths end in finish().
     */
    private fun exitFlow() {
        val account = AccountManager.getInstance()
        if (!account.isMember && (account.memberFlags.containsKey(1) && (account.memberFlags[1] == true))) {
            account.clearAccount()
            ActivityStack.finishAllExcept(this)
            ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
        } else {
            account.clearAccount()
            super.onBackPressed()
        }
        finish()
    }

    /**
     * The dialog is dismissed before the billing launcher is detached and destroyed.
     */
    override fun onDestroyed() {
        super.onDestroyed()
        loadingDialog?.dismiss()
        billingLauncher().detach(this)
        super.onDestroyed()
        billingLauncher().destroy(this)
    }

    /**
     * Pause, resume, start and stop are each mirrored to the billing launcher right after the
     * base-class hook.
     */
    override fun onPausedHook() {
        super.onPausedHook()
        billingLauncher().pause(this)
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        // This returns when isInitialized() is false, so neither the billing launcher nor the date
        // line is touched.
        if (!isInitialized()) return
        billingLauncher().resume(this)
        updateDateText()
    }

    override fun onStartedHook() {
        super.onStartedHook()
        billingLauncher().start(this)
    }

    /**
     * markPinned is called before the base onCreate; keep that order when editing.
     */
    override fun onCreate(savedState: Bundle?) {
        markPinned()
        super.onCreate(savedState)
    }

    override fun onStoppedHook() {
        super.onStoppedHook()
        billingLauncher().stop(this)
    }

    /**
     * The singleton is fetched on every call rather than kept in a field.
     */
    private fun billingLauncher(): SCBillingLauncher {
        return SCBillingLauncher.getSingleInstance()
    }

    /**
     * No state is saved or restored here; after recreation, readIntentExtras reads the screen's
     * inputs again from the intent.
     */
    override fun onSaveState(outState: Bundle) {}

    override fun onRestoreState(savedInstanceState: Bundle) {}

    /**
     * Loading starts on the first resume only. The chain runs from loadSubscriptionStatus to
     * subscriptionStatus, then loadCardList, then purchaseResult, which dismisses the dialog.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        if (!isInitialized()) return
        showLoading()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // New intents go to the billing launcher.
        billingLauncher().onNewIntent(this, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the permission dialog opened in proceedPayment()
        if (requestCode == 10000) {
            // This goes on only when the stored slot is -1, the value onPaymentResult sets for
            // result 0 before it opens the dialog.
            if (viewModel.resolveInitialSlot() != -1) return
            if (viewModel.selectedIndex == 0) {
                if (purchaseFlow.canShowReview()) {
                    purchaseFlow.launchReview(this, 2, viewModel.resolveInitialSlot(), ::onLaunchedFlowEnd)
                } else {
                    setResult(viewModel.resolveInitialSlot())
                    exitFlow()
                }
            } else if (viewModel.selectedIndex == 1 || viewModel.selectedIndex == 2) {
                if (purchaseFlow.canShowReview()) {
                    purchaseFlow.launchReview(this, 1, viewModel.resolveInitialSlot(), ::onLaunchedFlowEnd)
                }
            }
            return
        }
        // Request codes other than 10000 are passed to the billing launcher.
        billingLauncher().onActivityResult(this, requestCode, resultCode, data)
    }

    private fun showLoading() {
        // The dialog is created once and reused, including by the retry action.
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog?.show()
        viewModel.loadSubscriptionStatus()
    }

}
