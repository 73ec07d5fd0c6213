package app.login.viewmodel

import app.auth.AccountManager
import app.base.BaseApplication
import app.common.livedata.MutableLiveData2
import app.login.base.BaseLoginViewModel
import app.login.store.LoginRecordStore
import app.session2.SessionManager
import login.info.ThirdLoginInfo

class LoginViewModel2 : BaseLoginViewModel() {

    private val mutableLoginResult = MutableLiveData2<Boolean>()
    val loginResult2: MutableLiveData2<Boolean> = mutableLoginResult

    /**
     * These names alias the base class state objects; observing either name sees the same values.
     */
    val phoneLoginState = loginResultView
    val emailLoginState = bindResultView
    val thirdLoginState = unbindResultView
    val visitorState = logoutResultView

    private val accountManager = AccountManager.getInstance()

    private var thirdLoginList: List<ThirdLoginInfo> = mutableListOf()

    /**
     * The first non-empty result is kept and returned from then on. An empty result is looked up
     * again on every call.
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
     * Each sync result posts its success flag to loginResult2.
     */
    fun registerLoginCallback() {
        AccountManager.getInstance().syncAccount {
            mutableLoginResult.postValue(it.isSuccess())
        }
    }

    fun isLoggedIn2(): Boolean {
        return SessionManager.getInstance().isSupported()
    }
}
