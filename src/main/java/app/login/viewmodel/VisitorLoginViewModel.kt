package app.login.viewmodel

import app.auth.AccountManager
import app.auth.res.IconRes
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.login.account.BaseAccountViewModel
import app.login.adapter.item.LoginItemEntity
import app.net.call.result.RBResponseBean
import app.session2.SessionManager

class VisitorLoginViewModel : BaseAccountViewModel() {

    /**
     * Rebuilt in place by buildItems. A list returned earlier sees later changes.
     */
    val items: MutableList<LoginItemEntity> = mutableListOf()

    private val mutableVisitorState = MutableLiveData2<Boolean>()
    val visitorState = mutableVisitorState
    private val loginManager = AccountManager.getInstance()
    val loginStatus2 = bindStatus

    /**
     * Clearing first keeps repeated calls from duplicating entries. Ids stay 0, 1 and 2 even when
     * the middle entry is left out.
     */
    fun buildItems(): List<LoginItemEntity> {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.add(LoginItemEntity(0, IconRes.primaryLoginIcon, AppInitializer.translatedString(60519)))

        if (SessionManager.getInstance().hasTypeTwo()) {
            items.add(LoginItemEntity(1, IconRes.optionalLoginIcon, AppInitializer.translatedString(60520)))
        }
        items.add(LoginItemEntity(2, IconRes.extraLoginIcon, AppInitializer.translatedString(60521)))
        return items
    }

    private fun onVisitorLogin(result: RBResponseBean<Boolean>) {
        mutableVisitorState.postValue(result.isSuccess())
    }

    /**
     * The profile sync result reaches observers only as a success flag on visitorState.
     */
    fun requestVisitorLogin() {
        loginManager.syncProfile(::onVisitorLogin)
    }
}
