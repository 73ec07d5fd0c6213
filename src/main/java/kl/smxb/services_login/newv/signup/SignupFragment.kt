/*
 * Drives a sign-up screen that lists account options, starts the Facebook, Google or visitor flow
 * the user picks, and moves through a chain of AccountBindViewModel events until the login
 * activity is closed or redirected. A successful Google or Facebook sign-in passes its id to
 * bindBackendToken, and the LiveData handlers then dismiss the loading dialog, query the bind id,
 * log in, bind the account or show a dialog. The three ConfirmDialog instances share onConfirm,
 * which tells them apart by the integer each was built with. The views and dialogs are lateinit
 * and are set in initViews during createExtView, which the handlers rely on.
 */
package kl.smxb.services_login.newv.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.account.AccountManager
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialog.ConfirmListener
import app.activity.ActivityStack
import app.auth.settings.TimeTracker
import app.module.event.ActivityEventModule
import app.module.ModuleManager
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.core.ToastHelper
import app.shared.login.R
import app.login.ui.adapter.AccountAdapter
import app.login.ui.adapter.OnItemClickListener
import login.messages.LoginMessages
import login.signup.SignupItemEntity
import app.login.viewmodel3.AccountBindViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kl.smxb.services_login.newv.base.BaseLoginFragment
import kl.smxb.services_login.ui.UserInfoActivity
import app.analytics.payload.ReportPayload

