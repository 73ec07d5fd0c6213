/*
 * Starts account, configuration and purchase requests and posts each outcome as a Boolean into one
 * of six private holders that observers read under public names. The synchronous checks read
 * AccountManager, LoginRecordStore and MemberManager state plus two fields set from outside:
 * loginType, which updateLoginType fills from the launching intent, and pendingRequestCode.
 * isInQueue and hasVisitedViewfinder therefore give meaningful answers only after those fields are
 * set. The openLink methods only resolve a translated string and hand it to AnalyticsTracker, and
 * they keep no state.
 */
package app.login.viewmodel3

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.auth.settings.AccountService
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.login.store.LoginRecordStore
import app.data.account.AccountManager as MemberManager
import app.module.ModuleManager
import app.net.HostResolver
import app.net.call.ApiClient
import app.session2.SessionData
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import kl.smxb.base.net.data.zbeans.RBResponseBean

/**
 * Each private source is published under a different public name. sdoaBindStatus gets the
 * requestLoginStatus results. loginStatus gets the queryQueueStatus and refreshLoginStatus
 * results. isSpecifiedAreaSource gets the requestThirdLogin results. hasVisitedViewfinderSource
 * gets the requestBindInfo results.
 */
open class LoginViewModel : ViewModel() {
    /**
     * Set by updateLoginType; stays 0 until then, and also becomes 0 when there is no intent or no
     * extra.
     */
    var loginType = 0
    /**
     * Cached AccountManager used by most checks and requests here; needAuth and refreshLoginStatus
     * call getInstance again instead.
     */
    private val accountModel = AccountManager.getInstance()
    /**
     * Each public val below is the same object as the private holder before it, only under another
     * name, so observers of the public name see whatever the callbacks write to the private one.
     */
    private val loginStatusSource = h.o.a.a.a.b<Boolean>()
    val sdoaBindStatus: h.o.a.a.a.b<Boolean> = loginStatusSource
    private val bindStatusSource = h.o.a.a.a.b<Boolean>()
    val loginStatus: h.o.a.a.a.b<Boolean> = bindStatusSource
    private val userInfoSource = h.o.a.a.a.b<Boolean>()
    val isSpecifiedAreaSource: h.o.a.a.a.b<Boolean> = userInfoSource
    private val queryBindSource = h.o.a.a.a.b<Boolean>()
    val isInQueueSource: h.o.a.a.a.b<Boolean> = queryBindSource
    private val thirdLoginSource = h.o.a.a.a.b<Boolean>()
    val hasVisitedViewfinderSource: h.o.a.a.a.b<Boolean> = thirdLoginSource
    /**
     * requestUserInfo writes true here after every answer, success or not, so it marks that the
     * request ended rather than its outcome.
     */
    private val queueCheckedSource = h.o.a.a.a.b<Boolean>()
    val queueCheckedLiveData: h.o.a.a.a.b<Boolean> = queueCheckedSource
    /**
     * Starts at -1; hasVisitedViewfinder accepts only 0 or 0x85 (133), so the default never
     * passes.
     */
    var pendingRequestCode = -1

    fun openAppDetail(app: BaseApplication) {
        AnalyticsTracker.openAppPage(app)
    }

