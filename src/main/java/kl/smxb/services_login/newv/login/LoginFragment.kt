/*
 * Runs the login tab, which offers Google, Facebook and ID login. It sends button taps and
 * third-party sign-in callbacks to the shared view model. It then reacts to the view model's
 * LiveData streams, which carry a chain of requests to its end. A successful sign-in sets
 * loginType and calls queryQueueStatus. The loginStatus observer reads loginType to save the right
 * login record. It then asks for third-party login or bind info. The queueCheckedLiveData observer
 * ends the chain by closing activities. createExtView must run bindViews first, because the
 * dialogs and views it creates are lateinit and are used by every later step.
 */
package kl.smxb.services_login.newv.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.session2.SessionManager as AppConfig
import app.data.account.AccountManager
import app.ui.dialog.ConfirmDialog
import app.module.ModuleManager
import app.auth.settings.TimeTracker
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.activity.ActivityStack
import app.core.resources.AppInitializer as ResourceManager
import app.core.FragmentTransactions
import app.core.ToastHelper
import app.lib.login.R
import login.messages.LoginMessages
import app.login.store.LoginRecordStore
import app.login.store.LoginState
import app.lib.login.history.LoginHistory
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kl.smxb.services_login.newv.base.BaseLoginFragment
import kl.smxb.services_login.ui.LoginIdActivity
import app.analytics.payload.ReportPayload.AccountInfo as FacebookInfoBean

