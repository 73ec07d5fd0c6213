/*
 * Screen where a user types an id and password and starts a login chain through HomeViewModel. The
 * back icon, password toggle, forgot-password text and login text all send their clicks to
 * onClick. The login click writes the typed values into the shared LoginRequestManager params,
 * shows the loading dialog and calls requestSession. Results arrive through the sessionResult,
 * profileResult and tokenStatus observers, and tokenStatus ends the flow by closing every activity
 * in ActivityStack. bindViews must run before setupListeners and observeViewModel, because both
 * use the lateinit views and dialogs it assigns.
 */
package kl.smxb.services_login.ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.activity.ActivityStack
import app.auth.settings.TimeTracker
import app.core.EditTextWatcher
import app.core.KeyboardVisibilityListener
import app.core.ToastHelper
import app.data.account.AccountManager
import app.core.resources.AppInitializer as Translations
import app.login.R
import login.messages.LoginMessages
import app.auth.AccountManager as LoginRequestManager
import app.login.store.LoginRecordStore
import app.login.viewmodel4.HomeViewModel
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.session2.SessionManager
import app.ui.activity.PortraitActivity
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingDialog
import app.analytics.payload.ReportPayload as RequestParams

class LoginIdActivity : PortraitActivity(), View.OnClickListener, EditTextWatcher.EditTextsListener, KeyboardVisibilityListener.KeyboardCallback {
    lateinit var ivBack: ImageView
    lateinit var etUserId: EditText
    lateinit var etPassword: EditText
    lateinit var tvForgotPassword: TextView
    lateinit var ivPasswordIsHide: ImageView
    lateinit var tvLogin: TextView
    lateinit var tvLoginWith: TextView

    /**
     * Nullable, but it is assigned in bindViews and onClick dereferences it with !!, so it depends
     * on bindViews having run first.
     */
    var emailDialog: ConfirmDialog? = null
    lateinit var loadingDialog: LoadingDialog

