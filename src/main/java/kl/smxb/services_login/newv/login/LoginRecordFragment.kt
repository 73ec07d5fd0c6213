/*
 * Shows the user's saved third-party login records (Google or Facebook), lets them pick one, and
 * signs in with it through a chain of view-model events. `initViews` loads the records and
 * preselects the first. The selector row toggles between the account list and the login bar. The
 * login button stores the chosen account's info in `Account.getInstance().requestParams` and
 * `LoginState`, then calls `bindBackendToken`. From there the observers in `observeViewModel`
 * drive the flow: bind, login state, record saving, login or third-account binding, then
 * `queryBindId`. The final step finishes the login activity. `loginType` and the `LoginState`
 * singleton carry the chosen account type and info between the click and the later event
 * callbacks.
 */
package kl.smxb.services_login.newv.login

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kl.smxb.services_login.newv.base.BaseLoginFragment
import app.data.account.AccountManager
import app.ui.dialog.ConfirmDialog
import app.core.resources.AppInitializer
import app.activity.ActivityStack
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.auth.settings.TimeTracker
import app.session2.SessionManager as UserSessionManager
import app.core.FragmentTransactions
import app.core.MaskUtils
import app.core.ToastHelper
import app.ui.fragment.ActiveAware
import lib.app.login.R
import login.messages.LoginMessages
import app.login.store.LoginRecordStore
import app.login.store.LoginState
import app.login.ui.adapter.LoginRecordAdapter
import app.login.ui.adapter.OnItemClickListener
import app.login.viewmodel3.ThirdLoginViewModel
import login.info.ThirdLoginInfo
import app.auth.AccountManager as Account
import app.analytics.payload.ReportPayload

/**
 * `onClick` routes the four clickable views registered in `bindClickListeners`. The adapter calls
 * `onItemClick` when a list row is picked. `onConfirm` handles the failure dialog created with
 * request code 3509.
 */
