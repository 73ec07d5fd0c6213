/*
 * Shows the third-party login records remembered on this device (Google or Facebook), lets the
 * user pick one and log in with it again, or start a new Google or Facebook sign-in instead.
 * onInitView reads the launch type, binds the views, shows the first record and starts observing
 * the view model. A login tap fills the shared request parameters and LoginState, then calls
 * bindAccount. The view model's LiveData results drive what follows: saving the record, updating
 * the binding, fetching or checking login, and on logout closing activities. selectedLoginType is
 * set when a record is shown or a login starts, and the loginResult observer reads it to pick the
 * Google or Facebook branch.
 */
package kl.smxb.m_new_view.login.newv2.act

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.account.AccountManager
import app.ui.dialog.ConfirmDialog
import app.activity.ActivityStack
import app.module.ModuleManager
import app.auth.settings.TimeTracker
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.session2.SessionManager
import app.core.resources.AppInitializer
import app.core.MaskUtils
import app.core.ToastHelper
import app.login.activity.BaseAccountActivity
import app.login.viewmodel.LoginViewModel2
import app.core.thirdlogin.IconRes
import app.core.thirdlogin.LayoutIds
import app.core.thirdlogin.ViewIds
import login.info.ThirdLoginInfo
import app.auth.AccountManager as LoginRequestManager
import login.messages.LoginMessages
import app.login.store.LoginRecordStore
import app.login.store.LoginState
import app.login.ui.adapter.LoginRecordAdapter
import app.login.ui.adapter.OnItemClickListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.analytics.payload.ReportPayload.AccountInfo

/**
 * Receives clicks on its own views, item clicks from the record list, and confirm callbacks from
 * the tip dialog.
 */
class LoginRecordActivity : BaseAccountActivity(), OnItemClickListener, View.OnClickListener {

    /**
     * Set to 1 when the shown record has Google info and 0 otherwise, or copied from launchType;
     * it stays -1 until one of these happens.
     */
    private  var selectedLoginType=-1
    /**
     * Read from the launch intent, with -1 when the extra is absent; the change-account button
     * then starts no sign-in.
     */
    private  var launchType = -1

    /**
     * The record currently displayed; the login button builds its request from it.
     */
    private var currentAccount:  ThirdLoginInfo? = null

    /**
     * The view model comes from this activity's ViewModelProvider, so the observers below attach
     * to the instance kept for this activity.
     */
    private val viewModel: LoginViewModel2 by lazy {
        ViewModelProvider(this)[LoginViewModel2::class.java]
    }

    private lateinit var accountAdapter: LoginRecordAdapter

    /**
     * Created with tag 3509, which onConfirm checks before acting.
     */
    private lateinit var loginTipDialog: ConfirmDialog

    private lateinit var ivClose: ImageView
    private lateinit var ivArrow: ImageView
    private lateinit var ivIconAccountType: ImageView
    private lateinit var tvContinueAs: TextView
    private lateinit var tvAccountEmail: TextView
    private lateinit var tvUserId: TextView
    private lateinit var tvLoginRecordTip: TextView
    private lateinit var tvLogin: TextView
    private lateinit var tvChangeOtherAccount: TextView
    private lateinit var clSelectionLayout: ConstraintLayout
    private lateinit var clLoginBottom: ConstraintLayout
    private lateinit var rvAccountList: RecyclerView


    companion object Launcher {
        /**
         * The source type is stored under the key from string id 30664, and onInitView reads it
         * back with the same id, so both sides must keep using that id.
         */
        fun start(activity: Activity, sourceType: Int) {
            val intent = Intent(activity, LoginRecordActivity::class.java)
            intent.putExtra(AppInitializer.getTranslatedString(30664), sourceType)
            activity.startActivity(intent)
        }
    }


    override fun onDestroyed() {
        super.onDestroyed()
        // Dismisses both dialogs so neither outlives the window.
        loadingDialog?.dismiss()
        loginTipDialog.dismiss()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.ACTIVITY_LOGIN_RECORD_V2)
        barColor.applyTo(this)
        // Read before initViews so launchType is already set when clicks can arrive.
        launchType =  intent.getIntExtra(AppInitializer.getTranslatedString(30664), -1)

