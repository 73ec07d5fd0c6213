/*
 * Runs the startup screen. It registers as the initializer's listener, starts initialization, and
 * waits for onCommitResult, which posts true to successResult; that reaches onLaunchReady and then
 * tryNavigate. navigateNext chooses a destination from RedeemViewModel state, either an activity
 * or a page opened through the view model, and finishes unless a visitor login is still pending. A
 * second set of handlers observes AccountBindViewModel events and calls its login, bind and
 * visitor-login methods. The screen also has an optional invitation-code row whose redeem result
 * shows a toast, and it swallows touches while the soft keyboard is open.
 */
package com.telribex.wowbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import app.lib.account.auth.AccountManager
import app.login.viewmodel3.AccountBindViewModel
import app.splash.ad.OpenAdManager
import app.ui.activity.PortraitBaseActivity
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.module.picker.PickerModule
import app.auth.login.SocialLoginView
import app.auth.settings.TimeTracker
import app.activity.ActivityStack
import app.module.lifecycle2.OrientationWatcher
import app.data.account.UserSession
import app.net.call.result.Response
import app.session2.SessionManager
import app.lib.common.stats.tracker.ActivityTracker
import app.lib.common.stats.tracker.ShareHelper

import app.core.KeyboardVisibilityListener
import app.core.ToastHelper
import app.main.AppInitializer
import app.core.resources.AppInitializer.getTranslatedString
import app.main.RedeemViewModel
import kl.smxb.m_me.ui.activity.SCLinkedActivity
import kl.smxb.m_new_view.main.revv.Main2Activity

