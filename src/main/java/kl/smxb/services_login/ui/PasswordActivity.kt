/*
 * Collects a new password twice, checks the pair, and then starts either a profile update or a
 * registration through LoginViewModel, with its LiveData observers driving the rest of the flow. A
 * successful registration saves a login record and starts Google Play login, and that status
 * closes the screen. The register-status and session callbacks both lead to requestVipLogin, whose
 * result opens InterestingActivity. The loading dialog shown on submit is dismissed by the
 * observers that end the flow or report a failure. The back key is swallowed, so the screen is
 * left only through these callbacks.
 */
package kl.smxb.services_login.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.dialog.LoadingDialog
import app.ui.activity.PortraitActivity
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.auth.settings.TimeTracker
import app.module.ModuleManager
import app.activity.ActivityStack
import app.core.resources.AppInitializer
import app.lib.common.stats.tracker.ActivityTracker
import app.lib.common.stats.tracker.ShareHelper
import app.data.account.UserSession
import app.core.EditTextWatcher
import app.core.KeyboardVisibilityListener
import app.core.ToastHelper
import app.components.login.R
import app.auth.AccountManager
import app.login.store.LoginRecordStore
import app.login.store.LoginState
import app.login.viewmodel4.LoginViewModel
import sdk.model.data.common.UserCredentials

