/*
 * Runs a sign-up screen whose login entries (Google, Facebook, visitor) come from the view model,
 * and reacts to the results the view model publishes as LiveData. onInitView reads the login type
 * from the intent, builds the views and dialogs, and only then subscribes the observers. Entry
 * clicks are gated by the agreement checkbox state kept in ToggleState. Provider callbacks
 * inherited from the base activity pass account ids to bindQueryId. Results then flow through
 * onLoginResult or onBindResult to onFinishResult, which closes every tracked activity. Each
 * confirm dialog is built with an id, and onConfirm uses that id to route the button press.
 */
package kl.smxb.m_new_view.login.newv2.act

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityStack
import app.net.HostResolver
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.login.activity.BaseAccountActivity
import app.login.adapter.LoginItemAdapter.OnItemClickListener as ItemClickListener
import app.login.adapter.LoginItemAdapter
import app.login.adapter.item.LoginViewItemEntity
import app.login.viewmodel.VisitorLoginViewModel as SignupViewModel
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.auth.settings.TimeTracker as RunningStateModule
import app.prefs2.ToggleState
import app.session2.SessionManager
import app.analytics.payload.ReportPayload.AccountInfo
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialog.ConfirmListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kl.smxb.m_new_view.R
import kl.smxb.services_login.ui.UserInfoActivity
import login.messages.LoginMessages

/**
 * 注册界面
 */