    /**
     * Created lazily on first access and scoped to this activity by ViewModelProvider.
     */
    val viewModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }

    /**
     * Set on the login click and saved to LoginRecordStore only when tokenStatus fires, so the
     * stored id is the submitted one and not whatever the field holds later.
     */
    var userId: String? = null
    /**
     * Written by the KeyboardVisibilityListener callbacks and read by onTouchEvent.
     */
    var keyboardShown: Boolean = false


    /**
     * The layout must be set before bindViews looks up views, and the listeners and observers need
     * those bound views.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_login_id)
        barColor.applyTo(this)

        bindViews()

        setupListeners()
        observeViewModel()
    }

    override fun onSaveState(savedInstanceState: Bundle) {

    }

    override fun onRestoreState(savedInstanceState: Bundle) {

    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    fun bindViews() {

        emailDialog = ConfirmDialog(this, 3503)
        emailDialog!!.setTitleText(Translations.getTranslatedString(60093))
        emailDialog!!.setTipText(Translations.getTranslatedString(60094))
        // The email line is set only when SessionManager has current data; otherwise it is left
        // unset here.
        SessionManager.getInstance().currentData?.let { emailDialog!!.setEmailText(it.officialEmail) }
        loadingDialog = LoadingDialog(this)
        loadingDialog.setText(Translations.getTranslatedString(60092))

        ivBack = findViewById(R.id.ivBack)

        etUserId = findViewById(R.id.userIdInput)
        etPassword = findViewById(R.id.passwordInput)

        ivPasswordIsHide = findViewById(R.id.passwordToggle)

        tvForgotPassword = findViewById(R.id.forgotPasswordText)
        tvLogin = findViewById(R.id.loginText)
        tvLoginWith = findViewById(R.id.loginWithText)

        tvLoginWith.text = Translations.getTranslatedString(60095)
        tvLogin.text = Translations.getTranslatedString(60096)
        etUserId.hint = Translations.getTranslatedString(60097)
        etPassword.hint = Translations.getTranslatedString(60098)
        tvForgotPassword.text = Translations.getTranslatedString(60093)


        // Prefills the id saved by the tokenStatus observer during an earlier login.
        etUserId.setText(LoginRecordStore.getInstance().getLastUserId(baseApplication))
    }

    fun setupListeners() {
        ivBack.setOnClickListener(this)
        ivPasswordIsHide.setOnClickListener(this)
        tvForgotPassword.setOnClickListener(this)
        tvLogin.setOnClickListener(this)

        // The id field is watched only if it is still empty after the prefill. For example, with a
        // saved id, the list holds just etPassword, so only the password decides whether login is
        // enabled.
        val textViewList = ArrayList<TextView>()
        if (etUserId.text.toString().isEmpty()) {
            textViewList.add(etUserId)
        }
        textViewList.add(etPassword)
        EditTextWatcher.getInstanceLazy().bind(this, textViewList)

        // Each field registers its own KeyboardVisibilityListener, with this activity as the
        // callback.
        etPassword.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(etPassword,this)
        )

        etUserId.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(etUserId,this)
        )
    }

    /**
     * Called by EditTextWatcher; the login text acts as the button and stays disabled until the
     * watched fields are ready.
     */
    override fun onStateChanged(allTextReady: Boolean) {
        tvLogin.isEnabled = allTextReady
    }

    override fun onKeyboardShown() {
        keyboardShown = true
    }

    override fun onKeyboardHidden() {
        keyboardShown = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.passwordToggle -> {
                // The selected state means visible: when selected, the password shows as plain
                // text; when unselected, it is masked.
                ivPasswordIsHide.isSelected = !ivPasswordIsHide.isSelected
                etPassword.transformationMethod = if (ivPasswordIsHide.isSelected)
                    HideReturnsTransformationMethod.getInstance() else
                    PasswordTransformationMethod.getInstance()
                // Puts the cursor back at the end after the transformation method is swapped.
                etPassword.setSelection(etPassword.text.length)
            }
            R.id.forgotPasswordText -> {
                emailDialog!!.show()
            }
            R.id.loginText -> {
                // Mutates the shared params object in place. The session holds the typed id as
                // sessionId and the password text in region, while account, profile and app are
                // set to null.
                val sessionParams = LoginRequestManager.getInstance().requestParams
                val sessionInfo = RequestParams.SessionInfo()
                userId = etUserId.text.toString()
                sessionInfo.sessionId = userId
                sessionInfo.region = etPassword.text.toString()
                sessionParams.session = sessionInfo
                sessionParams.account = null
                sessionParams.profile = null
                sessionParams.app = null
                loadingDialog.show()

                // requestSession starts the chain whose outcome comes back through sessionResult.
                viewModel.requestSession()
                viewModel.openAboutPage(this)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While the keyboard is open, a touch elsewhere only closes it
        if (keyboardShown) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
            return true
        }
        return super.onTouchEvent(event)
    }

    fun observeViewModel() {
        // On success, requestSession is called again. On failure, the loading dialog is closed and
        // a translated toast is shown, and the user stays on this screen.
        viewModel.sessionResult.observe(this) { isSuccess ->

            if (isSuccess) {
                viewModel.requestSession()
            } else {
                loadingDialog.dismiss()
                ToastHelper.showToast(this, Translations.getTranslatedString(60129))
            }
        }

        // Both branches fall through to initSdk, so it runs after success and failure alike. On
        // failure, the error uses the profile's httpOrServerType, or 0 when there is no profile.
        viewModel.profileResult.observe(this) { isSuccess ->
            if (isSuccess) {
                viewModel.openFeedback(this)
                viewModel.fetchProfile()
            } else {
                viewModel.openUserGuide(this)
                val profile = AccountManager.getInstance().getProfile()
                LoginMessages.showLoginError(this, profile?.httpOrServerType ?: 0)
                loadingDialog.dismiss()
            }
            viewModel.initSdk(baseApplication)
        }

        // Reacts to any emitted value. It finishes every activity in ActivityStack, stores userId,
        // sets TimeTracker to not running and reports a start event for this activity, then
        // finishes this activity as well.
        viewModel.tokenStatus.observe(this) {
            loadingDialog.dismiss()
            ActivityStack.getActivities().forEach {
                it.finish()
            }

            LoginRecordStore.getInstance().setLastUserId(baseApplication, userId)

            ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)

            ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)

            finish()
        }
    }

    /**
     * Asks the view model to open the account page, passing this activity, from the first-resume
     * hook.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        viewModel.openAccountPage(this)
    }

}
