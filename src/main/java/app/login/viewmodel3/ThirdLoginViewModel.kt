/*
 * Backs the third-party login screen. Each request method calls ApiClient or the auth
 * AccountManager asynchronously and posts a Boolean outcome to a b<Boolean> holder exposed as a
 * read-only property. queryBindId stores a SessionData in SessionManager when the request succeeds
 * and then signals bindIdEvent, while bindBackendToken routes its reply through
 * onQueryIdBindResult into bindEvent. loadThirdLoginInfos reads saved login records from
 * LoginRecordStore and keeps them. isLoggedIn, isAccountBound and isPrivacyAccepted read current
 * state synchronously and make no request.
 */
package app.login.viewmodel3

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.data.account.AccountManager as SessionInfo
import app.auth.AccountManager
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.login.store.LoginRecordStore
import app.module.ModuleManager
import app.auth.settings.AccountService
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.RBResponseBean
import app.session2.SessionData
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import h.o.a.a.a.b
import login.info.ThirdLoginInfo

class ThirdLoginViewModel : ViewModel() {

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


    private val _thirdLoginEvent = b<Boolean>()
    val thirdEvent: b<Boolean>
        get() = _thirdLoginEvent

    private val _bindIdEvent = b<Boolean>()
    val bindIdEvent: b<Boolean>
        get() = _bindIdEvent

    /**
     * The auth AccountManager. It is separate from SessionInfo, which is an alias for
     * app.data.account.AccountManager.
     */
    private val repository: AccountManager = AccountManager.getInstance()
    private var thirdLoginInfos: List<ThirdLoginInfo> = ArrayList()

    fun login(app: BaseApplication) {
        val service = ModuleManager.getInstance().getModule(AccountService::class.java)
        val gpJson = service.settingsJson
        ApiClient.submitPurchaseReceipt(
            app.getDataRepo().conversionJsonData,
            app.getDataRepo().attributionJsonData,
            gpJson
        ) {
            // In this class the receipt outcome goes to logoutEvent.
            _logoutEvent.postValue(it.isSuccess)
        }
    }

    fun queryBindId() {
        ApiClient.fetchTaskConfig {
            if (it.isSuccess) {
                // With no payload, enabled is false and label is empty; value further down is the
                // resolved host followed directly by the street setting.
                val enabled = it.data?.getIsEnabled() ?: false
                val label = it.data?.label ?: ""
                val host = HostResolver.resolveHost(label)
                val data = it.data?.settings?.street
                val value = host + data
                val loadSessionEntity = SessionData()
                loadSessionEntity.label = label
                loadSessionEntity.enabled = enabled
                loadSessionEntity.value = value
                SessionManager.getInstance().setData(loadSessionEntity)
            }
            // Posted after both success and failure, so it marks completion only.
            _bindIdEvent.postValue(true)
        }
    }

    fun showAgreement(context: Activity) {
        AnalyticsTracker.showMessage(context, AppInitializer.getTranslatedString(30202))
    }

    fun loadThirdLoginInfos(app: BaseApplication): List<ThirdLoginInfo> {
        // The store is consulted only while the list is empty. With no records the list stays
        // empty and every call asks the store again; once records are loaded, later calls return
        // the same list without rereading.
        if (thirdLoginInfos.isEmpty()) {
            if (LoginRecordStore.getInstance().hasRecords(app)) {
                thirdLoginInfos = LoginRecordStore.getInstance().getRecords(app) as MutableList<ThirdLoginInfo>
            }
        }
        return thirdLoginInfos
    }

    fun onQueryIdBindResult(it: RBResponseBean<Boolean>) {
        if (it.isSuccess) {
            // A failed response posts nothing. A successful one posts true only when data is
            // exactly true.
            _bindEvent.postValue(it.data == true)
        }
    }

    fun bindBackendToken(
        labelId: Int,
        backendTokenId: String,
        userName: String?,
        deviceId: String?
    ) {
        repository.submitVerification(labelId, backendTokenId, userName, deviceId) {
            onQueryIdBindResult(it)
        }
    }

    fun queryLoginState() {
        // Fetches the singleton again through getInstance() instead of using repository; only
        // isSuccess reaches loginEvent.
        AccountManager.getInstance().syncAccount {
            _loginEvent.postValue(it.isSuccess)
        }
    }

    fun bindThirdAccount(app: BaseApplication) {
        ApiClient.fetchAdConfig {
            SessionManager.getInstance().onDataLoaded(app, it)
            // SessionManager receives the response regardless of outcome, and thirdEvent gets its
            // success flag.
            _thirdLoginEvent.postValue(it.isSuccess)
        }
    }

    fun isLoggedIn(): Boolean {
        return repository.hasCompleteProfile()
    }

    fun isAccountBound(): Boolean {
        // Reads SessionManager's isSupported flag without a request.
        return SessionManager.getInstance().isSupported
    }

    fun isPrivacyAccepted(): Boolean {
        // Reads isMemberValid from the data-layer account manager aliased as SessionInfo, not from
        // repository.
        return SessionInfo.instance.isMemberValid
    }
}