    fun openLinkOne(context: Activity) {
        // Each openLink method resolves a fixed id through AppInitializer.getTranslatedString and
        // passes the string with the Activity to AnalyticsTracker.openLink; only the id differs
        // between them.
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30202))
    }

    fun openLinkTwo(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30217))

    }

    fun openLinkThree(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30229))

    }

    fun openLinkFour(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30230))
    }

    fun requestBindInfo(app: BaseApplication) {
        ApiClient.fetchAdConfig { result ->
            run {
                // The result goes to SessionManager even when it failed, and before the flag is
                // posted, so a hasVisitedViewfinderSource observer runs after onDataLoaded has
                // seen it.
                SessionManager.getInstance().onDataLoaded(app, result)
                thirdLoginSource.postValue(result.isSuccess)
            }
        }
    }

    fun isAccountAssociated(): Boolean {
        return accountModel.hasCompleteProfile()
    }

    fun isSpecifiedArea(app: BaseApplication): Boolean {
        return LoginRecordStore.getInstance().hasRecords(app)
    }

    fun isInQueue(): Boolean {
        // True only when the intent carried 20000; before updateLoginType runs it is always false.
        return loginType == 20000
    }

    fun hasVisitedViewfinder(): Boolean {
        // Needs both a valid token and a pendingRequestCode of 0 or 133; with the default -1 it is
        // false whatever the token.
        return accountModel.isTokenValid() && (pendingRequestCode == 0x0 || pendingRequestCode == 0x85)
    }

    fun hasVisitedLogin(): Boolean {
        return MemberManager.getInstance().isMemberValid
    }

    /** Whether a session is held, so a screen opened for a result may just return it. */
    fun isThirdLoginEnabled(): Boolean = accountModel.isAccountReady()

    fun needAuth(): Boolean {
        return AccountManager.getInstance().needsProfile()
    }

    private fun onQueryIdBindResult(result: RBResponseBean<Boolean>) {
        // A failed result posts nothing, so loginStatus observers get no event then; a success
        // whose data is null posts false.
        if (result.isSuccess) bindStatusSource.postValue(result.data == true)
    }

    fun queryQueueStatus(
        idType: Int,
        backendTokenId: String,
        phone: String?,
        randomID: String?,
    ) {
        // Only a successful login reaches loginStatus, through onQueryIdBindResult; phone and
        // randomID may be null.
        accountModel.login(idType, backendTokenId, phone, randomID) { result ->
            run {
                onQueryIdBindResult(result)
            }
        }
    }

    fun updateLoginType(intent: Intent?) {
        // The extra's key is looked up each call; a null intent or a missing extra both give 0.
        loginType = intent?.getIntExtra(AppInitializer.getTranslatedString(30688), 0x0) ?: 0
    }

    /**
     * Declares reflective exceptions for Java callers; Kotlin callers are not forced to handle
     * them.
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun requestThirdLogin(app: BaseApplication) {
        val gpJson =
            ModuleManager.getInstance().getModule(AccountService::class.java).settingsJson;
        val factor: String = app.getDataRepo().conversionJsonData
        val envIndex = app.getDataRepo().attributionJsonData
        // Sends the AccountService settings JSON and the two strings from the app's data repo
        // together in a single call.
        ApiClient.submitPurchaseReceipt(factor, envIndex, gpJson) { result ->
            run {
                // Posts only whether the call succeeded, not its data.
                userInfoSource.postValue(result.isSuccess)
            }
        }
    }

    fun requestLoginStatus() {
        accountModel.checkPermission { result ->
            run {
                loginStatusSource.postValue(result.isSuccess)
            }
        }
    }

    fun requestUserInfo() {
        ApiClient.fetchTaskConfig { result ->
            run {
                if (result.isSuccess) {
                    // On success a SessionData is built from the result: enabled falls back to
                    // false and label to empty text when data is null.
                    val active = result.data?.getIsEnabled() ?: false
                    val channelLabel = result.data?.getLabel() ?: ""
                    val channelName = HostResolver.resolveHost(channelLabel)
                    val scope = result.data?.getSettings()?.getStreet()
                    // The stored value is the host resolved from the label followed by the street
                    // text.
                    val platform = channelName + scope
                    val sessionData = SessionData()
                    sessionData.label = channelLabel
                    sessionData.enabled = active
                    sessionData.value = platform
                    SessionManager.getInstance().setData(sessionData)
                }
                // Posted in both branches, so observers learn the call ended even when nothing was
                // stored.
                queueCheckedSource.postValue(true)
            }
        }
    }

    /**
     * Signs in again with the held session; the outcome goes where a log-in's does (loginStatus),
     * since the sdoaBindStatus observer calls this on success.
     */
    fun refreshLoginStatus() {
        AccountManager.getInstance().refreshPermission { result ->
            run {
                bindStatusSource.postValue(result.isSuccess)
            }
        }
    }

    fun openLinkFive(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30215))
    }

    fun openLinkSix(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30225))
    }

    fun openLinkSeven(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30226))
    }

    fun openLinkEight(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30219))
    }

    fun openLinkNine(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30221))
    }

    fun openLinkTen(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30222))
    }

    fun openLinkEleven(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30216))
    }

    fun openLinkTwelve(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30227))
    }

    fun openLinkThirteen(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30228))
    }

    fun openLinkFourteen(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30220))
    }

    fun openLinkFifteen(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30223))
    }

    fun openLinkSixteen(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30224))
    }

    fun openLinkSeventeen(context: Activity) {
        AnalyticsTracker.openLink(context, AppInitializer.getTranslatedString(30218))
    }

}
