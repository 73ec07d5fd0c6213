/*
 * Shows a VIP purchase screen: referral extras go into a PaymentViewModel, and the activity fills
 * a privilege list, a primary and a secondary grouped payment-method list, and a horizontal
 * country strip with a country popup. onInitView must run initViews, then bindClickListeners, then
 * showLoading, because the observers and the loading dialog use fields that initViews assigns.
 * showLoading asks the view model for SKU details, and purchaseResult then calls
 * onLoadingStateChanged to fill the adapters. purchaseStatus calls onPurchaseResult for toasts and
 * follow-up. Both payment lists share selectedHolder, and secondary-list choices are kept in
 * ShopSelectionStore under the country name.
 */
package kl.smxb.services_wallet.xshop.gvvc.ui.v2.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.viewmodel.AnalyticsTracker
import app.data.account.AccountManager
import app.ui.dialog.LoadingDialog
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.activity.ActivityStack
import app.core.ToastHelper
import app.util.StatusBarUtils
import app.ui.click.ClickDebouncer
import app.lib.payment.R
import app.shop.selection.ShopSelectionStore
import app.payment.adapter.PaymentAdapter
import app.payment.model.PaymentEntity
import app.payment.adapter2.ChannelAdapter
import app.payment.adapter2.PaymentAdapter as EntryAdapter
import app.payment.adapter2.GroupAdapter
import app.payment.country.model.PaymentCountry
import app.payment.country.popup.CountryPopup
import app.payment.viewmodel.PaymentViewModel
import app.payment.adapters.PrivilegeAdapter
import kl.smxb.services_wallet.core.SCBillingLauncher
import java.util.Locale

class VipViewingCard3rdActivity : PortraitActivity() {

    private lateinit var ivBack: ImageView
    private lateinit var tvBackTitle: TextView
    private lateinit var tvVipPrivilege: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvUnlimitedVip: TextView

    private lateinit var tvTextPaymentMethod: TextView

    private lateinit var rvPrivileges: RecyclerView
    private lateinit var privilegesAdapter: PrivilegeAdapter

    private lateinit var rvPaymentMethod: RecyclerView
    /**
     * Primary grouped list of payment entries for the current country; its click handler shares
     * selectedHolder with otherPaymentAdapter.
     */
    lateinit var paymentAdapter: GroupAdapter
    private lateinit var paymentLayoutManager: LinearLayoutManager

    private lateinit var tvOtherPaymentMethods: TextView
    private lateinit var rvOtherPaymentMethods: RecyclerView
    /**
     * Secondary list; unlike the primary list, its selections are written to ShopSelectionStore
     * and restored when the same country is chosen again.
     */
    private lateinit var otherPaymentAdapter: GroupAdapter

    private lateinit var clCountry: ConstraintLayout
    private lateinit var tvCountryMore: TextView
    private lateinit var ivMoreArrow: ImageView
    private lateinit var rvCountry: RecyclerView
    private lateinit var countryAdapter: ChannelAdapter

    /**
     * Created lazily by showCountryPopup on the first "more" tap, and created again whenever the
     * decor view hash changes.
     */
    private var countryPopup: CountryPopup? = null

    private lateinit var tvOpenVip: TextView
    private lateinit var tvRefund: TextView
    private lateinit var tvHowToCancel: TextView
    private lateinit var tvPrivacyPolicy: TextView

    private lateinit var tvBotPrivilegesTitle: TextView
    private lateinit var tvVipCopyright: TextView

    lateinit var loadingDialog: LoadingDialog

    /**
     * Hash of the window decor view the popup was built for; it starts at 0, so the first tap
     * normally builds the popup.
     */
    private var decorViewHash = 0

    /**
     * Scoped to this activity by ViewModelProvider, so it is created on first access, which is
     * readIntentExtras in onInitView.
     */
    private val viewModel: PaymentViewModel by lazy {
        ViewModelProvider(this).get(PaymentViewModel::class.java)
    }
    /**
     * The one entry holder whose indicator is on, across both payment lists, so that choosing in
     * one list clears the mark in the other.
     */
    private var selectedHolder: EntryAdapter.EntryHolder? = null