class SignupNewVActivity : BaseAccountActivity(), ItemClickListener, View.OnClickListener,
    ConfirmListener {
    /**
     * Created on first access, which happens in onInitView through readLoginType, and scoped to
     * this activity by ViewModelProvider.
     */
    private val viewModel: SignupViewModel by lazy {
        ViewModelProvider(this).get(SignupViewModel::class.java)
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows the toast.
     */
    private var lastBackTime: Long = 0
    private lateinit var ivBack: ImageView
    private lateinit var tvSignup: TextView
    private lateinit var rvSignup: RecyclerView
    private lateinit var tvSignupTip: TextView
    private lateinit var tvLogin: TextView
    private lateinit var cbUAAndPP: CheckBox
    private lateinit var tvAgreeToThe: TextView
    private lateinit var tvAnd: TextView
    private lateinit var tvUA: TextView
    private lateinit var tvPP: TextView

    /**
     * The adapter and the three dialogs are assigned in initViews; any handler that runs before
     * that would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: LoginItemAdapter
    private lateinit var signupDialog: ConfirmDialog
    private lateinit var visitorLoginDialog: ConfirmDialog
    private lateinit var signupErrorDialog: ConfirmDialog

    override fun onCreateBase(savedInstanceState: Bundle) {}
    override fun onViewCreatedBase(savedInstanceState: Bundle) {}

    /**
     * Order matters: setContentView must come before the findViewById calls in initViews,
     * readLoginType before the back-icon visibility check, and initViews before observeViewModel
     * so that observers find the dialogs assigned.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)

        setContentView(R.layout.activity_signup)
        viewModel.readLoginType(intent)

        initViews()
        observeViewModel()
    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    /**
     * Every branch, including the checkbox, is blocked with a toast when the session key is
     * missing or resolves to an empty host.
     */
    override fun onClick(view: View?) {
        val currentData = SessionManager.getInstance().currentData
        val key = currentData?.key?.let { HostResolver.resolveHost(it) }

        if (key.isNullOrEmpty()) {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60150))
            return
        }

        when (view) {
            tvLogin -> {
                if (viewModel.getLoginTypeValue() == 100000) {
                    superOnBackPressed()
                } else {
                    LoginNewVActivity.start(this, viewModel.getLoginTypeValue())
                }
            }
            tvUA  -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri = Uri.parse(key + currentData?.name)
                intent.data = uri
                startActivity(intent)
            }
            tvPP -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri = Uri.parse(key + currentData?.type)
                intent.data = uri
                startActivity(intent)
            }
            // Stores the checkbox state in ToggleState, which onItemClick reads to allow or refuse
            // a login entry.
            cbUAAndPP -> {
                ToggleState.instance.enabled = cbUAAndPP.isChecked
            }
        }
    }

    private fun observeViewModel() {
        viewModel.loginStatus2.observe(this)  {onLoginStatus(it)}
        viewModel.visitorState.observe(this)  {onVisitorState(it)}
        viewModel.loginResult.observe(this)   {onLoginResult(it)}
        viewModel.bindResult.observe(this)  {onBindResult(it)}
        viewModel.finishResult.observe(this)  {onFinishResult()}
    }

    /**
     * True asks for confirmation through signupDialog (id 3507, which opens LoginNewVActivity on
     * confirm); false goes straight to UserInfoActivity and closes this screen.
     */
    private fun onLoginStatus(status: Boolean) {
        loadingDialog.dismiss()
        if (status) {
            signupDialog.setTitleText(AppInitializer.getTranslatedString(60148))
            signupDialog.setTipText(AppInitializer.getTranslatedString(60149))
            signupDialog.setConfirmText(AppInitializer.getTranslatedString(60073))
            signupDialog.setCallbackOnConfirm(true)
            signupDialog.setShowCancel(true)
            signupDialog.setConfirmListener(this)
            signupDialog.show()
        } else {
            startActivity(Intent(this, UserInfoActivity::class.java))
            finish()
        }
    }

    /**
     * On failure the session is cleared, and the error shown uses the profile's httpOrServerType,
     * or 134 when there is no profile.
     */
    private fun onVisitorState(entered: Boolean) {
        if (entered) {
            viewModel.refreshLogin()
        } else {
            loadingDialog.dismiss()
            viewModel.clearSession(this)
            val profile = AccountManager.getInstance().getProfile()
            LoginMessages.showLoginError(this, profile?.httpOrServerType ?: 134)
        }
    }

    /**
     * When the session is already initialized, signup is completed directly; otherwise
     * checkBindStatus runs and its outcome arrives later through bindResult. updateStatus runs
     * after either branch, including failure.
     */
    private fun onLoginResult(loggedIn: Boolean) {
        if (loggedIn) {
            if (SessionManager.getInstance().isInitialized) {
                viewModel.registerAccount(baseApplication)
                ModuleManager.getInstance().getModule(RunningStateModule::class.java).setRunning(false)
                viewModel.onSignupSucceeded(this)
            } else {
                viewModel.checkBindStatus(baseApplication)
            }
        } else {
            loadingDialog.dismiss()
            viewModel.clearSession(this)
            val profile = AccountManager.getInstance().getProfile()
            LoginMessages.showLoginError(this, profile?.httpOrServerType ?: 134)
        }
        viewModel.updateStatus(baseApplication)
    }

    /**
     * Success repeats the completion steps from onLoginResult; failure shows signupErrorDialog (id
     * 3510), whose confirm only dismisses it.
     */
    private fun onBindResult(success: Boolean) {
        if (success) {
            viewModel.registerAccount(baseApplication)
            ModuleManager.getInstance().getModule(RunningStateModule::class.java).setRunning(false)
            viewModel.onSignupSucceeded(this)
        } else {
            signupErrorDialog.setTitleText(AppInitializer.getTranslatedString(60075))
            signupErrorDialog.setTipText(AppInitializer.getTranslatedString(60140))
            signupErrorDialog.setCallbackOnConfirm(true)
            signupErrorDialog.setShowCancel(true)
            signupErrorDialog.setConfirmText(AppInitializer.getTranslatedString(60139))
            signupErrorDialog.setConfirmListener(this)
            signupErrorDialog.show()
        }
    }

    /**
     * Finishes every activity ActivityStack holds, reports the start through ActivityEventModule,
     * then finishes this one.
     */
    private fun onFinishResult() {
        loadingDialog.dismiss()
        if (!ActivityStack.getActivities().isEmpty()) {
            for (activity in ActivityStack.getActivities()) {
                activity.finish()
            }
        }
        ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
        finish()
    }

    /**
     * The list is rebuilt with buildItems on each click, so the position only maps to the right
     * entry while that list matches the one given to the adapter in initViews.
     */
    override fun onItemClick(view: View, position: Int) {
        val textId: Int

        if (ToggleState.instance.enabled) {
            // Types 0 and 1 start a provider sign-in only when SessionManager reports that
            // provider available, otherwise falling through to a toast; type 2 handles visitor
            // entry; any other type is ignored.
            when ((viewModel.buildItems()[position] as LoginViewItemEntity).type) {
                0 -> {
                    viewModel.prepareGoogleLogin(this)
                    if (SessionManager.getInstance().hasTypeOne()) {
                        googleLogin.signIn()
                        return
                    }
                    textId = 60134
                }

                1 -> {
                    viewModel.prepareFacebookLogin(this)
                    if (SessionManager.getInstance().hasTypeTwo()) {
                        facebookLogin.login()
                        return
                    }
                    textId = 60133
                }

                2 -> {
                    viewModel.onVisitorEntry(this)
                    loginType = viewModel.getLoginTypeValue()
                    // Same condition as the first branch of superOnBackPressed: the caller gets
                    // RESULT_OK instead of the visitor dialog.
                    if (viewModel.isVisitorAllowed() && (loginType == 600000 || loginType == 20000)) {
                        setResult(RESULT_OK)
                        finish()
                        return
                    }
                    visitorLoginDialog.show()
                    return
                }
                else -> return
            }
        } else {
            // With the agreement unchecked, every entry shows this toast instead.
            textId = 60091
        }
        ToastHelper.showToast(this, AppInitializer.getTranslatedString(textId))
    }

    /**
     * i is the id each dialog was built with in initViews. After 3504 the loading dialog stays up
     * until an observer dismisses it.
     */
    override fun onConfirm(i: Int) {
        val confirmDialog: ConfirmDialog
        when (i) {
            3504 -> {
                visitorLoginDialog.dismiss()
                viewModel.requestVisitorLogin()
                loadingDialog.show()
            }
            3507 -> {
                LoginNewVActivity.start(this, viewModel.getLoginTypeValue())
                confirmDialog = signupDialog
                confirmDialog.dismiss()
            }
            3510 -> {
                confirmDialog = signupErrorDialog
                confirmDialog.dismiss()
            }
        }
    }

    /**
     * Facebook binds with 0 and the account id as the fourth argument, while the Google path
     * passes 1 and the id as the third.
     */
    override fun onProfileLoaded(facebookInfoBean: AccountInfo) {
        super.onProfileLoaded(facebookInfoBean)
        viewModel.startFacebookLogin(this)
        viewModel.bindQueryId(0, AppInitializer.getTranslatedString(30666), null, facebookInfoBean.accountId)
    }

    override fun onSignInSuccess(account: GoogleSignInAccount) {
        super.onSignInSuccess(account)
        viewModel.startGoogleLogin(this)
        viewModel.bindQueryId(1, AppInitializer.getTranslatedString(30667), account.id, null)
    }

    /**
     * Sign-in errors and both cancel callbacks are handed to the view model, which decides the
     * state to publish.
     */
    override fun onSignInError(message: String) {
        super.onSignInError(message)
        viewModel.loginFailed(this)
    }

    override fun onCancelled(message: String) {
        super.onCancelled(message)
        viewModel.cancelLogin(this)
    }

    override fun onError2(errorMessage: String?) {
        super.onError2(errorMessage)
        viewModel.cancelLogin(this)
    }

    private fun initViews() {
        ivBack = findViewById(R.id.iv_back)
        tvSignup = findViewById(R.id.tv_signup)
        rvSignup = findViewById(R.id.rv_signup)
        tvSignupTip = findViewById(R.id.tv_signup_tip)
        tvLogin = findViewById(R.id.tv_login)
        cbUAAndPP = findViewById(R.id.cb_service)
        tvAgreeToThe = findViewById(R.id.tv_agree_to_the)
        tvAnd = findViewById(R.id.tv_and)
        tvUA = findViewById(R.id.tv_ua)
        tvPP = findViewById(R.id.tv_pp)

        tvSignup.text = AppInitializer.getTranslatedString(60074)
        tvSignupTip.text = AppInitializer.getTranslatedString(60526)
        tvLogin.text = AppInitializer.getTranslatedString(60073)
        // The added spaces separate the words of neighbouring text views that together form the
        // agreement sentence.
        tvAgreeToThe.text = AppInitializer.getTranslatedString(60086) + " "
        tvAnd.text = AppInitializer.getTranslatedString(60088) + " "
        tvUA.text = AppInitializer.getTranslatedString(60087) + " "
        tvPP.text = " " + AppInitializer.getTranslatedString(60089)

        cbUAAndPP.isChecked = ToggleState.instance.enabled
        // The back arrow is hidden only when the login type is 0.
        ivBack.visibility = if (viewModel.getLoginTypeValue() != 0) View.VISIBLE else View.GONE
        rvSignup.setLayoutManager(LinearLayoutManager(this))

        adapter = LoginItemAdapter(viewModel.buildItems())
        adapter.listener = this
        rvSignup.setAdapter(adapter)

        // signupDialog and signupErrorDialog get their texts when shown, while the visitor dialog
        // is fully set up here because its text never changes.
        signupDialog = ConfirmDialog(this, 3507)
        signupErrorDialog = ConfirmDialog(this, 3510)

        visitorLoginDialog = ConfirmDialog(this, 3504)
        visitorLoginDialog.setShowCancel(true)
        visitorLoginDialog.setCallbackOnConfirm(true)
        visitorLoginDialog.setTitleText(AppInitializer.getTranslatedString(60127))
        visitorLoginDialog.setTipText(AppInitializer.getTranslatedString(60128))
        visitorLoginDialog.setConfirmListener(this)

        tvLogin.setOnClickListener(this)
        tvUA.setOnClickListener(this)
        tvPP.setOnClickListener(this)
        cbUAAndPP.setOnClickListener(this)
        // The back arrow follows the same rules as the system back press.
        ivBack.setOnClickListener { superOnBackPressed() }
    }

    /**
     * Example: with login type 600000 or 20000 and visitors allowed, or with type 100000, the
     * caller gets RESULT_OK. Otherwise, a press at t=10000 shows the toast and records 10000. A
     * press at 11000 (gap 1000) finishes all other activities and this one, then kills the
     * process. A press at 12000 instead (gap 2000) only shows the toast again.
     */
    override fun superOnBackPressed() {
        loginType = viewModel.getLoginTypeValue()
        if (viewModel.isVisitorAllowed() && (loginType == 600000 || loginType == 20000)) {
            setResult(RESULT_OK)
            finish()
        } else if (loginType == 100000) {
            setResult(RESULT_OK)
            finish()
        } else if (System.currentTimeMillis() - this.lastBackTime > 1500) {
            // A second back press within 1.5 s closes the app
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60002))
            lastBackTime = System.currentTimeMillis()
        } else {
            ActivityStack.finishAllExcept(this)
            finish()
            Process.killProcess(Process.myPid())
        }
    }

    companion object {
        /**
         * The extra key comes from an AppInitializer lookup, and the intent carrying this value is
         * what onInitView passes to readLoginType.
         */
        fun start(activity: Activity, loginType: Int) {
            val intent = Intent(activity, SignupNewVActivity::class.java)
            intent.putExtra(AppInitializer.getTranslatedString(30688), loginType)
            activity.startActivity(intent)
        }
    }
}