class SignupFragment : BaseLoginFragment(), OnItemClickListener,
    ConfirmListener {
    //界面组件
    private lateinit var mRv: RecyclerView
    /**
     * The rows come from viewModel.loadLoginInfos(), and onItemClick indexes a fresh call of the
     * same method by row position, so both lists must keep the same order.
     */
    private lateinit var mRvAdapter: AccountAdapter

    // 对话框
    private lateinit var signupDialog: ConfirmDialog
    /**
     * Each dialog is built with its own code, and onConfirm switches on that code, so a new dialog
     * needs a new code and a matching branch there.
     */
    private lateinit var visitorLoginDialog: ConfirmDialog
    private lateinit var signupErrorDialog: ConfirmDialog

    /**
     * 创建ViewModel
     * 懒加载，只有在 viewModel 第一次被访问时才初始化。
     */
    val viewModel: AccountBindViewModel by lazy {
        // Passing the fragment to ViewModelProvider scopes this ViewModel to the fragment rather
        // than to the hosting activity.
        ViewModelProvider(this).get(AccountBindViewModel::class.java)
    }

    /**
     *  创建布局，初始化界面并观察 ViewModel
     */
    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.createExtView(inflater, container, savedInstanceState)
        val view = createLayoutView(inflater, container, savedInstanceState)
        // initViews has to run before observeViewModel, because the handlers use the lateinit
        // dialogs; an event delivered before they are set would throw
        // UninitializedPropertyAccessException.
        initViews(view)

        // 观察 ViewModel 的数据变化
        observeViewModel()
        return view
    }

    /**
     * 界面初始化
     */
    private fun initViews(rootView: View) {
        mRv = rootView.findViewById(R.id.imgqnjxu)
        mRv.layoutManager = LinearLayoutManager(requireActivity())

        mRvAdapter = AccountAdapter()
        mRvAdapter.setItems(viewModel.loadLoginInfos())
        mRvAdapter.setListener(this)
        mRv.adapter = mRvAdapter

        signupDialog = ConfirmDialog(loginActivity, 3507)
        signupErrorDialog = ConfirmDialog(loginActivity, 3510)
        visitorLoginDialog = ConfirmDialog(loginActivity, 3504)

        // This dialog's text and buttons are set once here, while the other two dialogs are set up
        // again each time their handler shows them.
        visitorLoginDialog.setShowCancel(true)
        visitorLoginDialog.setCallbackOnConfirm(true)
        visitorLoginDialog.setTitleText(AppInitializer.getTranslatedString(60127))
        visitorLoginDialog.setTipText(AppInitializer.getTranslatedString(60128))
        visitorLoginDialog.setConfirmListener(this)
    }

    /**
     * 注册 LiveData 观察者
     */
    private fun observeViewModel() {
        // Each LiveData is routed to a handler whose name does not match it: bindState goes to
        // signupDialogResult, loginEvent to SignupResult, bindIdEvent to signupLoginResult,
        // visitorEvent to signupErrorResult, bindEvent to visitorResult, and logoutEvent to
        // exitResult.
        viewModel.bindState().observe(this) { signupDialogResult(it, this) }
        viewModel.loginEvent.observe(this) { SignupResult(it, this) }
        viewModel.bindIdEvent().observe(this) { signupLoginResult(it, this) }
        viewModel.visitorEvent.observe(this) { signupErrorResult(it, this) }
        viewModel.bindEvent.observe(this) { visitorResult(it, this) }
        viewModel.logoutEvent.observe(this) { exitResult(it, this) }
    }

    /**
     * 绑定状态结果
     */
    private fun signupDialogResult(isSuccess: Boolean, fragment: SignupFragment) {
        // Both branches dismiss the loading dialog first. On success the dialog's confirm reaches
        // case 3507; on failure the user is sent to UserInfoActivity and the login activity is
        // closed.
        if (isSuccess) {
            fragment.loadingDialog.dismiss()
            signupDialog.setTitleText(AppInitializer.getTranslatedString(60148))
            signupDialog.setTipText(AppInitializer.getTranslatedString(60149))
            signupDialog.setConfirmText(AppInitializer.getTranslatedString(60073))
            signupDialog.setCallbackOnConfirm(true)
            signupDialog.setShowCancel(true)
            signupDialog.setConfirmListener(fragment)
            signupDialog.show()
        } else {
            fragment.loadingDialog.dismiss()
            fragment.loginActivity.startActivity(
                Intent(
                    fragment.loginActivity,
                    UserInfoActivity::class.java
                )
            )
            fragment.loginActivity.finish()
        }
    }

    /**
     * 登录结果
     */
    private fun SignupResult(isSuccess: Boolean, fragment: SignupFragment) {
        if (isSuccess) {
            // The loading dialog stays open here, because the chain continues: the bind id result
            // comes back through bindIdEvent to signupLoginResult.
            fragment.viewModel.queryBindId()
        } else {
            fragment.loadingDialog.dismiss()
            fragment.loginViewModel.openLinkThree(fragment.loginActivity)
            // The error code is read from the current profile; when the profile or its
            // httpOrServerType is null, 134 is shown instead.
            val failureResult3 = AccountManager.instance.getProfile() // 获取错误码
            LoginMessages.showLoginError(
                fragment.loginActivity,
                failureResult3?.httpOrServerType ?: 134
            )
        }
    }

    /**
     * 登录结果
     */
    private fun signupLoginResult(isSuccess: Boolean, fragment: SignupFragment) {
        if (isSuccess) {
            // When the session is initialized, the flow logs in, stops the TimeTracker module and
            // reports through openLinkFour. Otherwise it binds the third-party account, and that
            // result comes back through another event.
            if (SessionManager.getInstance().isInitialized) {
                fragment.viewModel.login(fragment.asExtApp(fragment.loginActivity.application))
                ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)
                fragment.loginViewModel.openLinkFour(fragment.loginActivity)
            } else {
                fragment.viewModel.bindThirdAccount(fragment.loginActivity.baseApplication)
            }
        } else {
            fragment.loadingDialog.dismiss()
            fragment.loginViewModel.openLinkThree(fragment.loginActivity)
            val failureResult2 = AccountManager.instance.getProfile() // 获取错误码
            LoginMessages.showLoginError(
                fragment.loginActivity,
                failureResult2?.httpOrServerType ?: 134
            )
        }
        // This call is outside the if/else, so openAppDetail runs after both success and failure.
        fragment.loginViewModel.openAppDetail(fragment.asExtApp(fragment.loginActivity.application))
    }

    /**
     * 登录报错
     */
    private fun signupErrorResult(isSuccess: Boolean, fragment: SignupFragment) {
        if (isSuccess) {
            // The success path repeats the initialized-session branch of signupLoginResult: log
            // in, stop TimeTracker, then call openLinkFour.
            fragment.viewModel.login(fragment.asExtApp(fragment.loginActivity.application))
            ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)
            fragment.loginViewModel.openLinkFour(fragment.loginActivity)
        } else {
            fragment.loadingDialog.dismiss()
            // On failure the error dialog gets its texts and listener each time before it is
            // shown; confirming it reaches case 3510, which only dismisses it.
            signupErrorDialog.setTitleText(AppInitializer.getTranslatedString(60075))
            signupErrorDialog.setTipText(AppInitializer.getTranslatedString(60140))
            signupErrorDialog.setCallbackOnConfirm(true)
            signupErrorDialog.setShowCancel(true)
            signupErrorDialog.setConfirmText(AppInitializer.getTranslatedString(60139))
            signupErrorDialog.setConfirmListener(fragment)
            signupErrorDialog.show()
        }
    }

    /**
     * 关闭所有页面并退出
     */
    private fun visitorResult(isSuccess: Boolean, fragment: SignupFragment) {
        // isSuccess is not read here, so both outcomes close every activity in ActivityStack,
        // notify ActivityEventModule with the login activity, and finish that activity.
        fragment.loadingDialog.dismiss()
        if (ActivityStack.getActivities().isNotEmpty()) {
            for (i in ActivityStack.getActivities()) {
                i.finish()
            }
        }
        ModuleManager.getInstance().getModule(ActivityEventModule::class.java)
            .onActivityStart(fragment.loginActivity)
        fragment.loginActivity.finish()
    }

    /**
     * 关闭所有页面并退出
     */
    private fun exitResult(isSuccess: Boolean, fragment: SignupFragment) {
        // The body matches visitorResult step for step, so a change to one exit path usually
        // belongs in both.
        fragment.loadingDialog.dismiss()
        if (ActivityStack.getActivities().isNotEmpty()) {
            for (i in ActivityStack.getActivities()) {
                i.finish()
            }
        }
        ModuleManager.getInstance().getModule(ActivityEventModule::class.java)
            .onActivityStart(fragment.loginActivity)

        fragment.loginActivity.finish()
    }

    override fun onItemClick(view: View, position: Int) {
        // No flow starts until the agreement box in the login activity is checked; otherwise only
        // a toast is shown.
        if (loginActivity.isAgreeChecked()) {
            // The cast throws ClassCastException if the item at this position is not a
            // SignupItemEntity. signupType 1 starts Facebook, 0 starts Google, 2 takes the visitor
            // path, and any other value does nothing.
            when ((viewModel.loadLoginInfos()[position] as SignupItemEntity).signupType) {
                1 -> {
                    loginViewModel.openLinkEight(loginActivity)
                    // Facebook login starts only when the session reports hasTypeTwo; otherwise a
                    // toast explains why nothing happened.
                    if (SessionManager.getInstance().hasTypeTwo()) facebookLogin.login()
                    else
                        ToastHelper.showToast(
                            requireContext(),
                            AppInitializer.getTranslatedString(60133)
                        )
                }
                0 -> {
                    loginViewModel.openLinkFourteen(loginActivity)
                    // Google sign-in is gated the same way, here by hasTypeOne.
                    if (SessionManager.getInstance().hasTypeOne()) googleLogin.signIn()
                    else
                        ToastHelper.showToast(
                            requireContext(),
                            AppInitializer.getTranslatedString(60134)
                        )
                }
                2 -> {
                    loginViewModel.openLinkTwo(loginActivity)
                    // The dialog is skipped, and the activity finishes with RESULT_OK, only when
                    // third-party login is enabled and loginSource equals exactly 600000 or 20000.
                    // Otherwise the dialog is shown, and confirming it reaches case 3504.
                    if (loginViewModel.isThirdLoginEnabled() && (loginActivity.loginSource == 600000 || loginActivity.loginSource == 20000)) {
                        loginActivity.setResult(Activity.RESULT_OK)
                        loginActivity.finish()
                    } else visitorLoginDialog.show()
                }
                else -> {

                }
            }
        } else ToastHelper.showToast(
            requireContext(),
            AppInitializer.getTranslatedString(60091)
        )
    }

    // 当 Google 登录成功时调用
    override fun onSignInSuccess(account: GoogleSignInAccount) {
        // The Google account id fills the third argument, and the Facebook id slot is null; the
        // outcome comes back through the ViewModel events observed above.
        super.onSignInSuccess(account)
        loginViewModel.openLinkSixteen(loginActivity)
        viewModel.bindBackendToken(
            1,
            AppInitializer.getTranslatedString(30667),
            account.id,
            null
        )
    }

    // 当 Facebook 登录成功时调用
    override fun onProfileLoaded(facebookInfoBean: ReportPayload.AccountInfo) {
        super.onProfileLoaded(facebookInfoBean)
        loginViewModel.openLinkTen(loginActivity)
        // The type passed here is 0 for Facebook and 1 for Google in onSignInSuccess, the reverse
        // of signupType in onItemClick, where 1 picks Facebook.
        viewModel.bindBackendToken(
            0,
            AppInitializer.getTranslatedString(30666),
            null,
            facebookInfoBean.accountId
        )
    }

    // 登录错误时调用
    override fun onSignInError(message: String) {
        super.onSignInError(message)
        // The Google error callback reports through openLinkFifteen, while onCancelled and
        // onError2 both use openLinkNine.
        loginViewModel.openLinkFifteen(loginActivity)
    }

    // 登录取消时调用
    override fun onCancelled(message: String) {
        super.onCancelled(message)
        loginViewModel.openLinkNine(loginActivity)
    }

    // 登录错误时调用
    override fun onError2(message: String?) {
        super.onError2(message)
        // Only the report call is added here; the loading dialog is not touched, because none was
        // shown before a sign-in succeeds.
        loginViewModel.openLinkNine(loginActivity)
    }

    // 获取布局 ID
    override fun getLayoutId(): Int = R.layout.fragment_signup

    /**
     * 对话框回调
     */
    override fun onConfirm(what: Int) {
        // The value of what is the code passed when each dialog was built; any other code is
        // ignored.
        when (what) {
            3504 -> {
                visitorLoginDialog.dismiss()
                // The dialog is closed before visitor login starts and the loading dialog is
                // shown. The result comes back through visitorEvent to signupErrorResult, which
                // dismisses the loading dialog only on failure.
                viewModel.visitorLogin()
                loadingDialog.show()
            }
            3507 -> {
                // getTabAt can return null, and the safe call then skips the selection, but the
                // dialog is still dismissed.
                loginActivity.mTabLayout.getTabAt(0)?.select()
                signupDialog.dismiss()
            }
            3510 -> signupErrorDialog.dismiss()
        }
    }
}