class PasswordActivity : PortraitActivity(), View.OnClickListener, EditTextWatcher.EditTextsListener,
    KeyboardVisibilityListener.KeyboardCallback {
    /**
     * Created lazily on first access in onInitView and scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }
    private lateinit var tvFinish: TextView
    private lateinit var etPassword: EditText
    private lateinit var etPasswordAgain: EditText
    /**
     * Assigned in bindViews; the observers dismiss it, so it must exist before any LiveData
     * delivers a value.
     */
    private lateinit var loadingDialog: LoadingDialog

    private lateinit var tvSetPassword: TextView
    /**
     * Set by the keyboard callbacks from both inputs and read by onTouchEvent.
     */
    private var keyboardVisible = false

    override fun onFirstResume() {
        super.onFirstResume()
        viewModel.openRegisterPage(this)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // The login mode is read from the launching intent first, before any view or observer
        // exists.
        viewModel.readLoginMode(intent)
        setContentView(R.layout.activity_password)
        barColor.setup(this)

        // Order matters: setupListeners and observeViewModel use the lateinit views, which throw
        // UninitializedPropertyAccessException if read before bindViews assigns them.
        bindViews()

        setupListeners()

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.googleStatus.observe(this) { status ->
            loadingDialog.dismiss()
            // Clears the boolean flag that onClick reads to choose between updating user info and
            // registering, so after this status a later submit registers.
            baseApplication.settingsTertiary
                .putBoolean(AppInitializer.getTranslatedString(30060), false)
            if (viewModel.isLoginModeGoogle) {
                setResult(RESULT_OK)
            } else {
                // Outside Google mode, the permission module's full-screen call is used when other
                // activities remain in the stack; when this is the only one, the activity-start
                // event is sent instead.
                if (ActivityStack.getActivities().size > 1) {
                    ModuleManager.getInstance().getModule(PermissionModule::class.java).setFullScreen(this, true)
                } else {
                    ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
                }
            }
            // finish does not stop this block, so initSdk still runs after it.
            finish()
            viewModel.initSdk(baseApplication)
        }

        viewModel.registerResult.observe(this) { registerSuccess ->
            if (registerSuccess) {
                // With no account id, an empty string is stored as the last user id.
                val uid = UserSession.getInstance().accountId ?: ""
                LoginRecordStore.getInstance().setLastUserId(baseApplication, uid)
                // An access token leads to a record of type 0 holding the auth token, and a
                // session key leads to type 1 holding the profile; each value is nulled after
                // saving so it is not saved again. With neither, no record is saved but login
                // still continues.
                if (AccountManager.getInstance().requestParams.accessToken != null) {
                    LoginRecordStore.getInstance().saveRecord(
                        baseApplication,
                        0,
                        uid,
                        null,
                        LoginState.getInstance().authToken
                    )
                    LoginState.getInstance().authToken = null
                } else if (AccountManager.getInstance().requestParams.sessionKey != null) {
                    LoginRecordStore.getInstance().saveRecord(
                        baseApplication,
                        1,
                        uid,
                        LoginState.getInstance().userProfile,
                        null
                    )
                    LoginState.getInstance().userProfile = null
                }
                viewModel.loginWithGooglePlay(baseApplication)
                ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)
                ShareHelper.register(this)
                ActivityTracker.register(this)
            } else {
                loadingDialog.dismiss()
                // Server codes 1201, 1202 and 1203 each map to their own message id; any other
                // code, including a null profile, falls back to 60090.
                val code = UserSession.getInstance().getProfile()?.httpOrServerType
                val error_id = when (code) {
                    1201 -> 60120
                    1202 -> 60121
                    1203 -> 60122
                    else -> 60090
                }
                ToastHelper.showToast(
                    this@PasswordActivity,
                    AppInitializer.getTranslatedString(error_id)
                )
            }
        }

        viewModel.registerStatusLive.observe(this) { status ->
            if (status) {
                // A true status moves straight on to the VIP login; false ends the wait with a
                // generic message.
                viewModel.requestVipLogin()
            } else {
                loadingDialog.dismiss()
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60090))
            }
        }

        viewModel.sessionStatus.observe(this) {
            // Any session status, whatever its value, triggers the VIP login.
            viewModel.requestVipLogin()
        }

        viewModel.vipStatus.observe(this) { status ->
            loadingDialog.dismiss()
            // Whatever the VIP status value, the flow continues to InterestingActivity and this
            // screen finishes.
            val intent = Intent(this, InterestingActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onStateChanged(state: Boolean) {
        // EditTextWatcher calls this whenever the state of the bound inputs changes.
        tvFinish.isEnabled = state
    }

    private fun bindViews() {
        tvFinish = findViewById(R.id.tvFinish)
        etPassword = findViewById(R.id.etPassword)
        etPasswordAgain = findViewById(R.id.etPasswordAgain)

        tvSetPassword = findViewById(R.id.tvSetPassword)
        loadingDialog = LoadingDialog(this).apply {
            setText(AppInitializer.getTranslatedString(60092))
        }
        tvSetPassword.text = AppInitializer.getTranslatedString(60099)
        etPassword.hint = AppInitializer.getTranslatedString(60098)
        etPasswordAgain.hint = AppInitializer.getTranslatedString(60100)
        tvFinish.text = AppInitializer.getTranslatedString(60101)

        // Shows the typed characters as they are instead of masking them.
        etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        etPasswordAgain.transformationMethod = HideReturnsTransformationMethod.getInstance()
    }

    private fun setupListeners() {
        // Both inputs must be filled before the finish button is enabled
        val editTexts: ArrayList<TextView> = arrayListOf(etPassword, etPasswordAgain)
        EditTextWatcher.getInstanceLazy().bind(this, editTexts)
        tvFinish.setOnClickListener(this)

        // Each input gets its own listener on its view tree, and both report to this activity, so
        // either one can flip keyboardVisible.
        val viewTreeObserver1 = etPassword.viewTreeObserver
        viewTreeObserver1.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                etPassword,
                this
            )
        )
        val viewTreeObserver2 = etPasswordAgain.viewTreeObserver
        viewTreeObserver2.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                etPasswordAgain,
                this
            )
        )
    }

    override fun onKeyboardShown() {
        keyboardVisible = true
    }

    override fun onKeyboardHidden() {
        keyboardVisible = false
    }

    override fun onClick(view: View?) {
        // A null view gives a null id and returns early.
        val viewId = view?.id ?: return
        if (viewId == R.id.tvFinish) {
            val password1 = etPassword.text.toString()
            val password2 = etPasswordAgain.text.toString()
            // Checks run in order: "abc" gets 60102 even when the second entry differs, and the
            // blank check can only catch six or more whitespace characters, such as six spaces,
            // which get 60103.
            val checkResultId = when {
                password1.length < 6 -> 60102
                password1.isBlank() -> 60103
                password1 != password2 -> 60104
                else -> {
                    // The confirmed entry is stored in credentials.user before either request is
                    // sent.
                    AccountManager.getInstance().requestParams.credentials.user =
                        etPasswordAgain.text.toString()
                    if (baseApplication.settingsTertiary.getBoolean(
                            AppInitializer.getTranslatedString(
                                30060
                            ), false
                        )
                    ) {
                        // Builds a new UserCredentials with the six fields copied, so the payload
                        // is a separate object from requestParams.credentials.
                        val payload = AccountManager.getInstance().requestParams.credentials.let {
                            UserCredentials().apply {
                                secret = it.secret
                                path = it.path
                                token = it.token
                                port = it.port
                                host = it.host
                                user = it.user
                            }
                        }
                        viewModel.updateUserInfo(payload)
                    } else {
                        viewModel.subscribeRegister()
                    }
                    // Both paths open the VIP page and show the dialog; the return skips the
                    // toast, which is reached only with an error id.
                    viewModel.openVipPage(this)
                    loadingDialog.show()
                    return
                }
            }
            Toast.makeText(
                this,
                AppInitializer.getTranslatedString(checkResultId),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Nothing extra is saved or restored for this screen.
     */
    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(
                this,
                AppInitializer.getTranslatedString(60130),
                Toast.LENGTH_SHORT
            ).show()
            // Returning true consumes the back press, so the screen stays open and only the toast
            // appears.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // A touch while the keyboard is shown only hides the keyboard
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (keyboardVisible) {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            // Consuming the event keeps the touch from reaching super while the keyboard is being
            // hidden.
            true
        } else {
            super.onTouchEvent(event)
        }
    }
}
