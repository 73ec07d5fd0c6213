/*
 * Lets a signed-in user link a Google or Facebook identity to the current account and shows which
 * identities are already linked. Clicks on the link buttons start the provider helpers. Their
 * callbacks stash the profile, set loginType and ask AccountBindViewModel for a phone lookup. The
 * LiveData observers registered in observeViewModel then drive the UI, the dialogs and navigation
 * from the view model's results, reading the shared fields loginType, googleInfo and facebookInfo
 * that a callback set. Views must be bound in initViews before observers or listeners touch them,
 * which onInitView ensures by its call order.
 */
package kl.smxb.m_me.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.payload.ReportPayload
import app.auth.login.ActivityNavigator
import app.auth.login.SocialLoginView
import app.auth.login.facebook.FacebookLoginHelper
import app.auth.login.google.GoogleSignInHelper
import app.activity.ActivityStack
import app.config.LoginConfig
import app.core.Clipboard
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.dialog2.ConfirmDialog
import app.me.viewmodel.AccountBindViewModel
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.ui.activity.PortraitActivity
import app.ui.dialog.LoadingDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kl.smxb.m_me.R

/**
 * Acts as its own click listener, sign-in listener for both providers and button listener for the
 * confirm dialog, so every callback lands on this instance and shares its fields.
 */