    fun onPreInit(savedInstanceState: Bundle) {
    }

    fun onPostInit(savedInstanceState: Bundle) {
    }

    fun onCreateHookUnused(): Boolean {
        return false
    }

    override fun needsFullscreen(): Boolean = false

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Both branches clear the account. A non-member whose memberFlags maps key 1 to true gets
     * every other activity in the stack finished and the ActivityEventModule notified as if this
     * activity started. Anyone else gets the default back handling. Either way the activity then
     * finishes.
     */
    private fun handleBackPress() {
        val accountManager = AccountManager.getInstance()
        val isMember = accountManager.isMember
        val feeMap = accountManager.memberFlags
        if (!isMember && feeMap.containsKey(1) && feeMap[1] == true) {
            accountManager.clearAccount()
            ActivityStack.finishAllExcept(this)
            ModuleManager.getInstance()
                .getModule(ActivityEventModule::class.java)
                .onActivityStart(this)
        } else {
            accountManager.clearAccount()
            super.onBackPressed()
        }
        finish()
    }

    /**
     * Picks the premium or the plain drawables for the back button and the country arrow;
     * initViews calls this once, after both views are found.
     */
    private fun updateBackIcons(isPremiumUser: Boolean) {
        if (isPremiumUser) {
            ivBack.setImageResource(R.drawable.ic_back_premium)
            ivMoreArrow.setImageResource(R.drawable.ic_more_arrow_premium)
        } else {
            ivBack.setImageResource(R.drawable.ic_back)
            ivMoreArrow.setImageResource(R.drawable.ic_more_arrow)
        }
    }

    /**
     * Intent extras are read before the layout so the view model holds the referrer first. When
     * isModuleEmpty is true, only a page view is tracked and the method returns before any view,
     * listener or loading step is set up.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        readIntentExtras()
        StatusBarUtils.setTransparentStatusBar(this)
        setContentView(R.layout.activity_vip_viewing_card_3rd)
        if (viewModel.isModuleEmpty()) {
            AnalyticsTracker.trackPageView(this)
            return
        }
        viewModel.refreshVipState()

        initViews()
        bindClickListeners()
        showLoading()

        AnalyticsTracker.trackPageViewDetail(
            this,
            viewModel.moduleName,
            viewModel.contentId
        )
    }

    /**
     * A missing string extra becomes an empty string and a missing int becomes 0 before the three
     * values go to the view model together.
     */
    private fun readIntentExtras() {
        val intent = intent
        val moduleName = intent.getStringExtra(AppInitializer.getTranslatedString(30706)) ?: ""
        val contentId = getIntent().getStringExtra(AppInitializer.getTranslatedString(30707)) ?: ""
        val referSource = getIntent().getIntExtra(AppInitializer.getTranslatedString(30708), 0)
        viewModel.setReferrer(moduleName, contentId, referSource)
    }

    /**
     * If shouldShowPayment holds, the PermissionModule dialog opens with request code 10000, and
     * its answer returns through onActivityResult. Otherwise, when selectedOption is 0, the VIP
     * status code becomes the result and the back path runs.
     */
    private fun checkPaymentResult() {
        if (viewModel.shouldShowPayment(baseApplication)) {

            ModuleManager.getInstance()
                .getModule(PermissionModule::class.java)
                .showDialog(this, 10000)
        } else {
            if (viewModel.selectedOption == 0) {
                setResult(viewModel.getVipStatusCode())
                handleBackPress()
            }
        }
    }

