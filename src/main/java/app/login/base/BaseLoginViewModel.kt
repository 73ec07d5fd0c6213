/*
 * Runs each login step as an asynchronous call and posts its success flag to a LiveData that the
 * screen observes. Each source is protected, so only subclasses can write it, and it is exposed as
 * a read-only LiveData. The steps never call one another, so the screen chains them by reacting to
 * each result. Values go through postValue, so the callbacks may run off the main thread.
 */
package app.login.base

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker

/**
 * The log-in steps the login screens share, each posting its outcome to its own LiveData:
 * [checkSession] (loginResultView), [bindAccount] (loginResult), [refreshSession] (the server's
 * log-in settings, logoutResultView), [syncUser] (the new session checked, bindResultView) and
 * [finishLogin] (logoutResult, posted when the client settings have been read).
 */
open class BaseLoginViewModel : ViewModel() {

    protected val loginResultSource = MutableLiveData2<Boolean>()
    val loginResultView: LiveData<Boolean> = loginResultSource
    protected val bindResultSource = MutableLiveData2<Boolean>()
    val bindResultView: LiveData<Boolean> = bindResultSource
    protected val unbindResultSource = MutableLiveData2<Boolean>()
    val unbindResultView: LiveData<Boolean> = unbindResultSource
    protected val logoutResultSource = MutableLiveData2<Boolean>()
    val logoutResultView: LiveData<Boolean> = logoutResultSource

    /**
     * These names do not follow the View-suffixed pairs above: loginResult carries bindAccount,
     * and logoutResult carries finishLogin.
     */
    protected val loginSource = MutableLiveData2<Boolean>()
    val loginResult: LiveData<Boolean> = loginSource
    protected val doneSource = MutableLiveData2<Boolean>()
    val logoutResult: LiveData<Boolean> = doneSource

    /** Where the screen was opened from (intent key 30688); 0 when absent. */
    var statusCode = 0

    fun parseIntent(intent: Intent?) {
        // A null intent and a missing extra both leave the code at 0.
        statusCode = intent?.getIntExtra(AppInitializer.getTranslatedString(30688), 0) ?: 0
    }

    /** Checks the held session with the server. */
    fun checkSession() {
        // Only the success flag reaches the screen. Any error detail in the result is dropped
        // here, as in the other steps.
        AccountManager.getInstance().checkPermission { loginResultSource.postValue(it.isSuccess) }
    }

    /** Signs in with the given account (see AccountManager.login). */
    fun bindAccount(type: Int, platform: String?, googleId: String?, facebookId: String?) {
        AccountManager.getInstance().login(type, platform, googleId, facebookId) {
            loginSource.postValue(it.isSuccess)
        }
    }

    /** Reads the server's log-in settings into the session. */
    fun refreshSession(app: Context) {
        // The session is updated before the flag is posted, so an observer reacting to it already
        // sees the new settings.
        ApiClient.fetchAdConfig { result ->
            SessionManager.getInstance().onDataLoaded(app, result)
            logoutResultSource.postValue(result.isSuccess)
        }
    }

    /** Checks the new session with the server. */
    fun syncUser(app: Context) {
        AccountManager.getInstance().syncAccount { bindResultSource.postValue(it.isSuccess) }
    }

    /** Reads the client settings once signed in; posts true when done, whatever the answer. */
    fun finishLogin() {
        ApiClient.fetchClientConfig { doneSource.postValue(true) }
    }

    protected fun track(context: Context, code: Int) {
        // The event name is looked up from the string bundle by the given number at each call.
        AnalyticsTracker.track(context, AppInitializer.getTranslatedString(code), null)
    }
}
