/*
 * Backs the login screen. buildItems assembles the sign-in choices, and the LiveData getters and
 * checks expose state kept in BaseLoginViewModel and AccountManager. The one-line methods forward
 * fixed event codes to track. setLoginType stores the code that needsRetry later tests, so until
 * it is called needsRetry sees 0.
 */
package app.login.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import app.auth.AccountManager
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.login.adapter.item.LoginViewItemEntity
import app.login.base.BaseLoginViewModel
import app.login.res.DrawableIds
import app.login.store.LoginRecordStore
import app.session2.SessionManager

class LoginViewModel : BaseLoginViewModel() {

    /**
     * Item ids used by buildItems; only firstId can be reassigned.
     */
    var firstId = 0
    val secondId = 1
    val thirdId = 2

    val items: MutableList<LoginViewItemEntity> = mutableListOf()

    /**
     * Rebuilds the same list on each call, so lists returned earlier change too. The ids are 0, 1
     * and 2, and the middle entry appears only when hasTypeTwo is true, which otherwise gives [0,
     * 2].
     */
    fun buildItems(): List<LoginViewItemEntity> {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.add(LoginViewItemEntity(firstId, DrawableIds.primaryLoginIcon, AppInitializer.getTranslatedString(60522)))
        if (SessionManager.getInstance().hasTypeTwo()) {
            items.add(LoginViewItemEntity(secondId, DrawableIds.optionalLoginIcon, AppInitializer.getTranslatedString(60523)))
        }
        items.add(LoginViewItemEntity(thirdId, DrawableIds.extraLoginIcon, AppInitializer.getTranslatedString(60524)))
        return items
    }

    /** The error code the screen was opened with (intent key 30686), e.g. a forced re-login. */
    private var loginType = 0

    fun setLoginType(type: Int) {
        loginType = type
    }

    /**
     * These getters hand out base-class sources as read-only LiveData.
     */
    fun tipCheck(): LiveData<Boolean> = loginResultView
    fun loginResult(): LiveData<Boolean> = loginResult
    fun bindResult(): LiveData<Boolean> = logoutResultView
    fun loginFailure(): LiveData<Boolean> = bindResultView
    fun retryResult(): LiveData<Boolean> = unbindResultView
    fun logoutResult(): LiveData<Boolean> = logoutResult

    /** A retry after the error dialog needs a held session and a retryable code (0 or 133). */
    fun needsRetry(): Boolean =
        AccountManager.getInstance().isTokenValid() && (loginType == 0 || loginType == 133)

    fun retry() = checkSession()

    /** Signs in again with the held session. */
    fun startLogin() {
        // The success flag of the refreshPermission result is posted to loginSource.
        AccountManager.getInstance().refreshPermission { loginSource.postValue(it.isSuccess) }
    }

    fun refreshLoginState() = finishLogin()

    /** Whether the screen only returns a result to its caller. */
    fun shouldFinishWithResult(): Boolean = statusCode == 20000

    fun isLaunchedForResult(): Boolean = AccountManager.getInstance().isAccountReady()

    fun hasSession(): Boolean = AccountManager.getInstance().hasCompleteProfile()

    fun needsPermission(): Boolean = AccountManager.getInstance().needsProfile()

    /** Whether saved accounts exist, so the saved-account screen is shown first. */
    fun isPlatformInstalled(app: BaseApplication): Boolean = LoginRecordStore.getInstance().hasRecords(app)

    /**
     * Each of these forwards a fixed event code, with the given activity or context, to the base
     * track method.
     */
    fun prepareFirstLogin(context: Activity) = track(context, 30216)
    fun prepareSecondLogin(context: Activity) = track(context, 30215)
    fun prepareThirdLogin(context: Activity) = track(context, 30218)
    fun markGoogleLogin(context: Activity) = track(context, 30228)
    fun markFacebookLogin(context: Activity) = track(context, 30226)
    fun resetState(context: Activity) = track(context, 30227)
    fun reportCancel(context: Activity) = track(context, 30225)
    fun bindView(context: Activity) = track(context, 30229)
    fun finishBind(context: Activity) = track(context, 30230)
    fun startPermissionFlow(context: Activity) = track(context, 30202)
    /**
     * Takes any Context rather than only an Activity, unlike most of the tracking calls above it.
     */
    fun saveLastUser(app: Context) = track(app, 30217)
}
