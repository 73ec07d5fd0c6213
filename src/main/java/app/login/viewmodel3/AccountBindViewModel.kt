/*
 * Holds login-screen state for account binding. Each public request method starts one asynchronous
 * call through ApiClient or the shared AccountManager, and its callback posts a Boolean outcome to
 * a b<Boolean> holder that the screen observes. queryBindId also stores a SessionData in
 * SessionManager before it signals, and bindThirdAccount hands the ad config response to
 * SessionManager. bindBackendToken and visitorLogin route their responses through
 * onQueryIdBindResult and onVisitorLogin, so a caller can also pass a response to those two
 * directly. loadLoginInfos builds the sign-up option list on first use and keeps it.
 */
package app.login.viewmodel3

import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.auth.settings.AccountService
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.RBResponseBean
import app.session2.SessionData
import app.session2.SessionManager
import h.o.a.a.a.b
import app.auth.res.IconRes
import login.SignupBackground
import login.signup.SignupItemEntity

class AccountBindViewModel : ViewModel() {
    private val _loginEvent = b<Boolean>()
    val loginEvent: b<Boolean>
        get() = _loginEvent

    private val _bindEvent = b<Boolean>()
    val bindEvent: b<Boolean>
        get() = _bindEvent

    private val _logoutEvent = b<Boolean>()
    val logoutEvent: b<Boolean>
        get() = _logoutEvent

    private val _visitorLogin = b<Boolean>()
    val visitorEvent: b<Boolean>
        get() = _visitorLogin
    /**
     * The single instance from AccountManager.getInstance(); bindBackendToken and visitorLogin
     * send their requests through it.
     */
    val repository: AccountManager = AccountManager.getInstance()
    /**
     * Filled by loadLoginInfos. It is a public var, so outside code can replace or clear it, and
     * the next loadLoginInfos call refills it when it is empty.
     */
    var loginInfos: MutableList<SignupItemEntity> = ArrayList()

    fun login(app: BaseApplication) {
        val service = ModuleManager.instance.getModule(AccountService::class.java)
        val gpJson = service.settingsJson
        ApiClient.submitPurchaseReceipt(
            app.getDataRepo().conversionJsonData,
            app.getDataRepo().attributionJsonData,
            gpJson
        ) {
            // The receipt outcome goes to bindEvent, not loginEvent.
            _bindEvent.postValue(it.isSuccess)
        }
    }

    fun queryBindId() {
        ApiClient.fetchTaskConfig {
            if (it.isSuccess) {
                // With no payload, enabled is false and label is empty, and that empty label is
                // still passed to HostResolver.
                val enabled = it.data?.isEnabled() ?: false
                val label = it.data?.label ?: ""
                val host = HostResolver.resolveHost(label)
                val data = it.data?.settings?.street
                // value is the resolved host followed directly by the street setting; for example,
                // host "ab" and street "cd" give "abcd".
                val value = host + data
                val loadSessionEntity = SessionData()
                loadSessionEntity.label = label
                loadSessionEntity.enabled = enabled
                loadSessionEntity.value = value
                SessionManager.instance.setData(loadSessionEntity)
            }
            // Posted after both success and failure, so this signal only marks that the request
            // finished; observers read it through bindIdEvent().
            _visitorEvent.postValue(true)
        }
    }


    fun loadLoginInfos(): List<SignupItemEntity> {
        // Fills the list only once, with three entries whose ids 0, 1 and 2 pair with BG_0, BG_1
        // and BG_2. The returned list is loginInfos itself, not a copy.
        if (loginInfos.isEmpty()) {
            loginInfos.add(
                SignupItemEntity(
                    0,
                    IconRes.primaryLoginIcon,
                    AppInitializer.getTranslatedString(30662),
                    SignupBackground.BG_0
                )
            )
            loginInfos.add(
                SignupItemEntity(
                    1,
                    IconRes.optionalLoginIcon,
                    AppInitializer.getTranslatedString(30663),
                    SignupBackground.BG_1
                )
            )
            loginInfos.add(
                SignupItemEntity(
                    2,
                    IconRes.extraLoginIcon,
                    AppInitializer.getTranslatedString(60076),
                    SignupBackground.BG_2
                )
            )
        }
        return loginInfos
    }


    fun bindThirdAccount(app: BaseApplication) {
        ApiClient.fetchAdConfig {
            SessionManager.instance.onDataLoaded(app, it)
            // SessionManager receives the response whatever its outcome; only the isSuccess flag
            // reaches visitorEvent.
            _visitorLogin.postValue(it.isSuccess)
        }
    }

    fun onQueryIdBindResult(it: RBResponseBean<Boolean>) {
        if (it.isSuccess) {
            // A failed response posts nothing. A successful one posts true only when data is
            // exactly true, so a null payload posts false.
            _bindState.postValue(it.data == true)
        }
    }

    fun onVisitorLogin(it: RBResponseBean<Boolean>) {
        _loginEvent.postValue(it.isSuccess)
    }

    private val _bindState = b<Boolean>()
    private val _visitorEvent = b<Boolean>()
    fun bindState(): b<Boolean> {
        return _bindState
    }

    fun bindIdEvent(): b<Boolean> {
        return _visitorEvent
    }

    fun bindBackendToken(
        providerId: Int,
        backendTokenId: String,
        userName: String?,
        deviceId: String?
    ) {
        repository.submitVerification(
            providerId,
            backendTokenId,
            userName,
            deviceId
        ) {
            // The verification reply becomes the bindState() signal.
            onQueryIdBindResult(it)
        }
    }


    fun visitorLogin() {
        repository.syncProfile {
            // Only the isSuccess flag of the profile sync reaches loginEvent.
            onVisitorLogin(it)
        }
    }

}
