/*
 * Lets the signed-in account redeem an invitation code in two server steps, with a loading dialog
 * covering the whole round trip. onCreate must bind views first, then wire listeners, then observe
 * the view model, because the click and result handlers read lateinit fields set by initViews. A
 * click on the exchange button calls verifyCode. A true verifyCodeResult leads to bindPhone, and
 * bindResult then ends the flow. While the soft keyboard is up, every touch is swallowed to close
 * it. Leaving the screen always clears the account, and the member flags decide where navigation
 * goes next.
 */
package kl.smxb.m_me.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.data.account.AccountManager
import app.ui.activity.PortraitActivity
import app.module.event.ActivityEventModule
import app.module.ModuleManager
import app.activity.ActivityStack
import app.core.resources.AppInitializer
import app.core.KeyboardVisibilityListener
import app.core.ToastHelper
import app.ui.dialog.LoadingDialog
import app.modules.me.LayoutIds
import app.modules.me.ViewIds
import app.me.viewmodel.VerifyCodeViewModel

class SCInvitationCodeActivity : PortraitActivity(), KeyboardVisibilityListener.KeyboardCallback {

    /**
     * Scoped to this activity by ViewModelProvider(this), so both observers and
     * verifyCode/bindPhone talk to the same instance; created on first access.
     */
    val viewModel: VerifyCodeViewModel by lazy {
        ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
    }
    lateinit var ivBack: ImageView
    lateinit var tvInvitationCodeTitle: TextView
    lateinit var tvDrawable: TextView
    lateinit var tvAppName: TextView
    lateinit var tvInvitationCodeCenter: TextView
    lateinit var tvAccountId: TextView
    lateinit var tvUserId: TextView
    lateinit var tvInvitationCode: TextView
    lateinit var etInvitationCode: EditText
    lateinit var tvExchange: TextView
    lateinit var tvExchangeInstructions: TextView
    lateinit var tvInstructions1: TextView
    lateinit var tvInstructions2: TextView
    lateinit var tvInstructions3: TextView
    /**
     * Shown once per exchange attempt and dismissed by whichever result handler ends the flow: a
     * failed check or the bind result.
     */
    lateinit var loadingDialog: LoadingDialog

    /**
     * Set only through the KeyboardCallback methods below and read by dispatchTouchEvent; starts
     * false, so touches pass through until the listener reports the keyboard.
     */
    var keyboardShown = false

    /**
     * Routes the system back action through finishWithNavigation, so it clears the account the
     * same way the back icon does.
     */
    override fun superOnBackPressed() {
        finishWithNavigation()
    }

    private fun handleBackClick(view: View?) {
        finishWithNavigation()
    }

