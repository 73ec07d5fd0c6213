/*
 * Exposes the base login sources under screen-specific names, loads saved third-party accounts
 * once, and maps AccountManager and SessionManager checks to properties.
 */
package app.login.viewmodel

import android.app.Activity
import app.auth.AccountManager
import app.base.BaseApplication
import app.common.livedata.MutableLiveData2
import app.login.base.BaseLoginViewModel
import app.login.store.LoginRecordStore
import app.session2.SessionManager
import login.info.ThirdLoginInfo

class LoginViewModel2 : BaseLoginViewModel() {

    /**
     * This is loginSource itself, so observers of loginResult2 receive every post made to
     * loginSource.
     */
    private val mutableLoginResult = loginSource
    val loginResult2: MutableLiveData2<Boolean> = mutableLoginResult

    val phoneLoginState = loginResultView
    val emailLoginState = bindResultView
    val thirdLoginState = unbindResultView
    val visitorState = logoutResultView

    private val accountManager = AccountManager.getInstance()

    private var thirdLoginList: List<ThirdLoginInfo> = mutableListOf()

    /**
     * Once a non-empty list has loaded, it is returned without asking the store again. With no
     * saved records, the empty list is returned and the store is checked again on the next call.
     */
    fun loadThirdLoginInfos(app: BaseApplication): List<ThirdLoginInfo> {
        if (thirdLoginList.isNotEmpty()) {
            return thirdLoginList
        }
        if (LoginRecordStore.getInstance().hasRecords(app)) {
            thirdLoginList = LoginRecordStore.getInstance().getRecords(app) as MutableList<ThirdLoginInfo>
        }
        return thirdLoginList
    }

    /**
     * The success flag from syncAccount is posted to loginResult2.
     */
    fun registerLoginCallback() {
        AccountManager.getInstance().syncAccount {
            mutableLoginResult.postValue(it.isSuccess)
        }
    }

    /**
     * These are computed on each access, so they follow later changes to the status code and the
     * account state.
     */
    val sourceType get() = statusCode
    val isFromScan get() = statusCode == 20000
    val isLoggedIn get() = accountManager.hasCompleteProfile()
    val isAgreementShown get() = accountManager.needsProfile()

    fun fetchGpLogin(app: BaseApplication) = syncUser(app)
    fun checkLogin(app: BaseApplication) = refreshSession(app)
    fun saveUserProfile() = finishLogin()

    fun openSubpage2(context: Activity) = track(context, 30225)
    fun openSubpage3(context: Activity) = track(context, 30226)
    fun openSubpage5(context: Activity) = track(context, 30227)
    fun openSubpage6(context: Activity) = track(context, 30228)
    fun openSubpage8(context: Activity) = track(context, 30202)

    fun isLoggedIn2(): Boolean {
        return SessionManager.getInstance().isSupported
    }
}