class SCLinkedActivity : PortraitActivity(), View.OnClickListener,
    FacebookLoginHelper.LoginListener, GoogleSignInHelper.GoogleSignInListener, ConfirmDialog.ButtonListener {

    /**
     * Created on first access, which happens in onInitView, so ViewModelProvider scopes it to this
     * already created activity.
     */
    private val viewModel by lazy { ViewModelProvider(this)[AccountBindViewModel::class.java] }
    private lateinit var googleLogin: GoogleSignInHelper
    private lateinit var facebookLogin: FacebookLoginHelper
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var tvTitle: TextView
    private lateinit var tvAccountId: TextView
    private lateinit var tvUid: TextView
    private lateinit var tvGoogleLink: TextView
    private lateinit var tvFacebookLink: TextView
    private lateinit var ivGoogleIcon: ImageView
    private lateinit var ivFacebookIcon: ImageView
    private lateinit var tvTip: TextView
    private lateinit var tvGoogle: TextView
    private lateinit var tvFacebook: TextView
    private lateinit var clFacebook: ConstraintLayout
    /**
     * Built in initViews and shown only when state 2 arrives while the view model reports isBound;
     * its button clicks come back through onButtonClick.
     */
    private var loginSheet: ConfirmDialog? = null
    /**
     * Profile from the last provider callback. Each callback clears the other provider's field and
     * bindLoginInfo nulls the one it hands off, so at most one of these two is set at a time.
     */
    private var facebookInfo: ReportPayload.AccountInfo? = null
    private var googleInfo: ReportPayload.ProfileInfo? = null
    /**
     * Time in milliseconds of the last back hint toast, shared by the back icon and the hardware
     * back key, so the hint shows at most once per second across both.
     */
    var lastBackTime: Long = 0
    /**
     * Starts true and is read from the intent only when the SocialLoginView module is not
     * registered; while true, back navigation is allowed, and for a non-member a successful bind
     * finishes the other activities.
     */
    private var isFirstLaunch = true
    /**
     * Overwritten by certifyResult; phoneResult takes its first-bind branch only when this is
     * false.
     */
    private var loginCompleted = true
    /**
     * Set to 0 after a Facebook profile and to 1 after a Google sign-in; the initial 2 matches no
     * branch in updateLinkStatus or bindLoginInfo, so those calls change nothing until a provider
     * callback runs.
     */
    private var loginType = 2


    override fun initData(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_linked)
        barColor.applyTo(this)
        // Both calls run before any observer is attached; LiveData hands its latest value to an
        // observer when it is registered and active, so results posted now still reach
        // observeViewModel.
        viewModel.getIntentData(intent)
        viewModel.checkSignState()
        if (!ModuleManager.getInstance().getModule(SocialLoginView::class.java).isRegistered()) {
            isFirstLaunch = intent.getBooleanExtra(AppInitializer.getTranslatedString(30835), false)
        }
        // Order matters: the helpers must exist before clicks can reach them, and views must be
        // bound before observeViewModel and refreshLinkStatus write to the lateinit view fields.
        this.initGoogleLogin()
        this.initFacebookLogin()
        this.initViews()
        this.initListeners()
        this.observeViewModel()
    }

    override fun initState(savedInstanceState: Bundle) {}

    private fun initGoogleLogin() {
        googleLogin = GoogleSignInHelper(this, this)
    }

    private fun initFacebookLogin() {
        facebookLogin = FacebookLoginHelper(this, this)
    }

    private fun initViews() {
        // Both cancel flags passed to setCancelable2 are false, so the sheet is left through its
        // two buttons, which onButtonClick tells apart by index.
        loginSheet = ConfirmDialog.create(this, this).apply {
            setSize(4, 6)
            setTitle(AppInitializer.getTranslatedString(60442))
            setButtons(AppInitializer.getTranslatedString(60057), AppInitializer.getTranslatedString(60443))
            setContent(AppInitializer.getTranslatedString(60444) + AppInitializer.getTranslatedString(60445), 3)
            setCancelable2(false, false)
            setFullWidth(true)
        }
        this.tvTitle = findViewById(R.id.tv_title)
        this.tvAccountId = findViewById(R.id.tv_account_id)
        this.tvUid = findViewById(R.id.tv_uid)
        this.tvGoogleLink = findViewById(R.id.tv_google_link)
        this.tvFacebookLink = findViewById(R.id.tv_facebook_link)
        this.ivGoogleIcon = findViewById(R.id.iv_google_icon)
        this.ivFacebookIcon = findViewById(R.id.iv_facebook_icon)
        this.tvTip = findViewById(R.id.tv_tip)
        this.tvGoogle = findViewById(R.id.tv_google)
        this.tvFacebook = findViewById(R.id.tv_facebook)
        this.clFacebook = findViewById(R.id.cl_facebook)

        tvTitle.text = AppInitializer.getTranslatedString(60410)
        tvTip.text = AppInitializer.getTranslatedString(60409)
        tvFacebookLink.text = AppInitializer.getTranslatedString(60348)
        tvGoogleLink.text = AppInitializer.getTranslatedString(60348)
        tvGoogle.text = AppInitializer.getTranslatedString(30824)
        tvFacebook.text = AppInitializer.getTranslatedString(30825)
        tvAccountId.text = AppInitializer.getTranslatedString(60418)
        tvUid.text = AccountManager.getInstance().accountId
        // The Facebook row is hidden when Facebook login is disabled; onClick checks the same flag
        // again and shows a toast instead of logging in.
        clFacebook.visibility = if (LoginConfig.getInstance().isFacebookLoginEnabled()) View.VISIBLE else View.GONE
        loadingDialog = LoadingDialog(this)
        loadingDialog.setText(AppInitializer.getTranslatedString(60393))
        // Runs last because it overwrites the default link texts and colors set above with the
        // state read from the stored user.
        refreshLinkStatus()
    }

    private fun initListeners() {
        this.tvGoogleLink.setOnClickListener(this)
        this.tvFacebookLink.setOnClickListener(this)
        this.tvUid.setOnClickListener { copyUid(it) }
        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackHintClick(it) }
        this.findViewById<TextView>(R.id.tv_feedback).apply {
            visibility = View.VISIBLE
            setOnClickListener { openFeedback(this, it) }
            text = AppInitializer.getTranslatedString(60407)
            setTextColor(ContextCompat.getColor(this@SCLinkedActivity, R.color.feedback_text))
        }
    }

    private fun copyUid(view: View) {
        Clipboard.copyText(this, tvUid)
    }

    /**
     * Leaves through the superclass back handling only while isFirstLaunch is true; otherwise it
     * shows the hint at most once per 1000 ms, e.g. taps at 5000 ms and 5600 ms give one toast and
     * a tap at 6200 ms gives another.
     */
    private fun onBackHintClick(view: View) {
        if (isFirstLaunch) {
            superOnBackPressed()
        } else {
            if (System.currentTimeMillis() - lastBackTime > 1000) {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60395))
                lastBackTime = System.currentTimeMillis()
            }
        }
    }

    private fun openFeedback(textView: TextView, view: View) {
        startActivity(Intent(textView.context, SCFeedbackActivity::class.java))
    }

    /**
     * Each observer handles one stage of the bind flow; loadingDialog is shown before requests in
     * onButtonClick and in the provider callbacks, and is dismissed in several branches below.
     */
    private fun observeViewModel() {
        viewModel.signResult.observe(this) { isSuccess ->
            if (isSuccess) {
                loginSheet?.dismiss()
                viewModel.getSignLiveData()
            } else {
                loadingDialog.dismiss()
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60441))
            }
        }
        viewModel.stateValue.observe(this) { state ->
            when (state) {
                2 -> {
                    loadingDialog.dismiss()
                    if (viewModel.isBound()) {
                        loginSheet?.show()
                    } else {
                        ToastHelper.showToast(this, AppInitializer.getTranslatedString(60399))
                    }
                }

                3 -> {
                    viewModel.fetchArticleTopic()
                }

                else -> {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60440))
                }
            }
        }
        // The flag is stored first because phoneResult's branch reads loginCompleted; checkPhone
        // gets both stashed profiles, of which at most one is non-null.
        viewModel.certifyResult.observe(this) { isCertified ->
            loginCompleted = isCertified
            viewModel.checkPhone(googleInfo, facebookInfo)
        }
        viewModel.faceResult.observe(this) { bound ->
            loadingDialog.dismiss()
            // Runs on both outcomes, re-reading the linked state from the stored user before the
            // bound branch marks the current provider.
            refreshLinkStatus()
            if (bound) {
                updateLinkStatus(loginType)
                bindLoginInfo(loginType)
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60398))
                // Cases: not first launch with three stacked activities enters this branch, does
                // nothing inside and finishes; not first launch with two activities calls
                // onActivityStart and then finishes; first launch for a non-member finishes every
                // other stacked activity first.
                if (isFirstLaunch || ActivityStack.size > 2) {
                    if (isFirstLaunch && !AccountManager.getInstance().isMember) {
                        for (activity in ActivityStack.getActivities()) {
                            if (activity == this) continue
                            activity.finish()
                        }
                        ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
                    }
                } else {
                    ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
                }
                finish()
            } else {
                // When the profile or its type is null, 134 is passed to requestLogin.
                val type = AccountManager.getInstance().getProfile()?.httpOrServerType ?: 134
                ModuleManager.getInstance().getModule(SocialLoginView::class.java).requestLogin(this, type)
            }
        }
        viewModel.phoneResult.observe(this) { success ->
            if (success) {
                loadingDialog.dismiss()
                // The UID token is saved and the profile handed to startLogin before navigating,
                // and bindLoginInfo clears the stashed profile once it has handed it off.
                bindAccountUid()
                updateLinkStatus(loginType)
                bindLoginInfo(loginType)
                // Only a bound account whose certification flag came back false goes here: it
                // stores true in settings, then either opens the main screen and finishes, or
                // requests permissions with code 20000, which onActivityResult turns into
                // RESULT_OK and finish.
                if (viewModel.isBound() && !loginCompleted) {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60397))
                    baseApplication.settingsTertiary.putBoolean(AppInitializer.getTranslatedString(30070), true)
                    if (!viewModel.isSign()) {
                        ModuleManager.getInstance().getModule(ActivityNavigator::class.java).openMain(this)
                        finish()
                    } else {
                        ModuleManager.getInstance().getModule(ActivityNavigator::class.java).requestPermissions(this, 20000, viewModel.getEntryType())
                    }
                } else {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60398))
                }
            } else {
                loadingDialog.dismiss()
                viewModel.showError(this)
            }
        }
    }

    /**
     * A link button stays enabled while the user's matching field is null or empty, description
     * for Facebook and currency for Google. setLinkedState derives text, color and icon from that
     * flag, so it must follow the isEnabled lines. When getUser returns null, only the UID is
     * updated.
     */
    private fun refreshLinkStatus() {
        tvUid.text = AccountManager.getInstance().accountId
        AccountManager.getInstance().getUser()?.apply {
            tvFacebookLink.isEnabled = description.isNullOrEmpty()
            tvGoogleLink.isEnabled = currency.isNullOrEmpty()
            setLinkedState(tvFacebookLink, ivFacebookIcon)
            setLinkedState(tvGoogleLink, ivGoogleIcon)
        }
    }

    /**
     * Enabled shows the unlinked text in white with the icon unselected; disabled shows the linked
     * text and color with the icon selected.
     */
    private fun setLinkedState(textView: TextView, imageView: ImageView) {
        if (textView.isEnabled) {
            textView.text = AppInitializer.getTranslatedString(60348)
            textView.setTextColor(Color.WHITE)
            imageView.isSelected = false
        } else {
            textView.text = AppInitializer.getTranslatedString(60349)
            textView.setTextColor(ContextCompat.getColor(this, R.color.linked_text))
            imageView.isSelected = true

        }
    }

    /**
     * Marks one provider as linked from the type of the last callback without reading the stored
     * user; values other than 0 and 1 do nothing.
     */
    private fun updateLinkStatus(type: Int) {
        when (type) {
            0 -> {
                tvFacebookLink.isEnabled = false
                tvFacebookLink.text = AppInitializer.getTranslatedString(60349)
                tvFacebookLink.setTextColor(ContextCompat.getColor(this, R.color.linked_text))
                ivFacebookIcon.isSelected = true
            }

            1 -> {
                tvGoogleLink.isEnabled = false
                tvGoogleLink.text = AppInitializer.getTranslatedString(60349)
                tvGoogleLink.setTextColor(ContextCompat.getColor(this, R.color.linked_text))
                ivGoogleIcon.isSelected = true
            }
        }
    }

    private fun bindAccountUid() {
        // An empty string is passed when accountId is null.
        ModuleManager.getInstance().getModule(SocialLoginView::class.java).saveToken(
            baseApplication, AccountManager.getInstance().accountId ?: ""
        )
    }

    /**
     * Hands the stashed profile for the given type to startLogin and then clears it, so a second
     * call for the same type sends null.
     */
    private fun bindLoginInfo(type: Int) {
        when (type) {
            0 -> {
                ModuleManager.getInstance().getModule(SocialLoginView::class.java).startLogin(
                    baseApplication,
                    type,
                    AccountManager.getInstance().accountId ?: "",
                    null,
                    facebookInfo
                )
                facebookInfo = null
            }
            1 -> {
                ModuleManager.getInstance().getModule(SocialLoginView::class.java).startLogin(
                    baseApplication,
                    type,
                    AccountManager.getInstance().accountId ?: "",
                    googleInfo,
                    null
                )
                googleInfo = null
            }
        }
    }

    override fun onClick(v: View?) {
        // Both ids are checked independently, and each provider's enabled flag is read again on
        // every click.
        if (v?.id == R.id.tv_google_link) {
            if (LoginConfig.getInstance().isGoogleLoginEnabled()) {
                googleLogin.signIn()
            } else {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60134))
            }
        }
        if (v?.id == R.id.tv_facebook_link) {
            if (LoginConfig.getInstance().isFacebookLoginEnabled()) {
                facebookLogin.login()
            } else {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60133))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback manager receives every result first, whatever the request code;
        // the ?. call skips it when the manager is null.
        facebookLogin.callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // 20000 is the code passed to requestPermissions in the phoneResult observer.
        if (requestCode == 20000) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        when (requestCode) {
            // Result of the Google sign-in intent
            1000 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                googleLogin.handleSignInResult(task)
            }
        }
    }

    override fun onButtonClick(which: Int, extra: Int, dialog: ConfirmDialog) {
        // Index 0 starts the sign request with the loading dialog up. Any other index closes the
        // sheet and signs out of Google, or releases the Facebook helper only when Google login is
        // disabled, so Google wins when both are enabled.
        if (which == 0) {
            loadingDialog.show()
            viewModel.singActivity()
        } else {
            dialog.dismiss()
            if (LoginConfig.getInstance().isGoogleLoginEnabled()) {
                loadingDialog.show()
                googleLogin.signOut { loadingDialog.dismiss() }
            } else if (LoginConfig.getInstance().isFacebookLoginEnabled()) {
                facebookLogin.release()
            }
        }
    }

    /**
     * Reports the Facebook id, puts the profile into the module's account info with profile
     * cleared, stashes it, clears googleInfo, sets loginType 0 and requests the phone result by
     * Facebook id alone.
     */
    override fun onProfileLoaded(facebookInfoBean: ReportPayload.AccountInfo) {
        ModuleManager.getInstance().getModule(ActivityNavigator::class.java)
            .notifyResult(baseApplication, 0, facebookInfoBean.mId)
        val socialLogin = ModuleManager.getInstance().getModule(SocialLoginView::class.java)
        val facebookInfo = socialLogin.getAccountInfo()
        facebookInfo.account = facebookInfoBean
        facebookInfo.profile = null
        this.facebookInfo = facebookInfoBean
        googleInfo = null
        loadingDialog.show()
        loginType = 0
        viewModel.fetchPhoneResult(null, facebookInfoBean.mId)
    }

    override fun onError2(message: String?) {
        // A null message is dropped without a toast.
        message?.let { onSignInError(it) }
    }

    override fun onCancelled(message: String) {
        onSignInError(message)
    }

    override fun onSignInSuccess(account: GoogleSignInAccount) {
        // account.id is asserted non-null with !!, so a null id throws before any field of this
        // activity changes.
        ModuleManager.getInstance().getModule(ActivityNavigator::class.java)
            .notifyResult(baseApplication, 1, account.id!!)
        val socialLogin = ModuleManager.getInstance().getModule(SocialLoginView::class.java)
        val googleInfo = socialLogin.getAccountInfo()
        // Google account fields go into ProfileInfo slots with other names, e.g. displayName into
        // phone and idToken into state, so readers of this object must use the same mapping.
        googleInfo.profile =
            ReportPayload.ProfileInfo().apply {
                accountId = account.id
                phone = account.displayName
                email = account.email
                street = account.familyName
                city = account.givenName
                state = account.idToken
                // Calling toString on a null photoUrl yields the text "null" rather than null.
                country = account.photoUrl.toString()
                postalCode = account.serverAuthCode
            }
        googleInfo.account = null
        this.googleInfo = googleInfo.profile
        facebookInfo = null
        loadingDialog.show()
        loginType = 1
        viewModel.fetchPhoneResult(googleInfo.profile?.accountId, null)
    }

    override fun onSignInError(message: String) {
        ToastHelper.showToast(this, message)
    }

    // Back is swallowed with a throttled hint unless leaving this screen is allowed
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFirstLaunch) {
            if (System.currentTimeMillis() - lastBackTime > 1000) {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60395))
                lastBackTime = System.currentTimeMillis()
            }
            // Returning true consumes the key, so the superclass never handles back while
            // isFirstLaunch is false.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