    /**
     * Rejects empty or whitespace-only input with a toast before any request, but sends non-blank
     * text untrimmed: "   " is refused, while " ab " is sent as " ab ".
     */
    private fun handleExchangeClick(view: View?) {
        val verifyCode =  etInvitationCode.text.toString()
        if (verifyCode.isBlank()) {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60023))
            return
        }
        loadingDialog.show()
        viewModel.verifyCode(verifyCode)
    }

    /**
     * On success the dialog is left open because bindPhone continues the same request chain;
     * handleExchangeResult closes it later.
     */
    private fun handleCodeCheckResult(isCorrect: Boolean) {
        if (isCorrect) {
            viewModel.bindPhone(etInvitationCode.text.toString())
        } else {
            loadingDialog.dismiss()
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60025))
        }
    }

    /**
     * Both outcomes close the dialog; only success empties the field, so a failed code stays there
     * to be edited.
     */
    private fun handleExchangeResult(isCorrect: Boolean) {
        loadingDialog.dismiss()
        if (isCorrect) {
            etInvitationCode.setText("")
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60026))
        } else {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60024))
        }
    }

    fun initListeners() {
        ivBack.setOnClickListener { view ->
            handleBackClick(view)
        }

        tvExchange.setOnClickListener { view ->
            handleExchangeClick(view)
        }

        // The listener checks layout changes on the field's view tree and reports through
        // onKeyboardShown/onKeyboardHidden, which keep keyboardShown in step.
        etInvitationCode.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(etInvitationCode, this))
    }

    // Implement KeyboardCallback methods
    override fun onKeyboardShown() {
        keyboardShown = true
    }

    override fun onKeyboardHidden() {
        keyboardShown = false
    }

    /**
     * Both observers are tied to this activity's lifecycle, so results are delivered only while it
     * is at least started.
     */
    fun observeViewModel() {
        viewModel.bindResult.observe(this) { code ->
            handleExchangeResult(code)
        }
        viewModel.verifyCodeResult.observe(this) { result ->
            handleCodeCheckResult(result)
        }
    }

    fun initViews() {
        ivBack = findViewById(ViewIds.iv_invitation_back)
        tvInvitationCodeTitle = findViewById(ViewIds.tv_invitation_code_title)
        tvDrawable = findViewById(ViewIds.tv_drawable)
        tvAppName = findViewById(ViewIds.tv_app_name)

        tvInvitationCodeCenter = findViewById(ViewIds.tv_invitation_code_center)
        tvAccountId = findViewById(ViewIds.tv_account_id)
        tvUserId = findViewById(ViewIds.tv_user_id)
        tvInvitationCode = findViewById(ViewIds.tv_invitation_code)
        etInvitationCode = findViewById(ViewIds.et_invitation_code)
        tvExchange = findViewById(ViewIds.tv_exchange)
        tvExchangeInstructions = findViewById(ViewIds.tv_exchange_instructions)
        tvInstructions1 = findViewById(ViewIds.tv_instructions1)
        tvInstructions2 = findViewById(ViewIds.tv_instructions2)
        tvInstructions3 = findViewById(ViewIds.tv_instructions3)

        // tvDrawable is bound only to be hidden here; nothing else on this screen uses it.
        tvDrawable.visibility = View.GONE

        tvInvitationCodeTitle.text = AppInitializer.getTranslatedString(60420)
        tvAppName.text = AppInitializer.getTranslatedString(30823)
        tvInvitationCodeCenter.text = AppInitializer.getTranslatedString(60422)
        tvAccountId.text = AppInitializer.getTranslatedString(60423)
        // Unlike the other labels, this shows the raw account id from AccountManager rather than a
        // translated string.
        tvUserId.text = AccountManager.getInstance().accountId
        tvInvitationCode.text = AppInitializer.getTranslatedString(60421)
        etInvitationCode.setHint(AppInitializer.getTranslatedString(60021))
        tvExchange.text = AppInitializer.getTranslatedString(60022)
        tvExchangeInstructions.text = AppInitializer.getTranslatedString(60424)
        tvInstructions1.text = AppInitializer.getTranslatedString(60425)
        tvInstructions2.text = AppInitializer.getTranslatedString(60426)
        tvInstructions3.text = AppInitializer.getTranslatedString(60427)

        loadingDialog = LoadingDialog(this)
    }

    override fun saveInstanceState(savedInstanceState: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    // While the keyboard is shown, a touch only hides it
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true consumes the whole event, so no view receives it. The first touch while
        // the keyboard is up only hides it, and later touches work normally once the listener
        // reports it hidden.
        return if (keyboardShown) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Both branches clear the account, and finish() then closes this screen in either case.
     */
    fun finishWithNavigation() {
        val instance = AccountManager.getInstance()
        val isMember = instance.isMember
        val memberFlags = instance.memberFlags
        // The stack is reset only for a non-member whose flag 1 maps to true: every other activity
        // is finished and the activity event module is told this one started. Otherwise, for
        // example when isMember is true, ordinary back handling runs.
        if (!isMember && memberFlags.containsKey(1) && memberFlags[1] == true) {
            instance.clearAccount()
            ActivityStack.finishAllExcept(this)
            ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
        } else {
            instance.clearAccount()
            // Calls the parent's version directly. Calling this class's own override would reenter
            // finishWithNavigation.
            super.superOnBackPressed()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_invitation_code)
        // Must come before initListeners and observeViewModel, which touch the lateinit views and
        // loadingDialog.
        initViews()
        initListeners()
        observeViewModel()
    }
}
