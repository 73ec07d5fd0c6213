/*
 * Drives the visitor sign-up screen. buildItems lists the sign-in options, and requestVisitorLogin
 * and the AccountManager calls post their outcomes to LiveData that the screen observes. The
 * remaining one-liners forward fixed event codes to track. visitorState, loginStatus2, bindResult
 * and finishResult alias their sources, so observers see every post.
 */
package app.login.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.auth.AccountManager
import app.auth.res.IconRes
import app.base.BaseApplication
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.login.account.BaseAccountViewModel
import app.login.adapter.item.LoginViewItemEntity
import app.net.call.result.Response
import app.session2.SessionManager

class VisitorLoginViewModel : BaseAccountViewModel() {

    val items: MutableList<LoginViewItemEntity> = mutableListOf()

    private val mutableVisitorState = MutableLiveData2<Boolean>()
    val visitorState = mutableVisitorState
    /**
     * The shared AccountManager instance that all sign-in calls in this class go through.
     */
    private val loginManager = AccountManager.getInstance()
    val loginStatus2 = bindStatus

    val bindResult = logoutResultView
    val finishResult = logoutResult

    /**
     * Rebuilds the shared list in place with ids 0, 1 and 2. When hasTypeTwo is false, only 0 and
     * 2 remain, so a position in the list need not equal its id.
     */
    fun buildItems(): List<LoginViewItemEntity> {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.add(LoginViewItemEntity(0, IconRes.primaryLoginIcon, AppInitializer.getTranslatedString(60519)))

        if (SessionManager.getInstance().hasTypeTwo()) {
            items.add(LoginViewItemEntity(1, IconRes.optionalLoginIcon, AppInitializer.getTranslatedString(60520)))
        }
        items.add(LoginViewItemEntity(2, IconRes.extraLoginIcon, AppInitializer.getTranslatedString(60521)))
        return items
    }

    /**
     * Only the success flag of the response reaches visitorState.
     */
    private fun onVisitorLogin(result: Response<Boolean>) {
        mutableVisitorState.postValue(result.isSuccess)
    }

    fun requestVisitorLogin() {
        // Passed as a function reference, so the result of syncProfile lands in onVisitorLogin.
        loginManager.syncProfile(::onVisitorLogin)
    }

    fun readLoginType(intent: Intent?) = parseIntent(intent)

    fun getLoginTypeValue(): Int = statusCode

    /** A signed-in caller may go back without signing up. */
    fun isVisitorAllowed(): Boolean = loginManager.isAccountReady()

    /**
     * Signs up with a Google or Facebook account: once signed in, bindStatus false leads on to
     * the user info step; a refusal goes to loginResult.
     */
    fun bindQueryId(type: Int, platform: String?, googleId: String?, facebookId: String?) {
        loginManager.login(type, platform, googleId, facebookId) {
            if (it.isSuccess) bindStatusSource.postValue(false) else loginSource.postValue(false)
        }
    }

    /** Checks the new session and posts the outcome to loginResult. */
    fun refreshLogin() {
        loginManager.syncAccount { loginSource.postValue(it.isSuccess) }
    }

    fun checkBindStatus(app: BaseApplication) = refreshSession(app)

    fun onSignupSucceeded(context: Activity) {
        // The event is tracked before finishLogin runs.
        track(context, 30230)
        finishLogin()
    }

    /**
     * Each forwards a fixed event code to track; registerAccount and updateStatus accept any
     * Context.
     */
    fun registerAccount(app: Context) = track(app, 30217)
    fun updateStatus(app: Context) = track(app, 30229)
    fun clearSession(context: Activity) = track(context, 30227)
    fun prepareGoogleLogin(context: Activity) = track(context, 30216)
    fun prepareFacebookLogin(context: Activity) = track(context, 30215)
    fun onVisitorEntry(context: Activity) = track(context, 30218)
    fun startGoogleLogin(context: Activity) = track(context, 30228)
    fun startFacebookLogin(context: Activity) = track(context, 30226)
    fun loginFailed(context: Activity) = track(context, 30227)
    fun cancelLogin(context: Activity) = track(context, 30225)
}