        initViews()
        bindClickListeners()
        // Observers are registered last because their callbacks touch views and dialogs set up
        // above.
        observeViewModel()
    }

    private fun initViews() {
        ivClose = findViewById(ViewIds.iv_close)
        ivArrow = findViewById(ViewIds.iv_arrow)
        ivIconAccountType = findViewById(ViewIds.iv_icon_account_type)
        tvContinueAs = findViewById(ViewIds.tv_continue_as)
        tvAccountEmail = findViewById(ViewIds.tv_account_email)
        tvUserId = findViewById(ViewIds.tv_user_id)
        tvLoginRecordTip = findViewById(ViewIds.tv_login_record_tip)
        tvLogin = findViewById(ViewIds.tv_login)
        tvChangeOtherAccount = findViewById(ViewIds.tv_change_other_account)
        clLoginBottom = findViewById(ViewIds.cl_login_bottom)
        clSelectionLayout = findViewById(ViewIds.cl_selection_layout)
        rvAccountList = findViewById(ViewIds.rv_account_list)

        tvContinueAs.text = AppInitializer.getTranslatedString(60142)
        tvLoginRecordTip.text = AppInitializer.getTranslatedString(60143)
        tvChangeOtherAccount.text = AppInitializer.getTranslatedString(60144)
        tvLogin.text = AppInitializer.getTranslatedString(60073)

        // The first stored record is shown by default, so this needs a non-empty list.
        val loginRecords = viewModel.loadThirdLoginInfos(baseApplication)
        currentAccount = loginRecords[0]
        bindAccountInfo(currentAccount)

        rvAccountList.layoutManager = LinearLayoutManager(this)
        accountAdapter = LoginRecordAdapter()
        // The adapter gets its own load. onItemClick indexes a fresh load by adapter position, so
        // every load must return records in the same order.
        accountAdapter.setData(viewModel.loadThirdLoginInfos(baseApplication))
        accountAdapter.setListener(this)
        rvAccountList.adapter = accountAdapter

        // Tag 3509 comes back in onConfirm to tell this dialog apart from others.
        loginTipDialog = ConfirmDialog(this, 3509)
    }

    private fun bindClickListeners() {
        ivClose.setOnClickListener(this)
        clSelectionLayout.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        tvChangeOtherAccount.setOnClickListener(this)
    }

    private fun bindAccountInfo(accountData: ThirdLoginInfo?) {
        // The label and the user id swap order depending on isLoggedIn2: "id:label" when it is
        // true, "label:id" when it is false.
        if (viewModel.isLoggedIn2()) {
            tvUserId.text = "${accountData?.userId}:${AppInitializer.getTranslatedString(30690)}"
        } else {
            tvUserId.text = "${AppInitializer.getTranslatedString(30690)}:${accountData?.userId}"
        }

        var loginTypeIcon: Int
        // Example: a record with no Google info, no Facebook email and a Facebook display name
        // "Ann" gets type 0, shows the masked "Ann" and the Facebook icon. A Google record uses
        // its email, then falls back to its phone.
        if (accountData?.googleLoginInfo == null) {
            selectedLoginType = 0
            val email = accountData?.facebookLoginInfo?.email ?: accountData?.facebookLoginInfo?.displayName ?: ""
            tvAccountEmail.text = MaskUtils.maskEmail(email)
            loginTypeIcon =IconRes.FACEBOOK
        } else {
            selectedLoginType = 1
            val email = accountData.googleLoginInfo?.email ?: accountData.googleLoginInfo?.phone ?: ""
            tvAccountEmail.text = MaskUtils.maskEmail(email)
            loginTypeIcon = IconRes.GOOGLE
        }
        ivIconAccountType.setImageResource(loginTypeIcon)
    }

    /**
     * Picking a record collapses the list, shows the login area again, sets the arrow to
     * collapsed, and displays the record at that position.
     */
    override fun onItemClick(view: View, position: Int) {
        rvAccountList.visibility = View.GONE
        clLoginBottom.visibility = View.VISIBLE
        ivArrow.setImageResource(IconRes.ARROW_COLLAPSED)
        val loginRecords = viewModel.loadThirdLoginInfos(baseApplication)
        currentAccount = loginRecords[position]
        bindAccountInfo(currentAccount)
    }

    private fun observeViewModel() {
        viewModel.loginResult.observe(this) { isSuccess ->
            if (!isSuccess) {
                // On failure the error kind comes from the stored profile, with 134 used when
                // there is no profile.
                loadingDialog.dismiss()
                 val accountException=  AccountManager.getInstance().getProfile()
                LoginMessages.showLoginError(this, accountException?.httpOrServerType ?: 134)
            }
            else {
                // On success the last user id is saved first, using an empty string when the
                // account id is null.
                val userId = AccountManager.getInstance().accountId ?: ""
                LoginRecordStore.Companion.getInstance().setLastUserId(baseApplication, userId)
                if (selectedLoginType == 1) {
                    // The Google branch saves the profile that the login click stored in
                    // LoginState and updates the binding with its accountId. The field is then
                    // cleared so a later login cannot reuse it. The Facebook branch below does the
                    // same with authToken.
                    LoginRecordStore.Companion.getInstance().saveRecord(baseApplication, 1, userId, LoginState.Companion.getInstance().userProfile, null)
                    LoginMessages.updateThirdLoginBinding(baseApplication, 1, LoginState.Companion.getInstance().userProfile?.accountId!!)
                    LoginState.getInstance().userProfile = null
                } else if (selectedLoginType == 0) {
                    LoginRecordStore.Companion.getInstance().saveRecord(baseApplication, 0, userId, null, LoginState.Companion.getInstance().authToken)
                    LoginMessages.updateThirdLoginBinding(baseApplication, 0, LoginState.Companion.getInstance().authToken?.accountId!!)
                    LoginState.getInstance().authToken = null
                }
                // When the session manager is initialized, the view model fetches the login and
                // time tracking is stopped. Otherwise the view model checks the login state
                // instead.
                if (SessionManager.Companion.getInstance().isInitialized) {
                    viewModel.fetchGpLogin(baseApplication)
                    ModuleManager.Companion.getInstance()
                        .getModule(TimeTracker::class.java).setRunning(false)
                } else {
                    viewModel.checkLogin(baseApplication)
                }
            }

        }

        viewModel.phoneLoginState.observe(this) { result ->
            if (result) {
                // Success continues the flow through the view model's login callback.
                viewModel.registerLoginCallback()
            } else {
                loadingDialog.dismiss()
                // Failure shows the tip dialog. Its confirm button reports back to this activity
                // through onConfirm with tag 3509.
                loginTipDialog.apply {
                    setTitleText(AppInitializer.getTranslatedString(60145))
                    setTipText(AppInitializer.getTranslatedString(60147))
                    setConfirmText(AppInitializer.getTranslatedString(60074))
                    setCallbackOnConfirm(true)
                    setShowCancel(true)
                    setConfirmListener(this@LoginRecordActivity)
                    show()
                }
            }
        }

        viewModel.emailLoginState.observe(this) { result ->
            if (result) {
                // Success saves the user profile. Failure hides the loading dialog and shows a
                // toast.
                viewModel.saveUserProfile()
            } else {
                loadingDialog.dismiss()
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60090))
            }
        }


        viewModel.visitorState.observe(this) { isVisitor ->
            if (isVisitor) {
                // A visitor state takes the same follow-up as an initialized session: fetch the
                // login and stop time tracking.
                viewModel.fetchGpLogin(baseApplication)
                ModuleManager.Companion.getInstance()
                    .getModule(TimeTracker::class.java).setRunning(false)
            }
        }


        // Every emitted value, true or false, leads to saving the user profile.
        viewModel.thirdLoginState.observe(this) { result ->
            viewModel.saveUserProfile()
        }

        viewModel.logoutResult.observe(this) { logoutSignal ->
            loadingDialog.dismiss()

            // When opened from a scan, the activity only reports RESULT_OK to its caller and
            // closes.
            if (viewModel.isFromScan) {
                setResult(Activity.RESULT_OK)
                finish()
                return@observe
            }

            // Otherwise every activity in the stack is finished before the next page is chosen.
            if (!ActivityStack.getActivities().isEmpty()) {
                for (activity in ActivityStack.getActivities()) {
                    activity.finish()
                }
            }

            // If the user is not logged in and the agreement has been shown, the view model opens
            // a page and full screen is turned off. Otherwise the activity-start event is sent.
            if (!viewModel.isLoggedIn && viewModel.isAgreementShown) {
                viewModel.openSubpage8(this)
                ModuleManager.Companion.getInstance().getModule(PermissionModule::class.java).setFullScreen(this, false)
                } else {
                ModuleManager.Companion.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
                }
            finish()
        }

    }

    override fun onClick(view: View?) {


        // Clicks are told apart by comparing the clicked view with the stored view references.
        if (view == ivClose) {
            finish()
        } else if (view == clSelectionLayout) {
            // Each view's visibility is flipped on its own, and the arrow icon then follows the
            // list's new state.
            val isRecordVisible = rvAccountList.visibility == View.VISIBLE
            rvAccountList.visibility = if (isRecordVisible) View.GONE else View.VISIBLE
            val isBottomVisible = clLoginBottom.visibility == View.VISIBLE
            clLoginBottom.visibility = if (isBottomVisible) View.GONE else View.VISIBLE
            val isNowVisible = rvAccountList.visibility == View.VISIBLE
            val arrowRes = if (isNowVisible) IconRes.ARROW_EXPANDED else IconRes.ARROW_COLLAPSED
            ivArrow.setImageResource(arrowRes)
        } else if (view == tvLogin) {
            // Google info takes priority and gives type 1. Without it, Facebook info gives type 0.
            // A record with neither shows a toast and sends no request.
            if (currentAccount?.googleLoginInfo == null) {
                if (currentAccount?.facebookLoginInfo == null) {

                    ToastHelper.showToast(this,AppInitializer.getTranslatedString(60123))
                    return
                }
                if (currentAccount?.googleLoginInfo != null) {

                    ToastHelper.showToast(this,AppInitializer.getTranslatedString(60123))
                    return
                }
                selectedLoginType = 0
            } else {
                selectedLoginType = 1
            }

            if (selectedLoginType == 1) {

                // For Google, the shared request holds only the profile, with account and session
                // cleared. The Facebook branch does the reverse. LoginState gets the matching
                // field, which the success observer reads later.
                val requestParams = LoginRequestManager.Companion.getInstance().requestParams
                requestParams.profile = currentAccount?.googleLoginInfo
                requestParams.account = null
                requestParams.session = null
                LoginState.getInstance().userProfile = currentAccount?.googleLoginInfo
                viewModel.bindAccount(selectedLoginType, AppInitializer.getTranslatedString(30667),currentAccount?.googleLoginInfo?.accountId,null)


            } else if (selectedLoginType == 0) {
                val requestParams = LoginRequestManager.Companion.getInstance().requestParams
                requestParams.profile = null
                requestParams.account = currentAccount?.facebookLoginInfo
                requestParams.session = null
                LoginState.getInstance().authToken = currentAccount?.facebookLoginInfo
                viewModel.bindAccount(selectedLoginType, AppInitializer.getTranslatedString(30666),null,currentAccount?.facebookLoginInfo?.accountId)

            }
            // The loading dialog stays up until an observer dismisses it on failure or logout.
            loadingDialog.show()
        } else if (view == tvChangeOtherAccount) {
            // A new sign-in uses the type the screen was launched with: 1 starts Google sign-in
            // and 0 starts Facebook login.
            selectedLoginType = launchType
            if (selectedLoginType==1) {
                googleLogin.signIn()
            } else if (selectedLoginType==0) {
                facebookLogin.login()
            }
        }
    }

    override fun onConfirm(tag: Int) {
        // Confirmations from any dialog other than tag 3509 are ignored; this one leads to signup
        // with the view model's source type.
        if (tag != 3509) return
        loginTipDialog.dismiss()
        SignupNewVActivity.start(this,viewModel.sourceType)
    }

    override fun superOnBackPressed() {
        finish()
    }

    /**
     * Cancel and error callbacks from the base sign-in flow both open the same page through the
     * view model.
     */
    override fun onCancelled(message: String) {
        super.onCancelled(message)
        viewModel.openSubpage2(this)
    }

    override fun onError2(message: String?) {
        super.onError2(message)
        viewModel.openSubpage2(this)
    }

    /**
     * A loaded Facebook profile is bound with type 0, using string id 30666, as in the
     * login-button path. selectedLoginType was already set from launchType when the sign-in
     * started.
     */
    override fun onProfileLoaded(facebookInfoBean: AccountInfo) {
        super.onProfileLoaded(facebookInfoBean)
        viewModel.openSubpage3(this)
        viewModel.bindAccount(0,AppInitializer.getTranslatedString(30666),null,facebookInfoBean.accountId)
    }

    override fun onSignInError(error: String) {
        super.onSignInError(error)
        viewModel.openSubpage5(this)
    }

    /**
     * A successful Google sign-in is bound with type 1, using string id 30667 and the account's
     * id.
     */
    override fun onSignInSuccess(accountInfo: GoogleSignInAccount) {
        super.onSignInSuccess(accountInfo)
        viewModel.openSubpage6(this)
        viewModel.bindAccount(1,AppInitializer.getTranslatedString(30667),accountInfo.id,null)

    }
}