class LoginFragment : BaseLoginFragment(), View.OnClickListener,
    ConfirmDialog.ConfirmListener {
    /**
     * Stays -1 until a sign-in succeeds. Google success sets it to 1 and Facebook success sets it
     * to 0. The loginStatus observer saves a record only for 1 or 0, so a -1 login saves nothing.
     */
    var loginType = -1
    /**
     * A getter rather than a stored copy, so each access reads the base class's current
     * loginViewModel.
     */
    private val viewModel get() = loginViewModel
    lateinit var clGoogle: ConstraintLayout
    lateinit var clFacebook: ConstraintLayout
    lateinit var tvGoogle: TextView
    lateinit var tvFacebook: TextView
    lateinit var tvGoogleLatest: TextView
    lateinit var tvFacebookLatest: TextView
    lateinit var tvOr: TextView
    lateinit var tvId: TextView
    /**
     * Both dialogs are built in bindViews. Reading them before createExtView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginTipDialog: ConfirmDialog
    lateinit var loginErrorDialog: ConfirmDialog

    /**
     * Every call builds a new LoginRecordFragment and replaces the activity's earlier reference.
     * onClick passes 1 for Google and 0 for Facebook. The fragment is added to navHostFragment
     * only after its container is made visible and the login layout is set to intercept.
     */
    fun showRecordFragment(type: Int) {
        loginActivity.loginRecordFragment = LoginRecordFragment()
        loginActivity.loginRecordFragment!!.setLastLoginType(type)
        loginActivity.loginRecordFragmentView.visibility = View.VISIBLE
        loginActivity.clLoginLayout.setIsIntercept(true)
        FragmentTransactions.addFragment(loginActivity, loginActivity.loginRecordFragment!!, R.id.navHostFragment)
    }

    /**
     * loginType is set before queryQueueStatus, so the observers that fire from that query see 1.
     * The Google account id goes in the third argument and the Facebook slot is null.
     */
    override fun onSignInSuccess(account: GoogleSignInAccount) {
        super.onSignInSuccess(account)
        loginType = 1
        viewModel.openLinkThirteen(loginActivity)
        viewModel.queryQueueStatus(1, ResourceManager.getTranslatedString(30667), account.id, null)
    }

    /**
     * Mirrors the Google path: type 0, a null Google id, and the Facebook accountId in the fourth
     * argument.
     */
    override fun onProfileLoaded(facebookInfoBean: FacebookInfoBean) {
        super.onProfileLoaded(facebookInfoBean)
        loginType = 0
        viewModel.openLinkSeven(loginActivity)
        viewModel.queryQueueStatus(0, ResourceManager.getTranslatedString(30666), null, facebookInfoBean.accountId)
    }

    // 3508: login tip dialog, 3502: login error dialog
    override fun onConfirm(confirmFlag: Int) {
        when (confirmFlag) {
            3508 -> {
                // Confirming the tip dialog switches the tab bar to index 1 before it closes.
                loginActivity.mTabLayout.getTabAt(1)?.select()
                loginTipDialog.dismiss()
            }
            3502 -> {
                loginErrorDialog.dismiss()
                // The retry runs only when hasVisitedViewfinder is true. The loading dialog shown
                // here is dismissed later by one of the observers in observeViewModel.
                if (viewModel.hasVisitedViewfinder()) {
                    loadingDialog.show()
                    viewModel.requestLoginStatus()
                }
            }
        }
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Order matters. bindViews creates the dialogs that setupLoginErrorDialog and
        // bindClickListeners use. Observers are registered last, after everything they touch
        // exists.
        super.createExtView(inflater, container, savedInstanceState)
        val rootView = createView(inflater, container, savedInstanceState)
        bindViews(rootView)
        setupLoginErrorDialog()
        bindClickListeners()
        observeViewModel()
        return rootView
    }

    override fun onSignInError(message: String) {
        super.onSignInError(message)
        viewModel.openLinkTwelve(loginActivity)
    }

    override fun onCancelled(message: String) {
        super.onCancelled(message)
        viewModel.openLinkSix(loginActivity)
    }

    override fun onError2(message: String?) {
        super.onError2(message)
        // Handled the same way as onCancelled: both call openLinkSix.
        viewModel.openLinkSix(loginActivity)
    }

    /**
     * The agreement checkbox gates every button; when it is unchecked, only the toast appears.
     * Each button then checks its own AppConfig flag. For Google and Facebook, isSpecifiedArea
     * chooses between the record fragment and a direct SDK sign-in. For example, a Google tap with
     * hasTypeOne true and isSpecifiedArea true calls showRecordFragment(1) and never calls
     * googleLogin.signIn().
     */
    override fun onClick(v: View?) {
        if (loginActivity.isAgreeChecked()) {
            when (v) {
                clGoogle -> {
                    viewModel.openLinkEleven(loginActivity)
                    if (AppConfig.instance.hasTypeOne()) {
                        if (!viewModel.isSpecifiedArea(asExtApp(loginActivity.application))) {
                            googleLogin.signIn()
                        } else {
                            showRecordFragment(1)
                        }
                    } else {
                        ToastHelper.showToast(requireActivity(), ResourceManager.getTranslatedString(60134))
                    }
                }
                clFacebook -> {
                    viewModel.openLinkFive(loginActivity)
                    if (AppConfig.instance.hasTypeTwo()) {
                        if (!viewModel.isSpecifiedArea(asExtApp(loginActivity.application))) {
                            facebookLogin.login()
                        } else {
                            showRecordFragment(0)
                        }
                    } else {
                        ToastHelper.showToast(requireContext(), ResourceManager.getTranslatedString(60133))
                    }
                }
                // The ID path has no area check; when hasTypeZero is true it always opens
                // LoginIdActivity.
                tvId -> {
                    viewModel.openLinkSeventeen(loginActivity)
                    if (AppConfig.instance.hasTypeZero()) {
                        startActivity(Intent(loginActivity, LoginIdActivity::class.java))
                    } else {
                        ToastHelper.showToast(requireActivity(), ResourceManager.getTranslatedString(60132))
                    }
                }
            }
        } else {
            ToastHelper.showToast(requireContext(), ResourceManager.getTranslatedString(60091))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nm_login_tab_layout
    }

    fun bindClickListeners() {
        clFacebook.setOnClickListener(this)
        clGoogle.setOnClickListener(this)
        tvId.setOnClickListener(this)
    }

    fun setupLoginErrorDialog() {
        // Falls back to 130 when the launching intent has no extra under that key. The code is
        // stored as pendingRequestCode before LoginMessages decides whether to show the dialog.
        val errorCode = loginActivity.intent.getIntExtra(
            ResourceManager.getTranslatedString(30686), 130
        )
        viewModel.pendingRequestCode = errorCode
        LoginMessages.showLoginErrorDialog(errorCode, loginErrorDialog)
        // Selects tab 0 only when LoginMessages actually showed the error dialog.
        if (loginErrorDialog.isShowing) {
            loginActivity.mTabLayout.getTabAt(0)?.select()
        }
    }

    fun observeViewModel() {
        // All observers use the fragment itself as lifecycle owner, so they stop delivering once
        // the fragment is destroyed.
        viewModel.sdoaBindStatus.observe(
            this
        ) { canRequestLogin: Boolean ->
            if (canRequestLogin) {
                viewModel.refreshLoginStatus()
            } else {
                loadingDialog.dismiss()
                loginTipDialog.setTitleText(
                    ResourceManager.getTranslatedString(60145)
                )
                loginTipDialog.setTipText(ResourceManager.getTranslatedString(60146))
                loginTipDialog.setConfirmText(ResourceManager.getTranslatedString(60074))
                loginTipDialog.setCallbackOnConfirm(true)
                loginTipDialog.setShowCancel(true)
                loginTipDialog.setConfirmListener(this)
                loginTipDialog.show()
            }
        }
        viewModel.loginStatus.observe(
            this
        ) { loggedIn: Boolean ->
            if (loggedIn) {
                if (loginType == 1) {
                    LoginRecordStore.getInstance().saveRecord(
                        asExtApp(loginActivity.application),
                        1,
                        AccountManager.getInstance().accountId ?: "",
                        LoginState.getInstance().userProfile,
                        null
                    )
                    LoginState.getInstance().userProfile = null
                } else if (loginType == 0) {
                    LoginRecordStore.getInstance().saveRecord(
                        asExtApp(loginActivity.application),
                        0,
                        AccountManager.getInstance().accountId ?: "",
                        null,
                        LoginState.getInstance().authToken
                    )
                    LoginState.getInstance().authToken = null
                }
                // When AppConfig is initialized, the flow goes to third-party login and the
                // TimeTracker module is stopped. Otherwise it requests bind info first.
                if (AppConfig.instance.isInitialized) {
                    viewModel.requestThirdLogin(asExtApp(loginActivity.application))
                    ModuleManager.getInstance().getModule(TimeTracker::class.java)
                        .setRunning(false)
                } else {
                    viewModel.requestBindInfo(loginActivity.baseApplication)
                }
            } else {
                loadingDialog.dismiss()
                viewModel.openLinkThree(loginActivity)
                val account = AccountManager.getInstance().getProfile()
                // Uses 134 when there is no profile or its httpOrServerType is null. The code is
                // kept in pendingRequestCode, as setupLoginErrorDialog also does.
                val errorCode =
                    account?.httpOrServerType ?: 134
                viewModel.pendingRequestCode = errorCode
                LoginMessages.showLoginError(loginActivity, errorCode)
            }
            viewModel.openAppDetail(asExtApp(loginActivity.application))
        }
        viewModel.hasVisitedViewfinderSource.observe(
            this
        ) { verified: Boolean ->
            if (verified) {
                viewModel.requestThirdLogin(asExtApp(loginActivity.application))
                ModuleManager.getInstance().getModule(TimeTracker::class.java)
                    .setRunning(false)
                viewModel.openLinkFour(loginActivity)
            } else {
                loginErrorDialog.setTipText(
                    ResourceManager.getTranslatedString(60140)
                )
                loginErrorDialog.setCallbackOnConfirm(true)
                loginErrorDialog.setConfirmText(ResourceManager.getTranslatedString(60139))
                loginErrorDialog.show()
            }
        }
        viewModel.isSpecifiedAreaSource.observe(
            this
        ) { loggedIn: Boolean ->
            if (loggedIn) {
                viewModel.requestUserInfo()
            } else {
                loadingDialog.dismiss()
                ToastHelper.showToast(
                    requireContext(),
                    ResourceManager.getTranslatedString(60090)
                )
            }
        }
        viewModel.isInQueueSource.observe(
            this
        ) { loggedIn: Boolean -> viewModel.requestUserInfo() }
        // The final step of the chain. When the user is in the queue, the login activity only sets
        // RESULT_OK. Otherwise every activity in ActivityStack is finished, and then either the
        // event module starts, or openLinkOne runs and full screen is turned off. The login
        // activity finishes in both cases.
        viewModel.queueCheckedLiveData.observe(
            this
        ) { switchAccount: Boolean ->
            loadingDialog.dismiss()
            if (viewModel.isInQueue()) {
                loginActivity.setResult(Activity.RESULT_OK)
            } else {
                if (ActivityStack.getActivities().isNotEmpty()) {
                    for (stackActivity in ActivityStack.getActivities()) {
                        stackActivity.finish()
                    }
                }
                // ActivityEventModule runs when the account is associated or no auth is needed;
                // only an unassociated account that needs auth takes the else branch.
                if (viewModel.isAccountAssociated() || !viewModel.needAuth()) {
                    ModuleManager.getInstance()
                        .getModule(ActivityEventModule::class.java).onActivityStart(loginActivity)
                } else {
                    viewModel.openLinkOne(loginActivity)
                    ModuleManager.getInstance().getModule(PermissionModule::class.java)
                        .setFullScreen(loginActivity, false)
                }
            }
            loginActivity.finish()
        }
    }

    fun bindViews(root: View) {
        clGoogle = root.findViewById(R.id.sign_in_google)
        clFacebook = root.findViewById(R.id.account_login_fb)
        tvGoogle = root.findViewById(R.id.tv_google_account)
        tvFacebook = root.findViewById(R.id.tv_facebook_account)
        tvGoogleLatest = root.findViewById(R.id.last_sign_in_google)
        tvFacebookLatest = root.findViewById(R.id.last_sign_in_fb)
        tvOr = root.findViewById(R.id.tv_or_clk)
        tvId = root.findViewById(R.id.tv_id)
        tvOr.setText(ResourceManager.getTranslatedString(30691))
        tvGoogleLatest.setText(ResourceManager.getTranslatedString(60085))
        tvFacebookLatest.setText(ResourceManager.getTranslatedString(60085))
        tvGoogle.setText(ResourceManager.getTranslatedString(30662))
        tvFacebook.setText(ResourceManager.getTranslatedString(30663))
        tvId.setText(ResourceManager.getTranslatedString(30690))
        // A "last sign-in" badge shows only when its stored value is non-null and non-empty. A
        // sessionKey shows the Facebook badge and an accessToken shows the Google badge. Otherwise
        // the layout's default visibility stays.
        val sessionKey = LoginHistory.instance.sessionKey
        val accessToken = LoginHistory.instance.accessToken
        if (!sessionKey.isNullOrEmpty()) {
            tvFacebookLatest.visibility = View.VISIBLE
        }
        if (!accessToken.isNullOrEmpty()) {
            tvGoogleLatest.visibility = View.VISIBLE
        }
        // The badge background drawable is applied only when AppConfig reports isSupported.
        if (AppConfig.instance.isSupported) {
            tvGoogleLatest.background = ContextCompat.getDrawable(
                loginActivity, R.drawable.nm_last_sign_in_txt_background
            )
            tvFacebookLatest.background = ContextCompat.getDrawable(
                loginActivity, R.drawable.nm_last_sign_in_txt_background
            )
        }
        // The flags 3508 and 3502 passed here are the confirmFlag values that onConfirm switches
        // on.
        loginTipDialog = ConfirmDialog(
            requireContext(), 3508
        )
        loginErrorDialog = ConfirmDialog(
            loginActivity, 3502
        )
        // The error dialog has no cancel button and ignores back presses and outside touches, so
        // only its confirm button closes it.
        loginErrorDialog.setShowCancel(false)
        loginErrorDialog.setTitleText(ResourceManager.getTranslatedString(60126))
        loginErrorDialog.setConfirmListener(this)
        loginErrorDialog.setCancelable(false)
        loginErrorDialog.setCanceledOnTouchOutside(false)
    }
}