class LoginRecordFragment : BaseLoginFragment(), View.OnClickListener, OnItemClickListener, ActiveAware {
    private lateinit var ivClose: ImageView
    private lateinit var ivArrow: ImageView
    private lateinit var ivIconAccountType: ImageView
    private lateinit var tvContinueAs: TextView
    private lateinit var tvAccountEmail: TextView
    private lateinit var tvUserId: TextView
    private lateinit var tvLoginRecordTip: TextView
    private lateinit var tvLogin: TextView
    private lateinit var tvChangeOtherAccount: TextView
    private lateinit var clLoginBottom: ConstraintLayout
    private lateinit var clSelectionLayout: ConstraintLayout
    private lateinit var rvAccountList: RecyclerView
    private lateinit var rvAdapter: LoginRecordAdapter
    private lateinit var loginTipDialog: ConfirmDialog
    /**
     * Holds -1 until `bindAccount`, the login button or the change-account button sets it to
     * `MONNOR_GOOGLE_FALSE` (0) or `MONNOR_GOOGLE_TRUE` (1). The `loginEvent` observer reads it to
     * choose which record to save and which `LoginState` field to read and clear.
     */
    private var loginType = -1
    /**
     * Set from outside through `setLastLoginType` and read only by the change-account button.
     * While it is -1, that button starts no sign-in at all.
     */
    private var lastLoginType = -1
    /**
     * Scoped to this fragment and created on first access, which happens in `initViews`.
     */
    private val viewModel: ThirdLoginViewModel by lazy {
        ViewModelProvider(this).get(ThirdLoginViewModel::class.java)
    }
    /**
     * The account the login button acts on. It starts as the first record and is replaced by
     * `onItemClick`.
     */
    private var selectedAccount: ThirdLoginInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.lc_login_acount_record_layout
    }

    /**
     * The views must be bound in `initViews` before `bindClickListeners` touches the lateinit
     * fields. Observers are registered last, so no event can arrive before the views exist.
     */
    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.createExtView(inflater, container, savedInstanceState)
        val rootView =
            createView(inflater, container, savedInstanceState)
        // Paired with `statsHolder.onExit`, which each teardown path calls: the close button,
        // `isActive` and `onConfirm`.
        statsHolder.onEnter(loginActivity)
        initViews(rootView)
        bindClickListeners()
        observeViewModel()
        return rootView
    }

    private fun initViews(rootView: View) {
        ivClose = rootView.findViewById(R.id.iv_close)
        ivArrow = rootView.findViewById(R.id.iv_arrow)
        ivIconAccountType = rootView.findViewById(R.id.iv_login_type_icon)
        tvContinueAs = rootView.findViewById(R.id.tv_continue_as)
        tvAccountEmail = rootView.findViewById(R.id.tv_email_address)
        tvUserId = rootView.findViewById(R.id.tv_user_id)
        tvLoginRecordTip = rootView.findViewById(R.id.tv_login_record)
        tvLogin = rootView.findViewById(R.id.tv_login)
        tvChangeOtherAccount = rootView.findViewById(R.id.tv_change_the_account)
        clLoginBottom = rootView.findViewById(R.id.cl_login_bottom)
        clSelectionLayout = rootView.findViewById(R.id.cl_selection_layout)
        rvAccountList = rootView.findViewById(R.id.rv_account_list)
        tvContinueAs.text = AppInitializer.getTranslatedString(60142)
        tvLoginRecordTip.text = AppInitializer.getTranslatedString(60143)
        tvChangeOtherAccount.text = AppInitializer.getTranslatedString(60144)
        tvLogin.text = AppInitializer.getTranslatedString(60073)
        // Indexing with `[0]` requires at least one saved record. The first record is shown as the
        // default choice.
        val infos = viewModel.loadThirdLoginInfos(asExtApp(loginActivity.application))
        selectedAccount = infos[0]
        bindAccount(selectedAccount)
        rvAccountList.layoutManager = LinearLayoutManager(loginActivity)
        rvAdapter = LoginRecordAdapter()
        // The adapter gets its own fresh load of the records. `onItemClick` reloads again and
        // indexes by position. Rows therefore map to accounts correctly only while
        // `loadThirdLoginInfos` returns the same order on every call.
        rvAdapter.setData(viewModel.loadThirdLoginInfos(asExtApp(loginActivity.application)))
        rvAdapter.setListener(this)
        rvAccountList.adapter = rvAdapter
        // Request code 3509 is the value `onConfirm` checks to recognise this dialog's confirm
        // button.
        loginTipDialog = ConfirmDialog(loginActivity,    3509)
    }
    /**
     * Builds the user-id line in one of two orders, depending on `isAccountBound`. Example: userId
     * "123" and label L give "123:L" when bound and "L:123" otherwise. It also picks the icon and
     * masked contact text, and sets `loginType` to match the shown account.
     */
    @SuppressLint("SetTextI18n")
    private fun bindAccount(thirdLoginInfo: ThirdLoginInfo?) {
        val userId = StringBuilder()
        if (viewModel.isAccountBound()) {
            userId.append(thirdLoginInfo?.userId).append(':').append(
                AppInitializer.getTranslatedString(30690)
            )
        } else {
            userId.append(AppInitializer.getTranslatedString(30690)).append(':').append(
                thirdLoginInfo?.userId
            )
        }
        tvUserId.text = userId.toString()
        val googleLoginInfo: ReportPayload.ProfileInfo? = thirdLoginInfo?.googleLoginInfo
        var email = ""
        // A record without Google info is treated as Facebook. Its contact text falls back from
        // email to display name, then to "". For Google, the email falls back to phone, then to
        // "".
        if (googleLoginInfo == null) {
            loginType = MONNOR_GOOGLE_FALSE
            email = thirdLoginInfo?.facebookLoginInfo?.email ?: (thirdLoginInfo?.facebookLoginInfo?.displayName ?: "")
            tvAccountEmail.text = MaskUtils.maskEmail(email)
            ivIconAccountType.setImageResource(R.drawable.lc_icon_facebook)
        } else {
            loginType = MONNOR_GOOGLE_TRUE
            email = googleLoginInfo.email ?: thirdLoginInfo?.googleLoginInfo?.phone ?: ""
            tvAccountEmail.text = MaskUtils.maskEmail(email)
            ivIconAccountType.setImageResource(R.drawable.lc_auth_logo)
        }
    }

    /**
     * Called by the hosting code. It decides which provider the change-account button opens.
     */
    fun setLastLoginType(type:Int){
        this.lastLoginType  = type
    }

    /**
     * A picked row collapses the list and restores the login bar and down arrow. The chosen record
     * then becomes the selected account and is rebound to the header.
     */
    override fun onItemClick(view: View, position: Int) {
        rvAccountList.visibility = View.GONE
        clLoginBottom.visibility = View.VISIBLE
        ivArrow.setImageResource(R.drawable.lc_icon_down)
        val thirdLoginInfos: List<ThirdLoginInfo> =
            viewModel.loadThirdLoginInfos(asExtApp(loginActivity.application))
        selectedAccount = thirdLoginInfos[position]
        bindAccount(thirdLoginInfos[position])
    }

    private fun bindClickListeners() {
        ivClose.setOnClickListener(this)
        clSelectionLayout.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        tvChangeOtherAccount.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == ivClose) {
            FragmentTransactions.removeFragment(loginActivity, this@LoginRecordFragment)
            loginActivity.loginRecordFragmentView.visibility = View.GONE
            loginActivity.clLoginLayout.setIsIntercept(false)
            statsHolder.onExit(loginActivity)
        } else if (v == clSelectionLayout) {
            // The list and the login bar are flipped independently. Because they start in opposite
            // states, one is always visible and the other hidden. The arrow follows the list's new
            // state.
            rvAccountList.visibility = if (rvAccountList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            clLoginBottom.visibility = if (clLoginBottom.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            val isOpen: Boolean = rvAccountList.visibility == View.VISIBLE
            ivArrow.setImageResource(if (isOpen) R.drawable.lc_icon_up else R.drawable.lc_icon_down)
        } else if (v == tvLogin) {
            // When a record has Google info, the Google branch wins, even if Facebook info is also
            // present. A record with neither kind shows a toast and stops before any request is
            // made.
            if (selectedAccount?.googleLoginInfo == null) {
                if (selectedAccount?.facebookLoginInfo == null) {
                    ToastHelper.showToast(loginActivity, AppInitializer.getTranslatedString(60123))
                    return
                } else if (selectedAccount?.googleLoginInfo != null) {
                    ToastHelper.showToast(loginActivity, AppInitializer.getTranslatedString(60123))
                    return
                } else {
                    loginType = MONNOR_GOOGLE_FALSE
                }
            } else {
                loginType = MONNOR_GOOGLE_TRUE
            }
            // Exactly one of `profile` or `account` is filled and `session` is cleared. The same
            // info is kept in `LoginState`, so the `loginEvent` observer can save the record and
            // read its `accountId` later.
            if (loginType==MONNOR_GOOGLE_TRUE) {
                val requestParams = Account.getInstance().requestParams
                requestParams.profile = selectedAccount?.googleLoginInfo
                requestParams.account = null
                requestParams.session = null
                LoginState.getInstance().userProfile = selectedAccount?.googleLoginInfo
                viewModel.bindBackendToken(
                    loginType,
                    AppInitializer.getTranslatedString(GOOGLE_BIND_ERROR),
                    selectedAccount?.googleLoginInfo?.accountId,
                    null
                )
            } else if (loginType==MONNOR_GOOGLE_FALSE) {
                val requestParams = Account.getInstance().requestParams
                requestParams.profile = null
                requestParams.account = selectedAccount?.facebookLoginInfo
                requestParams.session = null
                LoginState.getInstance().authToken = selectedAccount?.facebookLoginInfo
                viewModel.bindBackendToken(
                    loginType,
                    AppInitializer.getTranslatedString(FACEBOOK_BIND_ERROR),
                    null,
                    selectedAccount?.facebookLoginInfo?.accountId
                )
            }
            // Shown after dispatch. It is dismissed by any failure branch below or by the final
            // `bindIdEvent`.
            loadingDialog.show()
        } else if (v == tvChangeOtherAccount) {
            // Reuses the previous login type to start a fresh provider sign-in. The result returns
            // through `onSignInSuccess` for Google or `onProfileLoaded` for Facebook.
            loginType=lastLoginType
            if (loginType == MONNOR_GOOGLE_TRUE) googleLogin.signIn() else if (loginType == MONNOR_GOOGLE_FALSE) facebookLogin.login()

        }
    }

    /**
     * Completes the change-account Google path. It binds using the signed-in account's id, with no
     * Facebook id.
     */
    override fun onSignInSuccess(account: GoogleSignInAccount) {
        super.onSignInSuccess(account)
        loginViewModel.openLinkThirteen(loginActivity)
        viewModel.bindBackendToken(
            MONNOR_GOOGLE_TRUE,
            AppInitializer.getTranslatedString(GOOGLE_BIND_ERROR),
            account.id,
            null
        )
    }

    /**
     * Only reports the outcome through `loginViewModel`. No bind is attempted, so the flow stops
     * here.
     */
    override fun onSignInError(message: String) {
        super.onSignInError(message)
        loginViewModel.openLinkTwelve(loginActivity)
    }

    /**
     * Cancellation is reported the same way as a Facebook error, both through `openLinkSix`.
     */
    override fun onCancelled(message: String) {
        super.onCancelled(message)
        loginViewModel.openLinkSix(loginActivity)
    }

    /**
     * Completes the change-account Facebook path. It binds with the loaded profile's `accountId`
     * in the Facebook slot.
     */
    override fun onProfileLoaded(profile: ReportPayload.AccountInfo) {
        super.onProfileLoaded(profile)
        loginViewModel.openLinkSeven(loginActivity)
        viewModel.bindBackendToken(
            MONNOR_GOOGLE_FALSE,
            AppInitializer.getTranslatedString(FACEBOOK_BIND_ERROR),
            null,
            profile.accountId
        )
    }

    override fun onError2(error: String?) {
        super.onError2(error)
        loginViewModel.openLinkSix(loginActivity)
    }

    /**
     * The chain runs in this order: `bindEvent` leads to `queryLoginState`, whose result arrives
     * on `loginEvent`. That leads either to `login` or to `bindThirdAccount` (answered on
     * `thirdEvent`). `logoutEvent` or `visitorEvent` then call `queryBindId`, and `bindIdEvent`
     * ends the flow.
     */
    private fun observeViewModel() {
        viewModel.bindEvent.observe(this) { success: Boolean ->
            if (success) {
                viewModel.queryLoginState()
            } else {
                loadingDialog.dismiss()
                loginTipDialog.setTitleText(AppInitializer.getTranslatedString(60145))
                loginTipDialog.setTipText(AppInitializer.getTranslatedString(60147))
                loginTipDialog.setConfirmText(AppInitializer.getTranslatedString(60074))
                // Setting the callback on confirm and the listener to this routes the confirm tap
                // to `onConfirm` with code 3509.
                loginTipDialog.setCallbackOnConfirm(true)
                loginTipDialog.setShowCancel(true)
                loginTipDialog.setConfirmListener(this)
                loginTipDialog.show()
            }
        }
        viewModel.loginEvent.observe(this) { success: Boolean ->
            if (success) {
                // Only a known login type gets a saved record
                if (loginType == MONNOR_GOOGLE_TRUE || loginType == MONNOR_GOOGLE_FALSE) {
                    LoginRecordStore.getInstance()
                        .saveRecord(
                            asExtApp(loginActivity.application),
                            loginType,
                            AccountManager.getInstance().accountId ?: "",
                            if (loginType == MONNOR_GOOGLE_TRUE) LoginState.getInstance()
                                .userProfile else null,
                            if (loginType == MONNOR_GOOGLE_FALSE) LoginState.getInstance()
                                .authToken else null
                        )
                }

                if (loginType == MONNOR_GOOGLE_TRUE) {
                    LoginMessages.updateThirdLoginBinding(
                        asExtApp(loginActivity.application),
                        MONNOR_GOOGLE_TRUE,
                        LoginState.getInstance()
                            .userProfile?.accountId!!
                    )
                    // Cleared after use, so a later login cannot pick up this account's info from
                    // the singleton.
                    LoginState.getInstance().userProfile = null
                } else if (loginType == MONNOR_GOOGLE_FALSE) {
                    LoginMessages.updateThirdLoginBinding(
                        asExtApp(loginActivity.application),
                        MONNOR_GOOGLE_FALSE,
                        LoginState.getInstance()
                            .authToken?.accountId!!
                    )
                    LoginState.getInstance().authToken = null
                }
                // With an initialized session, it logs in directly and stops the `TimeTracker`
                // module. Otherwise it binds the third-party account first, and `thirdEvent` then
                // performs the same login step.
                if (UserSessionManager.getInstance().isInitialized) {
                    viewModel.login(asExtApp(loginActivity.application))
                    ModuleManager.getInstance()
                        .getModule<TimeTracker>(TimeTracker::class.java).setRunning(false)
                } else {
                    viewModel.bindThirdAccount(loginActivity.baseApplication)
                }
            } else {
                loadingDialog.dismiss()
                // When no profile is available, 134 is passed as the error type.
                LoginMessages.showLoginError(
                    loginActivity,
                    AccountManager.getInstance().getProfile()?.httpOrServerType ?: 134
                )
            }
        }
        viewModel.thirdEvent.observe(this) { success: Boolean ->
            if (success) {
                viewModel.login(asExtApp(loginActivity.application))
                ModuleManager.getInstance().getModule<TimeTracker>(TimeTracker::class.java)
                    .setRunning(false)

            } else {
                loadingDialog.dismiss()
            }
        }
        viewModel.logoutEvent.observe(this) { success: Boolean ->
            if (success) {
                viewModel.queryBindId()
            } else {
                loadingDialog.dismiss()
                ToastHelper.showToast(
                    loginActivity,
                    AppInitializer.getTranslatedString(60090)
                )
            }
        }
        // The success flag is ignored here. Both outcomes continue to `queryBindId`.
        viewModel.visitorEvent.observe(this) { success: Boolean ->
            viewModel.queryBindId()
        }
        // This is the final step, and every path through it dismisses loading and finishes the
        // login activity. Inside a queue, it only sets `RESULT_OK`. Otherwise, it finishes every
        // stacked activity, then shows the agreement or fires the activity-start event.
        viewModel.bindIdEvent.observe(this) { success: Boolean ->
            loadingDialog.dismiss()
            if (loginViewModel.isInQueue()) {
                loginActivity.setResult(Activity.RESULT_OK)
            } else {
                if (!ActivityStack.getActivities().isEmpty()) {
                    for (activity in ActivityStack.getActivities()) {
                        activity.finish()
                    }
                }
                // The agreement is shown only when the user is not logged in and privacy is
                // accepted. It also turns off full-screen mode through `PermissionModule`.
                if (!viewModel.isLoggedIn() && viewModel.isPrivacyAccepted()) {
                    viewModel.showAgreement(loginActivity)
                    ModuleManager.getInstance().getModule<PermissionModule>(PermissionModule::class.java)
                        .setFullScreen(loginActivity, false)
                } else {
                    ModuleManager.getInstance()
                        .getModule<ActivityEventModule>(ActivityEventModule::class.java)
                        .onActivityStart(loginActivity)
                }
            }
            loginActivity.finish()
        }
    }
    /**
     * The two login types are 0 and 1. The two bind-error constants are string ids passed to
     * `getTranslatedString`.
     */
    companion object {
        const val MONNOR_GOOGLE_FALSE = 0
        const val MONNOR_GOOGLE_TRUE = 1

        const val FACEBOOK_BIND_ERROR = 30666
        const val GOOGLE_BIND_ERROR = 30667
    }

    /**
     * Performs the same teardown as the close button and always returns false.
     */
    override fun isActive(): Boolean {
        FragmentTransactions.removeFragment(loginActivity, this@LoginRecordFragment)
        loginActivity.loginRecordFragmentView.visibility = View.GONE
        loginActivity.clLoginLayout.setIsIntercept(false)
        statsHolder.onExit(loginActivity)
        return false
    }

    /**
     * Only the bind-failure dialog's code is handled. It closes this fragment the way the close
     * button does, then selects tab index 1 of the activity's tab layout.
     */
    override fun onConfirm(requestCode: Int) {
        if (requestCode == 3509) {
            loginTipDialog.dismiss()
            FragmentTransactions.removeFragment(loginActivity, this)
            loginActivity.loginRecordFragmentView.visibility = View.GONE
            loginActivity.clLoginLayout.setIsIntercept(false)
            statsHolder.onExit(loginActivity)
            loginActivity.mTabLayout.getTabAt(1)?.select()
        }
    }
}
