/*
 * Gathers sign-in state queries, log-in start, token saving and message display into one module.
 * Status and log-in results arrive through Response<Boolean> callbacks rather than as return
 * values.
 */
package app.auth.login

import android.app.Activity
import app.analytics.payload.ReportPayload
import app.base.BaseApplication
import app.module.Module
import app.net.call.result.Response

/**
 * The login module as other parts see it; LoginServiceImpl implements it.
 */
interface SocialLoginView : Module {
    fun isRegistered(): Boolean
    /**
     * Both account holders are nullable, so a caller can pass null for the kind not in use.
     */
    fun startLogin(app: BaseApplication, type: Int, userId: String,
                   googleInfo: ReportPayload.ProfileInfo?, facebookInfo: ReportPayload.AccountInfo?)
    fun getAccountInfo(): ReportPayload
    fun isConnected(): Boolean
    fun hasAccount(): Boolean
    fun isAuthenticated(): Boolean
    fun saveToken(app: BaseApplication, userId: String)
    fun isReady(): Boolean
    fun observeStatus(response: (Response<Boolean>) -> Unit)
    fun showError(error: String?)
    fun showMessage(message: String?)
    fun observeLoginResult(response: (Response<Boolean>) -> Unit)
    fun requestLogin(context: Activity, code: Int)
}