class SCSplashActivity : PortraitBaseActivity(), AppInitializer.InitListener,
    KeyboardVisibilityListener.KeyboardCallback {

    /**
     * Both view models are created on first access through a ViewModelProvider scoped to this
     * activity, so the observers and the navigation checks share one instance of each.
     */
    val mainViewModel by lazy { ViewModelProvider(this).get(RedeemViewModel::class.java) }
    val launchViewModel by lazy { ViewModelProvider(this).get(AccountBindViewModel::class.java) }

    lateinit var clInvitationCode: ConstraintLayout
    lateinit var etInvitationCode: EditText
    lateinit var tvExchange: TextView
    /**
     * Set by the KeyboardVisibilityListener callbacks and read by dispatchTouchEvent.
     */
    var softKeyboardOpen = false
    /**
     * Set in onInitView; onCommitResult subtracts it from the current time to get how long
     * initialization took for this screen.
     */
    var startTime2: Long = 0

    /**
     * Casts on every access and throws ClassCastException if the app's Application is a different
     * class.
     */
    val comicApplication: SComicApplication
        get() = application as SComicApplication

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }


    /**
     * Every successResult emission arrives here, and onCommitResult posts only true.
     * setEnabled(false) and markDone() run before tryNavigate, which continues only when isDone()
     * is true and isEnabled() is false.
     */
    fun onLaunchReady(success: Boolean) {
        initAnalytics()
        mainViewModel.setEnabled(false)
        mainViewModel.markDone()
        ModuleManager.getInstance().getModule(SocialLoginView::class.java).hasAccount()
        mainViewModel.readClipboard(this@SCSplashActivity)
        tryNavigate()
    }

    /**
     * On failure, the backend token stored by onExchangeClicked is cleared before the message
     * shows.
     */
    fun showResultToast(success: Boolean) {
        val message: String
        if (success) {
            message = getTranslatedString(60026)
        } else {
            AccountManager.getInstance().backendToken = null
            message = getTranslatedString(60024)
        }
        ToastHelper.showToast(this, message)
    }

    fun onExchangeClicked(v: View) {
        val input = etInvitationCode.text.toString()
        // Blank or whitespace-only input shows a toast and stores no token.
        if (input.isBlank()) {
            ToastHelper.showToast(this, getTranslatedString(60023))
            return
        }
        val token = mainViewModel.extractCode(mainViewModel.decodeCode(input))
        // The token is stored before redeem so that the failure branch of showResultToast can
        // clear it.
        AccountManager.getInstance().backendToken = token
        mainViewModel.redeem(token)
    }

    /**
     * Without a login, the splash opens the privacy page, notifies PickerModule with 0, and
     * finishes.
     */
    fun onSplashDecision(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            mainViewModel.openTerms(this@SCSplashActivity)
            launchViewModel.queryBindId()
        } else {
            mainViewModel.openPrivacy(this@SCSplashActivity)
            ModuleManager.getInstance().getModule(PickerModule::class.java)
                .onPickerHide(this@SCSplashActivity, 0)
            finish()
        }
    }

    /**
     * The branch depends on SessionManager.isInitialized, and openLogin runs in both cases.
     */
    fun onSessionChecked(isVisitor: Boolean) {
        if (SessionManager.getInstance().isInitialized) {
            launchViewModel.login(comicApplication)
            ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)
        } else {
            launchViewModel.bindThirdAccount(baseApplication)
        }
        mainViewModel.openLogin(this.comicApplication)
    }

    /**
     * Starts login and stops the TimeTracker, the same steps as the initialized branch of
     * onSessionChecked.
     */
    fun onOfflineChecked(isBound: Boolean) {
        launchViewModel.login(comicApplication)
        ModuleManager.getInstance().getModule(TimeTracker::class.java).setRunning(false)
    }

    /**
     * Reports the activity start to ActivityEventModule and then finishes, whatever the argument.
     */
    fun onRedirectRequested(shouldRedirect: Boolean) {
        ModuleManager.getInstance().getModule(ActivityEventModule::class.java)
            .onActivityStart(this)
        finish()
    }

    fun initAnalytics() {
        OpenAdManager.getInstance().start(comicApplication)
    }

    /**
     * Proceeds when the view model is done or no longer loading. Clearing the listener first stops
     * further initializer callbacks from reaching this activity. pendingStep stays 0 unless the
     * last branch defers a step.
     */
    fun navigateNext(step: Int) {
        if (mainViewModel.isDone() || !mainViewModel.isLoading()) {
            comicApplication.initializer.setListener(null)
            var pendingStep = 0
            // A redeemable state opens an activity: SCLinkedActivity for a VIP without premium,
            // otherwise Main2Activity for members and MainActivity for everyone else.
            if (mainViewModel.isRedeemable()) {
                val intent: Intent
                if (!mainViewModel.isPremium() && mainViewModel.isVip()) {
                    mainViewModel.openServicePage(this)
                    intent = Intent(this, SCLinkedActivity::class.java)
                    intent.putExtra(getTranslatedString(30835), false)
                } else {
                    intent = if (UserSession.getInstance().isMember) {
                        Intent(this, Main2Activity::class.java)
                    } else {
                        Intent(this, MainActivity::class.java)
                    }
                }
                startActivity(intent)
            } else if (mainViewModel.checkVipAuth()) {
                // openRangePage receives secondary before primary, and the picker is shown with
                // secondary.
                val primary = mainViewModel.primaryCode
                val secondary = mainViewModel.secondaryCode
                mainViewModel.openRangePage(this, secondary, primary)
                ModuleManager.getInstance().getModule(PickerModule::class.java)
                    .onPickerShow(this, secondary)
            } else {
                // If isTrial() is false, the target is 130, and with no authenticated social login
                // pendingStep becomes 130 while the picker stays hidden. If isTrial() is true, the
                // target is 133 and the picker is always shown.
                val target = if (mainViewModel.isTrial()) 133 else 130
                mainViewModel.openRangePage(this, target, target)
                if (target != 130 || ModuleManager.getInstance()
                        .getModule(SocialLoginView::class.java).isAuthenticated()
                ) {
                    ModuleManager.getInstance().getModule(PickerModule::class.java)
                        .onPickerShow(this, target)
                } else {
                    pendingStep = target
                }
            }
            // Only a deferred 130 keeps the activity open, for visitorLogin, so the visitorEvent
            // observer can still run; every other route finishes here.
            if (pendingStep == 130) {
                launchViewModel.visitorLogin()
            } else {
                finish()
            }
        }
    }

    /**
     * These observers are bound to this activity's lifecycle, so they stop receiving values once
     * it is destroyed.
     */
    fun observeMainViewModel() {
        mainViewModel.successResult.observe(this) { success ->
            onLaunchReady(success)
        }
        mainViewModel.redeemState.observe(this) { success ->
            showResultToast(success)
        }
    }

    fun observeLaunchViewModel() {
        launchViewModel.loginEvent.observe(this) { success ->
            onSplashDecision(success)
        }
        launchViewModel.bindIdEvent().observe(this) { success ->
            onSessionChecked(success)
        }
        launchViewModel.visitorEvent.observe(this) { success ->
            onOfflineChecked(success)
        }
        launchViewModel.bindEvent.observe(this) { success ->
            onRedirectRequested(success)
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {}
    override fun saveInstanceState(savedInstanceState: Bundle) {}
    override fun onProgress(current: Int, total: Int) {
    }

    /** The splash has no log-in prompt of its own: it routes once onCommitResult arrives. */
    override fun onLoginRequired() {
    }

    /**
     * The initializer calls this through the listener set in onInitView. postValue hands the value
     * to the main thread, so onLaunchReady runs there even if this callback arrives on another
     * thread.
     */
    override fun onCommitResult(result: Response<Boolean>?) {
        mainViewModel.openOrderPage(
            this@SCSplashActivity,
            System.currentTimeMillis() - this.startTime2
        )
        mainViewModel.handleResponse(result)
        mainViewModel.successResult.postValue(true)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // While the keyboard is open, a touch only hides it and is consumed, so it never reaches
        // the views underneath.
        return if (softKeyboardOpen) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            true
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    override fun initStatusBar() {}

    /**
     * Replaces the base back handling with openExitPage and does not call super.
     */
    public override fun superOnBackPressed() {
        mainViewModel.openExitPage()
    }

    override fun onKeyboardShown() {
        softKeyboardOpen = true
    }

    override fun onKeyboardHidden() {
        softKeyboardOpen = false
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.nqxbu)
        startTime2 = System.currentTimeMillis()
        ShareHelper.register(this)
        ActivityTracker.register(this)
        mainViewModel.openHelpPage(this)
        // The listener is set before initialize so that callbacks from initialization reach this
        // activity.
        comicApplication.initializer.setListener(this)
        mainViewModel.reset()
        // SComicApplication.onCreate already calls initialize(this, true, false). Here the second
        // argument follows isInitialized(), and the third is true in both branches.
        if (comicApplication.initializer.isInitialized()) {
            comicApplication.initializer.initialize(comicApplication, true, true)
            mainViewModel.openAboutPage(this)
        } else {
            comicApplication.initializer.initialize(comicApplication, false, true)
        }
        // Observers attach after initialize, but a value posted in between is still delivered,
        // because LiveData hands its latest value to a newly active observer.
        observeMainViewModel()
        observeLaunchViewModel()

        clInvitationCode = findViewById(R.id.dbyrnczjooary)
        etInvitationCode = findViewById(R.id.bxiggqv)
        tvExchange = findViewById(R.id.gbvgdlb)
        findViewById<ContentLoadingProgressBar>(R.id.zrniuwywtgkx)
        etInvitationCode.hint = getTranslatedString(60021)
        tvExchange.text = getTranslatedString(60022)
        // The invitation code row is shown only when the flag is saved and the session is not enabled
        var flag = true
        var useFlag = comicApplication.hasSavedFlag()
        if (!(useFlag && !SessionManager.getInstance().isEnabled)) {
            flag = false
        }
        clInvitationCode.setVisibility(if (flag) 0 else 8)
        tvExchange.setOnClickListener(View.OnClickListener { v: View ->
            onExchangeClicked(
                v
            )
        })
        // Layout changes of the input field drive onKeyboardShown and onKeyboardHidden, which
        // toggle softKeyboardOpen.
        etInvitationCode.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                etInvitationCode,
                this
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The watcher's changes are reset before super.onCreate runs.
        val watcher = OrientationWatcher.getInstance()
        watcher.resetChanges()
        super.onCreate(savedInstanceState)
    }

    /**
     * Both onLaunchReady and the default-argument calls go through this check; step is passed on
     * unchanged.
     */
    fun tryNavigate(step: Int = 0) {
        if (mainViewModel.isDone() && !mainViewModel.isEnabled()) {
            navigateNext(step)
        }
    }

    companion object {
        /**
         * With newTask, the tracked activities are cleared and a launch flag is added before the
         * splash starts; without it, the intent is started as it is.
         */
        fun startWithData(
            activity: Activity, data1: String, data2: String, data3: String,
            newTask: Boolean = false,
        ) {
            val intent = Intent(activity, SCSplashActivity::class.java)
            if (newTask) {
                ActivityStack.clearActivities()
                intent.addFlags(32768)
            }
            activity.startActivity(intent)
        }

        /**
         * Always clears the tracked activity stack and adds two launch flags, unlike the default
         * path of startWithData.
         */
        fun start(activity: Activity) {
            ActivityStack.clearActivities()
            val intent = Intent(activity, SCSplashActivity::class.java)
            intent.addFlags(32768)
            intent.addFlags(268435456)
            activity.startActivity(intent)
        }
    }
}
