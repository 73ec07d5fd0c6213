/*
 * Holds one LiveData per server call of the set-password step, so the screen can tell which
 * request finished. Each call hands its work to ApiClient or AccountManager and posts only whether
 * it succeeded; no result data is kept. loginMode is the only other state. It must be read from
 * the launching intent with readLoginMode before isLoginModeGoogle means anything.
 */
package app.login.viewmodel4

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.auth.settings.AccountService
import app.base.BaseApplication
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.net.call.ApiClient
import app.shared.viewmodel.AnalyticsTracker
import sdk.model.data.common.UserCredentials

/**
 * The set-password step (PasswordActivity). [subscribeRegister] sends the chosen password with the
 * account's credentials and posts the outcome to [registerStatusLive]; [updateUserInfo] sends
 * changed credentials and posts to [registerResult]. [requestVipLogin] checks the signed-in
 * account with the server ([vipStatus]); [loginWithGooglePlay] sends the pending Google Play
 * orders ([googleStatus]).
 */
class LoginViewModel : ViewModel() {
    private val googleSource = MutableLiveData2<Boolean>()
    val googleStatus: LiveData<Boolean> = googleSource
    private val registerSource = MutableLiveData2<Boolean>()
    val registerResult: LiveData<Boolean> = registerSource
    private val registerStatusSource = MutableLiveData2<Boolean>()
    val registerStatusLive: LiveData<Boolean> = registerStatusSource
    private val sessionSource = MutableLiveData2<Boolean>()
    val sessionStatus: LiveData<Boolean> = sessionSource
    private val vipSource = MutableLiveData2<Boolean>()
    val vipStatus: LiveData<Boolean> = vipSource

    /** How the screen was opened (intent key 30688); 1 is a Google log-in. */
    var loginMode = 0
        /**
         * Set only through readLoginMode.
         */
        private set

    val isLoginModeGoogle: Boolean get() = loginMode == 1

    fun readLoginMode(intent: Intent?) {
        // A null intent or a missing extra both give 0, so isLoginModeGoogle is then false.
        loginMode = intent?.getIntExtra(AppInitializer.getTranslatedString(30688), 0) ?: 0
    }

    fun subscribeRegister() {
        // Uses the credentials AccountManager already holds, unlike updateUserInfo, which sends
        // the caller's.
        ApiClient.syncUserInfo(AccountManager.getInstance().requestParams.credentials) {
            registerStatusSource.postValue(it.isSuccess)
        }
    }

    fun updateUserInfo(credentials: UserCredentials) {
        ApiClient.syncUserInfo(credentials) { registerSource.postValue(it.isSuccess) }
    }

    fun requestVipLogin() {
        // Same account sync as HomeViewModel.fetchProfile, but here one stream carries both
        // outcomes.
        AccountManager.getInstance().syncAccount { vipSource.postValue(it.isSuccess) }
    }

    fun loginWithGooglePlay(app: BaseApplication) {
        // The pending orders are read as JSON from the AccountService module on every call.
        val gpJson = ModuleManager.getInstance().getModule(AccountService::class.java).settingsJson
        // Sends the data repo's conversion and attribution JSON along with the orders.
        ApiClient.submitPurchaseReceipt(app.getDataRepo().conversionJsonData, app.getDataRepo().attributionJsonData, gpJson) {
            googleSource.postValue(it.isSuccess)
        }
    }

    /**
     * Fixed page names; initSdk reports the app-level page instead.
     */
    fun openRegisterPage(context: Activity) = AnalyticsTracker.openPage(context, "password")
    fun openVipPage(context: Activity) = AnalyticsTracker.openPage(context, "password_finish")
    fun initSdk(app: BaseApplication) = AnalyticsTracker.openAppPage(app)
}