    /**
     * Request code 10000 belongs to the permission dialog opened by checkPaymentResult and is
     * handled here without reaching the billing launcher; every other code is passed to the
     * launcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10000) {
            if (viewModel.selectedOption == 0) {
                setResult(viewModel.getVipStatusCode())
                finish()
            }
            return
        }
        billingLauncher.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroyed() {
        super.onDestroyed()
        billingLauncher.onDestroy(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        billingLauncher.onNewIntent(this, intent)
    }

    override fun onStartedHook() {
        super.onStartedHook()
        billingLauncher.onStart(this)
    }

    override fun onStoppedHook() {
        super.onStoppedHook()
        billingLauncher.onStop(this)
    }

    override fun onPausedHook() {
        super.onPausedHook()
        billingLauncher.onPause(this)
    }

    /**
     * Unlike onSubsequentResume, the first resume does not forward to the billing launcher or
     * refresh the date text.
     */
    override fun onFirstResume() {
        super.onFirstResume()
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        // On later resumes the launcher is told first, then the membership date line is rebuilt,
        // so it shows any expiry change made while the screen was in the background.
        billingLauncher.onResume(this)
        updateDateText()
    }

    /**
     * A getter rather than a stored field, so every lifecycle hook asks SCBillingLauncher for its
     * singleton anew.
     */
    private val billingLauncher: SCBillingLauncher
        get() = SCBillingLauncher.getSingleInstance()

    /**
     * The dialog stays visible until onLoadingStateChanged dismisses it; initViews must already
     * have created loadingDialog.
     */
    private fun showLoading() {
        loadingDialog.show()
        viewModel.loadSkuDetails()
    }

    private fun bindClickListeners() {
        ivBack.setOnClickListener(View.OnClickListener { v: View? -> onBackClick(v) })
        tvRefund.setOnClickListener(View.OnClickListener { v: View? -> onRefundClick(v) })
        tvHowToCancel.setOnClickListener(View.OnClickListener { v: View? -> onHowToCancelClick(v) })
        tvPrivacyPolicy.setOnClickListener(View.OnClickListener { v: View? -> onPrivacyPolicyClick(v) })
        tvOpenVip.setOnClickListener(View.OnClickListener { v: View? -> onOpenVipClick(v) })
        tvCountryMore.setOnClickListener(View.OnClickListener { v: View? -> onCountryMoreClick(v) })

        // purchaseResult drives the list contents and purchaseStatus drives the outcome toasts;
        // both observers are tied to this activity's lifecycle.
        viewModel.purchaseResult.observe(
            this
        ) { r: Boolean -> this.onLoadingStateChanged(r) }
        viewModel.purchaseStatus.observe(
            this
        ) { status: Int? -> this.onPurchaseResult(status) }
    }

    private fun onBackClick(v: View?) {
        handleBackPress()
    }

    private fun onRefundClick(v: View?) {
        openRefundPage()
    }

    private fun onHowToCancelClick(v: View?) {
        openHowToCancelPage()
    }

    private fun onPrivacyPolicyClick(v: View?) {
        openPrivacyPolicyPage()
    }

    private fun onOpenVipClick(v: View?) {
        // Rapid repeat taps are dropped, so one purchase flow starts per deliberate tap, with the
        // referrer values passed along.
        if (!ClickDebouncer.isRapidClick(v)) {
            viewModel.startPurchase(
                this,
                viewModel.moduleName,
                viewModel.contentId
            )
        }
    }

    /**
     * For example, the first tap finds decorViewHash at 0, stores the decor view's hash and builds
     * the popup, and later taps on the same window skip straight to showing it. The popup is shown
     * on every tap.
     */
    private fun onCountryMoreClick(v: View?) {
        // The popup is rebuilt whenever the window's decor view has changed
        if (decorViewHash != this.window.decorView.hashCode()) {
            decorViewHash = this.window.decorView.hashCode()
            showCountryPopup()
        }
        updatePopupPosition()
    }

