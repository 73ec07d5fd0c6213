/*
 * Shows a screen of login methods with an agreement checkbox, a sign-up link and two agreement
 * links, and reacts to the result of each login attempt. onCreate has the view model parse the
 * launch intent, builds the views and list from it, then subscribes to six LiveData streams whose
 * handlers save login records, sync or refresh the session, show dialogs or close the screen.
 * Sign-in callbacks from the base class record which provider succeeded in loginType2 before
 * asking the view model to bind the account, and onLoginResult later reads that value. The
 * persisted ToggleState flag is shared by the checkbox and the list: no login method starts while
 * it is off.
 */
package kl.smxb.m_new_view.login.newv2.act

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityStack
import app.module.ModuleManager
import app.auth.settings.TimeTracker
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.data.account.AccountManager
import app.ui.dialog.ConfirmDialog
import app.net.HostResolver
import app.core.resources.AppInitializer
import app.core.resources.AppInitializer.getTranslatedString
import app.session2.SessionManager
import app.core.ToastHelper.showToast
import app.login.activity.BaseAccountActivity
import app.login.adapter.LoginItemAdapter
import app.login.section.LoginMethodAdapter
import app.login.viewmodel.LoginViewModel
import app.prefs2.ToggleState
import app.lib.loginservice.R
import login.messages.LoginMessages
import app.login.store.LoginRecordStore
import app.login.store.LoginState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kl.smxb.services_login.ui.LoginIdActivity
import app.analytics.payload.ReportPayload

/**
 * All list taps, view clicks and dialog confirmations are routed back to this activity through the
 * three listener interfaces.
 */
