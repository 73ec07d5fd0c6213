/*
 * Implements SocialLoginView by forwarding each call to the AccountManager singleton,
 * LoginRecordStore or LoginMessages, keeping no state of its own. Every answer and side effect
 * comes from those delegates.
 */
package login.ui

import android.app.Activity
import app.analytics.payload.ReportPayload
import app.auth.AccountManager
import app.auth.login.SocialLoginView
import app.base.BaseApplication
import app.login.store.LoginRecordStore
import app.net.call.result.Response
import login.messages.LoginMessages

/**
 * Login module implementation.
 */
class LoginServiceImpl : SocialLoginView {

    override fun isRegistered(): Boolean {
        return AccountManager.getInstance().hasCompleteProfile()
    }

    /**
     * Saves the login type, user id and optional payloads as a record through LoginRecordStore;
     * nothing is returned or checked here.
     */
    override fun startLogin(app: BaseApplication, type: Int, userId: String,
                            googleInfo: ReportPayload.ProfileInfo?, facebookInfo: ReportPayload.AccountInfo?) {
        LoginRecordStore.getInstance().saveRecord(app, type, userId, googleInfo, facebookInfo)
    }

    override fun getAccountInfo(): ReportPayload {
        return AccountManager.getInstance().requestParams
    }

    override fun isConnected(): Boolean {
        return AccountManager.getInstance().isTokenValid()
    }

    override fun hasAccount(): Boolean {
        return AccountManager.getInstance().isAccountReady()
    }

    override fun isAuthenticated(): Boolean {
        return AccountManager.getInstance().isAutoLoginEnabled()
    }

    /**
     * Records userId as the last user id in LoginRecordStore for this application.
     */
    override fun saveToken(app: BaseApplication, userId: String) {
        LoginRecordStore.getInstance().setLastUserId(app, userId)
    }

    override fun isReady(): Boolean {
        return AccountManager.getInstance().needsProfile()
    }

    /**
     * Hands the callback to syncAccount, so when and how often it is invoked depends on
     * AccountManager.
     */
    override fun observeStatus(response: (Response<Boolean>) -> Unit) {
        AccountManager.getInstance().syncAccount(response)
    }

    /**
     * Forwards the string to setNickname unchanged, null included.
     */
    override fun showError(error: String?) {
        AccountManager.getInstance().setNickname(error)
    }

    /**
     * Forwards the string to setAvatar unchanged, null included.
     */
    override fun showMessage(message: String?) {
        AccountManager.getInstance().setAvatar(message)
    }

    /**
     * Calls AccountManager.logout and passes the callback along.
     */
    override fun observeLoginResult(response: (Response<Boolean>) -> Unit) {
        AccountManager.getInstance().logout(response)
    }

    /**
     * Shows the message for code through LoginMessages, using the given activity as context.
     */
    override fun requestLogin(context: Activity, code: Int) {
        LoginMessages.showLoginError(context, code)
    }
}