    /**
     * With true and billing not ready, the method asks the view model to wait for SKUs and returns
     * early, leaving the loading dialog open. With true and billing ready, it restores the saved
     * country and a default payment, fills both lists and the country strip, then dismisses. With
     * false, it regroups only the primary list before dismissing.
     */
    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) {
            if (!viewModel.isBillingReady()) {
                viewModel.waitForGoogleSku()
                return
            }

            val selectedCountry = viewModel.getSavedCountry()
            val selectedEntity = viewModel.pickDefaultPayment()

            viewModel.selectCountry = selectedCountry

            // moveSpecialItems receives the country's payments grouped by category; the same
            // default entity is then marked in both lists.
            paymentAdapter.moveSpecialItems(viewModel.groupByCategory(viewModel.getCountryPayments()))
            paymentAdapter.setCurrentEntity(selectedEntity)
            paymentAdapter.notifyDataSetChanged()

            otherPaymentAdapter.moveSpecialItems(
                viewModel.groupByCategory(viewModel.getSubPaymentsForCountry())
            )
            otherPaymentAdapter.setCurrentEntity(selectedEntity)
            otherPaymentAdapter.notifyDataSetChanged()

            val countries = viewModel.getSupportedCountries()
            // The country row is made visible only when at least one country is supported; nothing
            // here hides it again.
            if (!countries.isEmpty()) {
                clCountry.setVisibility(View.VISIBLE)
            }
            countryAdapter.setChannels(countries)
            countryAdapter.selectedChannel = selectedCountry
            countryAdapter.notifyDataSetChanged()
        } else {
            paymentAdapter.moveSpecialItems(viewModel.groupByCategory(viewModel.getCountryPayments()))
            paymentAdapter.notifyDataSetChanged()
        }
        loadingDialog.dismiss()
    }

    /**
     * Status 0 or 2 shows its own toast and then goes on to checkPaymentResult. Any other value,
     * null included, sets the VIP status result, shows a third toast and stops there.
     */
    private fun onPurchaseResult(status: Int?) {
        if (status != null && status == 0) {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60186))
        } else if (status != null && status == 2) {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60187))
        } else {
            setResult(viewModel.getVipStatusCode())
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60152))
            return
        }
        checkPaymentResult()
    }

    private fun initViews() {
        // These static PaymentAdapter flags are set before any adapter is built, so the lists
        // created below see them.
        PaymentAdapter.autoSelectEnabled = true
        PaymentAdapter.autoSelectPending = false
        loadingDialog = LoadingDialog(this)
        ivBack = findViewById<ImageView>(R.id.qkdldrxc)
        tvBackTitle = findViewById<TextView>(R.id.fsnsdtedzspw)
        tvVipPrivilege = findViewById<TextView>(R.id.epjufqsrkfef)
        tvDate = findViewById<TextView>(R.id.rkvomchfeju)
        tvUnlimitedVip = findViewById<TextView>(R.id.ssbrkjiqjm)
        tvTextPaymentMethod = findViewById<TextView>(R.id.qglydufrmxu)
        tvBackTitle.setText(AppInitializer.getTranslatedString(60163))
        tvVipPrivilege.setText(AppInitializer.getTranslatedString(60164).uppercase(Locale.ROOT))
        tvUnlimitedVip.setText(AppInitializer.getTranslatedString(60166))
        tvTextPaymentMethod.setText(AppInitializer.getTranslatedString(60167))
        updateDateText()

        tvBotPrivilegesTitle = findViewById<TextView>(R.id.nxmsmmyp)
        tvVipCopyright = findViewById<TextView>(R.id.amddxjtwkqd)
        rvPrivileges = findViewById<RecyclerView>(R.id.mxlmswwo)
        privilegesAdapter = PrivilegeAdapter(this, R.layout.item_vip_privilege, viewModel.getPaymentMethods())
        rvPrivileges.setAdapter(privilegesAdapter)
        rvPrivileges.setLayoutManager(LinearLayoutManager(this))
        tvRefund = findViewById<TextView>(R.id.hrneqteubdsx)
        tvHowToCancel = findViewById<TextView>(R.id.ogmre)
        tvPrivacyPolicy = findViewById<TextView>(R.id.cebbrh)
        tvOpenVip = findViewById<TextView>(R.id.rpglfiiofnupzo)
        // The purchase button starts enabled only if the view model already holds a payment
        // entity; the first tap on any list entry enables it.
        tvOpenVip.setEnabled(viewModel.hasPaymentEntity())

        tvBotPrivilegesTitle.setText(AppInitializer.getTranslatedString(60164))
        tvVipCopyright.setText(AppInitializer.getTranslatedString(60169))
        tvRefund.setText(AppInitializer.getTranslatedString(60170))
        tvHowToCancel.setText(AppInitializer.getTranslatedString(60171))
        tvPrivacyPolicy.setText(AppInitializer.getTranslatedString(60172))
        tvOpenVip.setText(AppInitializer.getTranslatedString(60173))

        paymentAdapter = GroupAdapter()
        paymentLayoutManager = LinearLayoutManager(this)
        rvPaymentMethod = findViewById<RecyclerView>(R.id.ribtxtklszffr)
        rvPaymentMethod.setAdapter(paymentAdapter)
        rvPaymentMethod.setLayoutManager(paymentLayoutManager)

        // Turns off the mark of a previously chosen holder from either list, records the new
        // holder, lets the owning adapter update its selection, and tells the view model which
        // entity is chosen.
        paymentAdapter.setOnGroupItemClick(
            { data: PaymentEntity, holder: EntryAdapter.EntryHolder, owner: EntryAdapter ->
                if (selectedHolder != null && selectedHolder != holder) {
                    selectedHolder?.getSelectedIndicator()?.setSelected(false)
                }
                selectedHolder = holder
                paymentAdapter.updateSelection(data, holder, owner)

                viewModel.selectPaymentEntity(data)

                if (!tvOpenVip.isEnabled()) {
                    tvOpenVip.setEnabled(true)
                }
            }
        )

        tvOtherPaymentMethods = findViewById<TextView>(R.id.aapeugwptj)
        tvOtherPaymentMethods.setText(AppInitializer.getTranslatedString(60168))
        rvOtherPaymentMethods = findViewById<RecyclerView>(R.id.bfvkrjknmo)
        otherPaymentAdapter = GroupAdapter()
        rvOtherPaymentMethods.setLayoutManager(LinearLayoutManager(this))
        rvOtherPaymentMethods.setAdapter(otherPaymentAdapter)

        otherPaymentAdapter.setOnGroupItemClick(
            { data: PaymentEntity, holder: EntryAdapter.EntryHolder, owner: EntryAdapter ->
                if (selectedHolder != null && selectedHolder != holder) {
                    selectedHolder?.getSelectedIndicator()?.setSelected(false)
                }
                selectedHolder = holder
                otherPaymentAdapter.updateSelection(data, holder, owner)

                viewModel.selectPaymentEntity(data)

                if (!tvOpenVip.isEnabled()) {
                    tvOpenVip.setEnabled(true)
                }

                // With a country chosen in the strip, the chosen entity and the adapter's origin,
                // visible and removed data are saved under that country's name, for the country
                // handlers to restore.
                val selectedChannel = countryAdapter.selectedChannel
                if (selectedChannel != null) {
                    val country = selectedChannel.countryName
                    val store = ShopSelectionStore.getInstance()
                    store.setVipSelection(
                        country,
                        data,
                        otherPaymentAdapter.originData,
                        otherPaymentAdapter.getVisibleData(),
                        otherPaymentAdapter.getRemovedMap()
                    )
                }
            }
        )

        tvCountryMore = findViewById<TextView>(R.id.fvdcx)
        tvCountryMore.setText(AppInitializer.getTranslatedString(60190))
        clCountry = findViewById<ConstraintLayout>(R.id.gqyxfweqmeryv)
        ivMoreArrow = findViewById<ImageView>(R.id.vihecd)
        rvCountry = findViewById<RecyclerView>(R.id.kjpxi)
        countryAdapter = ChannelAdapter()
        rvCountry.setLayoutManager(
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        )
        rvCountry.setAdapter(countryAdapter)

        // Tapping a country in the strip updates the view model and any open popup. If the name
        // matches the country last saved in ShopSelectionStore, the secondary list is restored
        // from the saved state; otherwise it is rebuilt from that country's payments grouped by
        // category.
        countryAdapter.setOnChannelSelected(
            { paymentCountry: PaymentCountry, holder: ChannelAdapter.ChannelViewHolder? ->
                viewModel.selectCountry = paymentCountry
                if (countryPopup != null) {
                    countryPopup?.selectCountry(paymentCountry)
                }
                countryAdapter.selectChannel(paymentCountry, holder)

                val store = ShopSelectionStore.getInstance()
                val lastCountry = store.vipCountry
                if (!TextUtils.isEmpty(lastCountry) && TextUtils.equals(
                        lastCountry,
                        paymentCountry.countryName
                    )
                ) {
                    otherPaymentAdapter.updateData(
                        store.vipSelected,
                        store.vipOriginList,
                        store.vipVisibleList,
                        store.vipRemovedMap
                    )
                } else {
                    val countryPayments = viewModel.getPaymentsForCountry(paymentCountry)
                    otherPaymentAdapter.moveSpecialItems(
                        viewModel.groupByCategory(countryPayments)
                    )
                }
                otherPaymentAdapter.notifyDataSetChanged()
            }
        )

        updateBackIcons(viewModel.isPremiumUser())
    }

    /**
     * The popup starts on the view model's current country. Choosing a country there selects it in
     * the strip, scrolls the strip to it and refills the secondary list by the same
     * stored-or-regrouped rule as the strip handler. The window is dimmed to alpha 0.5 while the
     * popup is built, and the dismiss listener sets it back to 1.
     */
    private fun showCountryPopup() {
        val list = viewModel.getSupportedCountries()
        countryPopup = CountryPopup(this, list)
        countryPopup!!.selectCountry(viewModel.selectCountry)

        countryPopup!!.setOnCountrySelected { country: PaymentCountry ->
            countryAdapter.selectChannel(country, null)
            val position = countryAdapter.indexOfChannel(country)

            rvCountry.scrollToPosition(position)
            countryAdapter.notifyDataSetChanged()

            val store = ShopSelectionStore.getInstance()
            val lastCountry = store.vipCountry
            if (!TextUtils.isEmpty(lastCountry) && TextUtils.equals(
                    lastCountry,
                    country.countryName
                )
            ) {
                otherPaymentAdapter.updateData(
                    store.vipSelected,
                    store.vipOriginList,
                    store.vipVisibleList,
                    store.vipRemovedMap
                )
            } else {
                val countryPayments = viewModel.getPaymentsForCountry(country)
                otherPaymentAdapter.moveSpecialItems(viewModel.groupByCategory(countryPayments))
            }
            otherPaymentAdapter.notifyDataSetChanged()

            countryPopup?.dismiss()
        }

        val lp = getWindow().getAttributes()
        lp.alpha = 0.5f
        getWindow().setAttributes(lp)

        if (countryPopup != null) {
            countryPopup!!.setOnDismissListener {
                countryPopup?.dismiss()
                lp.alpha = 1f
                getWindow().setAttributes(lp)
            }
        }
    }

    /**
     * Shows the popup anchored to the window's decor view; it does nothing if no popup has been
     * built yet.
     */
    private fun updatePopupPosition() {
        if (countryPopup != null) {
            countryPopup!!.showAt(getWindow().getDecorView())
        }
    }

    /**
     * A valid member sees a prefix string joined to the expiry text from AccountManager; anyone
     * else sees one fixed translated string.
     */
    private fun updateDateText() {
        val accountManager = AccountManager.getInstance()
        tvDate.setText(
            if (accountManager.isMemberValid)
                AppInitializer.getTranslatedString(60185) + accountManager.getExpireText()
            else AppInitializer.getTranslatedString(60165)
        )
    }

    /**
     * This and the next two handlers open a translated URI in whatever app handles ACTION_VIEW;
     * each differs only in the string id it passes.
     */
    private fun openRefundPage() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(AppInitializer.getTranslatedString(30053)))
        startActivity(intent)
    }

    private fun openHowToCancelPage() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(AppInitializer.getTranslatedString(30055)))
        startActivity(intent)
    }

    private fun openPrivacyPolicyPage() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(AppInitializer.getTranslatedString(30054)))
        startActivity(intent)
    }
}
