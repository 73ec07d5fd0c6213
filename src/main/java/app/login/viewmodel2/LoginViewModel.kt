/*
 * Backs a login screen. Each query method starts an asynchronous call through AccountManager or
 * ApiClient, and its callback posts a Boolean into one of six b fields, which the screen reads
 * through the matching accessor methods. Some callbacks also write shared data into
 * SessionManager.UserSessionManager. parseIntent sets sourceType, which isFromScan reads, while
 * loginType is assigned from outside and, together with the token check, decides isOneTap.
 */
package app.login.viewmodel2

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.login.store.LoginRecordStore
import app.member.MemberStateManager
import app.module.ModuleManager
import app.auth.settings.AccountService
import app.net.call.ApiClient
import app.net.call.result.RBResponseBean
import app.session2.SessionData
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import h.o.a.a.a.b

class LoginViewModel : ViewModel() {
    /**
     * Each field has one accessor below, but queryLogin and queryBondStatus both post into
     * loginState, and fetchAppConfig posts into logoutResult.
     */
    private val loginState: b<Boolean> = b<Boolean>()
    private val loginResult: b<Boolean> = b<Boolean>()
    private val bindResult: b<Boolean> = b<Boolean>()
    private val unbindResult: b<Boolean> = b<Boolean>()
    private val logoutResult: b<Boolean> = b<Boolean>()
    private val queryResult: b<Boolean> = b<Boolean>()


    private val userManager: AccountManager
    /**
     * Written only by parseIntent and stays 0 until that call.
     */
    var sourceType: Int = 0
        private set
    /**
     * The default of -1 is neither 0 nor 133, so isOneTap stays false until a caller assigns
     * loginType.
     */
    var loginType: Int = -1

    init {
        this.userManager = AccountManager.getInstance()
    }

    /**
     * The result first goes to UserSessionManager.onDataLoaded, and then its success flag reaches
     * observers of onLogoutSuccess.
     */
    fun fetchAppConfig(app: BaseApplication) {
        ApiClient.fetchAdConfig { result: RBResponseBean<h.m.a.g.d> ->
            SessionManager.UserSessionManager.getInstance().onDataLoaded(app, result)
            this.logoutResult.postValue(result.isSuccess)
        }
    }

    fun hasLoggedAccount(): Boolean {
        return userManager.hasCompleteProfile()
    }

    fun isLogin(): b<Boolean> {
        return loginState
    }

    fun onLoginSuccess(): b<Boolean> {
        return loginResult
    }

    fun onBindSuccess(): b<Boolean> {
        return bindResult
    }

    fun onUnbindSuccess(): b<Boolean> {
        return unbindResult
    }

    fun onLogoutSuccess(): b<Boolean> {
        return logoutResult
    }

    fun onQuerySuccess(): b<Boolean> {
        return queryResult
    }

    fun isPlatformInstalled(app: BaseApplication): Boolean {
        return LoginRecordStore.getInstance().hasRecords(app)
    }

    /**
     * True only when parseIntent read exactly 20000 from the intent.
     */
    val isFromScan: Boolean
        get() = sourceType == 20000

    /**
     * Needs a valid token and a loginType of 0 or 133, so a valid token with loginType -1 gives
     * false.
     */
    val isOneTap: Boolean
        get() = userManager.isTokenValid && (loginType == 0
                || loginType == 133)

    val isFirstLantern: Boolean
        get() = MemberStateManager.getInstance().isMemberValid

    val isOldUser: Boolean
        get() = AccountManager.getInstance().needsProfile()

    /**
     * A failed response posts nothing, and a successful one with null data posts false.
     */
    private fun onQueryIdBindResult(response: RBResponseBean<Boolean>) {
        if (response.isSuccess) {
            loginResult.postValue(response.data == true)
        }
    }

    /**
     * The answer comes back through onQueryIdBindResult, so observers of onLoginSuccess see the
     * outcome.
     */
    fun submitLogin(loginType: Int, backendTokenId: String, accessToken: String?, expiresIn: String?) {
        userManager.submitVerification(loginType, backendTokenId, accessToken, expiresIn, this::onQueryIdBindResult)
    }

    /**
     * A null intent or a missing extra both give sourceType 0.
     */
    fun parseIntent(intent: Intent?) {
        sourceType = if (intent == null) 0 else intent.getIntExtra(
            AppInitializer.getTranslatedString(30688), 0
        )
    }

    /**
     * The GP JSON comes from the AccountService module, and only the request's success flag is
     * posted to bindResult.
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun submitGP(app: BaseApplication) {
        val gpJson =
            ModuleManager.getInstance().getModule(AccountService::class.java).getGpJson()
        val appId = app.getDataRepo().getAppId()
        val domain = app.getDataRepo().getAppVersion()
        ApiClient.submitPurchaseReceipt(
            appId, domain, gpJson
        ) { response: RBResponseBean<Any> -> bindResult.postValue(response.isSuccess) }
    }

    /**
     * Posts only whether the permission check succeeded, not any data it returned.
     */
    fun queryLogin() {
        userManager.checkPermission { response: RBResponseBean<Boolean> ->
            loginState.postValue(response.isSuccess)
        }
    }

    /**
     * queryResult receives true whether or not the response succeeded, so observers learn only
     * that the call finished, and SessionData is replaced only on success.
     */
    fun queryUserFlag() {
        ApiClient.fetchTaskConfig { response: RBResponseBean<h.m.a.l.c> ->
            if (response.isSuccess) {
                // When data is null, enabled falls back to false and label to an empty string
                // before the host is resolved.
                val enabled = response.data?.l() ?: false
                val label = response.data?.j() ?: ""
                val domainUrl: String =
                    app.session3.HostResolver.getInstance().resolveHost(label)
                val value = response.data?.k()?.d()
                val fullValue = domainUrl + value ?: ""
                val sessionData = SessionData()
                sessionData.label = label
                sessionData.isEnabled = enabled
                sessionData.value = fullValue
                SessionManager.UserSessionManager.getInstance().setData(sessionData)
            }
            queryResult.postValue(true)
        }
    }

    /**
     * Shares loginState with queryLogin, so an observer of isLogin cannot tell which of the two
     * calls posted a value.
     */
    fun queryBondStatus() {
        AccountManager.getInstance().syncAccount { response: RBResponseBean<Boolean> ->
            isLogin().postValue(
                response.isSuccess
            )
        }
    }

    /**
     * openSubpage1 through openSubpage10 differ only in the numeric key passed to
     * AppInitializer.getTranslatedString, and each hands the resolved string to
     * AnalyticsTracker.openPage.
     */
    fun openSubpage1(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30215))
    }

    fun openSubpage2(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30225))
    }

    fun openSubpage3(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30226))
    }

    fun openSubpage4(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30216))
    }

    fun openSubpage5(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30227))
    }

    fun openSubpage6(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30228))
    }

    fun openSubpage7(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30218))
    }

    fun openSubpage8(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30202))
    }

    fun openSubpage9(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30229))
    }

    fun openSubpage10(context: Activity) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30230))
    }

    /**
     * Unlike the openSubpage methods, this takes the application rather than an Activity and
     * passes no page string.
     */
    fun launchApp(app: BaseApplication) {
        AnalyticsTracker.openApp(app)
    }
}