class LoginNewVActivity : BaseAccountActivity(),
    LoginItemAdapter.OnItemClickListener,
    View.OnClickListener,
    ConfirmDialog.ConfirmListener {

    private lateinit var ivBack: ImageView
    private lateinit var tvLogin: TextView
    private lateinit var rvLogin: RecyclerView
    private lateinit var tvLoginTip: TextView
    private lateinit var tvSignup: TextView
    private lateinit var cbUAAndPP: CheckBox
    private lateinit var tvAgreeToThe: TextView
    private lateinit var tvAnd: TextView
    private lateinit var tvUA: TextView
    private lateinit var tvPP: TextView

    /**
     * Built from viewModel.buildItems(); onItemClick indexes viewModel.items by the tapped
     * position, so both must describe the same rows.
     */
    private lateinit var adapter: LoginMethodAdapter

    /**
     * Created with code 3508, which onConfirm matches to open sign-up; onNeedTipCheck sets its
     * texts and listener each time it is shown.
     */
    private lateinit var loginTipDialog: ConfirmDialog
    /**
     * Created with code 3502, with no cancel button and not dismissable by back or an outside
     * touch, so only its confirm button closes it.
     */
    private lateinit var loginErrorDialog: ConfirmDialog

    /**
     * Created on first use, which is parseIntent in onCreate, and scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * Stays -1 until a sign-in callback sets it: 1 after Google, 0 after Facebook; while it is -1,
     * onLoginResult saves no provider record.
     */
    private var loginType2 = -1

    /**
     * Starting at 0 means the first back press is always far outside the 1500 ms window and only
     * shows the toast.
     */
    private var lastBackPressTime = 0L

    override fun needsFullscreen() = false

    override fun onCreateBase(savedInstanceState: Bundle) {}

    override fun onViewCreatedBase(savedInstanceState: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_new_v)

        // Runs before initViews, so buildItems() and statusCode are read only after the intent has
        // been parsed.
        viewModel.parseIntent(intent)
        initViews()
        initFromIntent()
        observeViewModel()
    }

    private fun initViews() {
        ivBack = findViewById(R.id.kycovabznzpmlk)
        tvLogin = findViewById(R.id.pbbzeugiyorhj)
        rvLogin = findViewById(R.id.tiazgwf)
        tvLoginTip = findViewById(R.id.lfhklzysc)
        tvSignup = findViewById(R.id.swjsrw)
        cbUAAndPP = findViewById(R.id.hcxwcfukb)
        tvAgreeToThe = findViewById(R.id.cvyccdmq)
        tvAnd = findViewById(R.id.wkzvap)
        tvUA = findViewById(R.id.lyihzetpksbjg)
        tvPP = findViewById(R.id.omxng)

        tvLogin.text = getTranslatedString(60073)
        tvLoginTip.text = getTranslatedString(60525)
        tvSignup.text = getTranslatedString(60074)
        // The trailing and leading spaces separate the pieces of the agreement sentence; tvPP gets
        // a leading space because tvAnd already ends with one.
        tvAgreeToThe.text = "${getTranslatedString(60086)} "
        tvAnd.text = "${getTranslatedString(60088)} "
        tvUA.text = "${getTranslatedString(60087)} "
        tvPP.text = " ${getTranslatedString(60089)}"

        rvLogin.layoutManager = LinearLayoutManager(this)
        adapter = LoginMethodAdapter(viewModel.buildItems())
        rvLogin.adapter = adapter

        // The checkbox only mirrors the stored flag; onClick writes changes back, and onItemClick
        // reads the flag rather than the checkbox.
        cbUAAndPP.isChecked = ToggleState.instance.enabled
        // The back arrow is hidden only when statusCode is 100000.
        ivBack.visibility = if (viewModel.statusCode != 100000) View.VISIBLE else View.GONE

        loginTipDialog = ConfirmDialog(this, 3508)
        loginErrorDialog = ConfirmDialog(this, 3502).apply {
            setShowCancel(false)
            setTitleText(getTranslatedString(60126))
            setConfirmListener(this@LoginNewVActivity)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // Set after the adapter is attached so that taps reach onItemClick.
        adapter.listener = this

        ivBack.setOnClickListener(this)
        tvSignup.setOnClickListener(this)
        tvUA.setOnClickListener(this)
        tvPP.setOnClickListener(this)
        cbUAAndPP.setOnClickListener(this)
    }

    private fun initFromIntent() {
        // Falls back to 130 when the extra is absent; the same value goes to the view model and
        // decides whether the error dialog is shown at once.
        val loginType = intent.getIntExtra(getTranslatedString(30686), 130)
        viewModel.setLoginType(loginType)
        LoginMessages.showLoginErrorDialog(loginType, loginErrorDialog)
    }

    private fun observeViewModel() {
        // Observers are bound to this activity's lifecycle, so the handlers below run only while
        // it is active.
        viewModel.tipCheck().observe(this) { onNeedTipCheck(it) }
        viewModel.loginResult().observe(this) { onLoginResult(it) }
        viewModel.bindResult().observe(this) { onBindResult(it) }
        viewModel.loginFailure().observe(this) { onLoginFailedResult(it) }
        viewModel.retryResult().observe(this) { onRetryResult() }
        viewModel.logoutResult().observe(this) { onLogoutResult() }
    }

    /**
     * True continues straight to startLogin; false stops the spinner and offers sign-up instead,
     * whose confirm arrives in onConfirm as 3508.
     */
    private fun onNeedTipCheck(needCheck: Boolean) {
        if (needCheck) {
            viewModel.startLogin()
        } else {
            loadingDialog.dismiss()
            loginTipDialog.apply {
                setTitleText(getTranslatedString(60145))
                setTipText(getTranslatedString(60146))
                setConfirmText(getTranslatedString(60074))
                setCallbackOnConfirm(true)
                setShowCancel(true)
                setConfirmListener(this@LoginNewVActivity)
            }.show()
        }
    }

    private fun onLoginResult(needRetry: Boolean) {
        if (needRetry) {
            // A missing account id is replaced so the store always gets a non-null value.
            val accountId = AccountManager.getInstance().accountId ?: ""
            LoginRecordStore.getInstance().setLastUserId(baseApplication, accountId)
            // The credential held in LoginState for the provider that just signed in is saved with
            // the account id and then cleared; with loginType2 at -1 neither branch runs.
            when (loginType2) {
                1 -> {
                    LoginRecordStore.getInstance().saveRecord(
                        baseApplication, 1, accountId,
                        LoginState.getInstance().userProfile, null
                    )
                    LoginState.getInstance().userProfile = null
                }
                0 -> {
                    LoginRecordStore.getInstance().saveRecord(
                        baseApplication, 0, accountId,
                        null, LoginState.getInstance().authToken
                    )
                    LoginState.getInstance().authToken = null
                }
            }
            // With an initialized session the user is synced and the TimeTracker module stopped;
            // otherwise the session is refreshed first.
            if (SessionManager.getInstance().isInitialized) {
                viewModel.syncUser(baseApplication)
                ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)
            } else {
                viewModel.refreshSession(baseApplication)
            }
        } else {
            loadingDialog.dismiss()
            viewModel.bindView(this)

            // The code comes from the profile's httpOrServerType, or 134 when the profile or that
            // field is null; it is stored and then shown as the error.
            val failure = AccountManager.getInstance().getProfile()
            val errorCode = failure?.httpOrServerType ?: 134
            viewModel.setLoginType(errorCode)
            LoginMessages.showLoginError(this, errorCode)
        }
        // Runs on both branches, after success and failure alike.
        viewModel.saveLastUser(baseApplication)
    }

    private fun onBindResult(needRetry: Boolean) {
        if (needRetry) {
            viewModel.syncUser(baseApplication)
            ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)
            viewModel.finishBind(this)
        } else {
            // Reuses the error dialog; its confirm goes to the 3502 branch of onConfirm, which
            // retries only when needsRetry() is true.
            loginErrorDialog.apply {
                setTipText(getTranslatedString(60140))
                setCallbackOnConfirm(true)
                setConfirmText(getTranslatedString(60139))
            }.show()
        }
    }

    /**
     * True asks the view model to refresh the login state; false stops the spinner and shows a
     * toast.
     */
    private fun onLoginFailedResult(needCheck: Boolean) {
        if (needCheck) {
            viewModel.refreshLoginState()
        } else {
            loadingDialog.dismiss()
            showToast(this, getTranslatedString(60090))
        }
    }

    private fun onRetryResult() {
        viewModel.refreshLoginState()
    }

    /**
     * Either returns RESULT_OK to the caller, or closes every activity in ActivityStack, starts
     * the permission flow or reports an activity start, and then finishes itself.
     */
    private fun onLogoutResult() {
        loadingDialog.dismiss()
        if (viewModel.shouldFinishWithResult()) {
            setResult(RESULT_OK)
            finish()
        } else {
            val stack = ActivityStack.getActivities()
            if (stack.isNotEmpty()) {
                for (activity in stack) activity.finish()
            }
            // The permission flow starts only when there is no session and permission is needed;
            // every other case reports the activity start.
            if (!viewModel.hasSession() && viewModel.needsPermission()) {
                viewModel.startPermissionFlow(this)
                ModuleManager.getInstance().getModule(PermissionModule::class.java)
                    .setFullScreen(this, false)
            } else {
                ModuleManager.getInstance().getModule(ActivityEventModule::class.java)
                    .onActivityStart(this)
            }
            finish()
        }
    }

    /**
     * loginType2 is set before bindAccount so that the later login result saves the Google
     * profile.
     */
    override fun onSignInSuccess(account: GoogleSignInAccount) {
        super.onSignInSuccess(account)
        loginType2 = 1
        viewModel.markGoogleLogin(this)
        viewModel.bindAccount(1, getTranslatedString(30667), account.id, null)
    }

    /**
     * Facebook passes its id in the fourth argument of bindAccount, where Google passes null, and
     * sets loginType2 to 0.
     */
    override fun onProfileLoaded(facebookInfoBean: ReportPayload.AccountInfo) {
        super.onProfileLoaded(facebookInfoBean)
        loginType2 = 0
        viewModel.markFacebookLogin(this)
        viewModel.bindAccount(0, getTranslatedString(30666), null, facebookInfoBean.accountId)
    }

    /**
     * A failed sign-in resets the view model, while a cancel or onError2 only reports a cancel.
     */
    override fun onSignInError(message: String) {
        super.onSignInError(message)
        viewModel.resetState(this)
    }

    override fun onCancelled(message: String) {
        super.onCancelled(message)
        viewModel.reportCancel(this)
    }

    override fun onError2(errorMessage: String?) {
        super.onError2(errorMessage)
        viewModel.reportCancel(this)
    }

    // A second back press within 1.5 s sends the app to the home screen
    override fun superOnBackPressed() {
        // loginType is refreshed from statusCode before it is compared.
        loginType = viewModel.statusCode
        // A caller that started this screen for a result gets RESULT_OK and the screen closes when
        // statusCode is 600000 or 20000; no double press is needed then.
        if (viewModel.isLaunchedForResult() && (loginType == 600000 || loginType == 20000)) {
            setResult(RESULT_OK)
            finish()
        } else {
            // Example: a press at t shows the toast and stores t; a press at t+1200 gives 1200 ≤
            // 1500 and goes home; a press at t+2000 shows the toast again and stores the new time.
            if (System.currentTimeMillis() - lastBackPressTime <= 1500L) {
                // Starting the home screen with NEW_TASK leaves this activity in the background
                // instead of finishing it; lastBackPressTime is not updated on this path.
                val intent = Intent("android.intent.action.MAIN")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory("android.intent.category.HOME")
                startActivity(intent)
                return
            }
            showToast(this, getTranslatedString(60002))
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    /**
     * With the agreement off, every tap ends in the 60091 toast; each supported path returns after
     * starting a flow, unknown types return silently, and only a login type the session does not
     * allow reaches the toast below.
     */
    override fun onItemClick(view: View, position: Int) {
        val code = if (!ToggleState.instance.enabled) {
            60091
        } else {
            val type = viewModel.items[position].type
            when (type) {
                viewModel.firstId -> {
                    viewModel.prepareFirstLogin(this)
                    when {
                        SessionManager.getInstance().hasTypeOne() -> {
                            // When isPlatformInstalled returns false, the SDK sign-in starts here;
                            // otherwise LoginRecordActivity opens with type 1 (0 for the second
                            // item).
                            if (!viewModel.isPlatformInstalled(baseApplication)) {
                                googleLogin.signIn(); return
                            }
                            LoginRecordActivity.start(this, 1); return
                        }
                        else -> 60134
                    }
                }
                viewModel.secondId -> {
                    viewModel.prepareSecondLogin(this)
                    when {
                        SessionManager.getInstance().hasTypeTwo() -> {
                            if (!viewModel.isPlatformInstalled(baseApplication)) {
                                facebookLogin.login(); return
                            }
                            LoginRecordActivity.start(this, 0); return
                        }
                        else -> 60133
                    }
                }
                viewModel.thirdId -> {
                    viewModel.prepareThirdLogin(this)
                    when {
                        SessionManager.getInstance().hasTypeZero() -> {
                            startActivity(Intent(this, LoginIdActivity::class.java)); return
                        }
                        else -> 60132
                    }
                }
                else -> return
            }
        }
        showToast(this, getTranslatedString(code))
    }

    /**
     * The host is resolved before the view is checked, so without a host every click, including
     * back and the checkbox, only shows the toast.
     */
    override fun onClick(view: View?) {
        val currentData = SessionManager.getInstance().currentData
        val host = currentData?.key?.let { HostResolver.resolveHost(it) }

        if (host == null || host.isEmpty()) {
            showToast(this, AppInitializer.getTranslatedString(60150))
            return
        }

        when (view) {
            ivBack -> superOnBackPressed()
            tvUA -> startActivity(Intent().apply {
                action = "android.intent.action.VIEW"
                // currentData cannot be null here, because host is non-null only when currentData
                // was; the link is host followed by name, and by type for tvPP.
                data = Uri.parse(host + currentData!!.name)
            })
            tvPP -> startActivity(Intent().apply {
                action = "android.intent.action.VIEW"
                data = Uri.parse(host + currentData!!.type)
            })
            tvSignup -> {
                // For statusCode 3504, sign-up acts like the back button.
                if (viewModel.statusCode != 3504) {
                    SignupNewVActivity.start(this, viewModel.statusCode)
                } else {
                    superOnBackPressed()
                }
            }
            cbUAAndPP -> ToggleState.instance.enabled = cbUAAndPP.isChecked
        }
    }

    /**
     * Codes match the ones the dialogs were created with: 3508 for the tip dialog, 3502 for the
     * error dialog.
     */
    override fun onConfirm(code: Int) {
        when (code) {
            3508 -> {
                SignupNewVActivity.start(this, viewModel.statusCode)
                loginTipDialog.dismiss()
            }
            3502 -> {
                loginErrorDialog.dismiss()
                // The spinner is shown before retry() so it stays up until one of the result
                // observers dismisses it.
                if (viewModel.needsRetry()) {
                    loadingDialog.show()
                    viewModel.retry()
                }
            }
        }
    }

    companion object {
        /**
         * The type is stored under the key returned by getTranslatedString(30688).
         */
        fun start(activity: Activity, type: Int) {
            activity.startActivity(
                Intent(activity, LoginNewVActivity::class.java).apply {
                    putExtra(getTranslatedString(30688), type)
                }
            )
        }
    }
}
