/*
 * Runs the id-and-password sign-in in two calls: requestSession first, then fetchProfile once
 * profileResult reports success. The base class does the sign-in itself; this class adds only the
 * session check and page-view tracking.
 */
package app.login.viewmodel4

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import app.auth.AccountManager
import app.common.livedata.MutableLiveData2
import app.login.base.BaseLoginViewModel

/**
 * Id and password log-in (LoginIdActivity): [requestSession] signs in with the id and password in
 * AccountManager's request parameters and posts the outcome to [profileResult]; [fetchProfile]
 * then checks the new session and posts [tokenStatus] on success, or a failed [sessionResult].
 */
class HomeViewModel : BaseLoginViewModel() {
    private val sessionSource = MutableLiveData2<Boolean>()
    val sessionResult: LiveData<Boolean> = sessionSource
    /**
     * Aliases the base class's loginResult, so whatever bindAccount posts appears here.
     */
    val profileResult: LiveData<Boolean> = loginResult
    private val tokenSource = MutableLiveData2<Boolean>()
    val tokenStatus: LiveData<Boolean> = tokenSource

    fun requestSession() {
        bindAccount(2, null, null, null)
    }

    fun fetchProfile() {
        AccountManager.getInstance().syncAccount {
            // Success and failure land in different streams, so the screen must observe both
            // tokenStatus and sessionResult.
            if (it.isSuccess) tokenSource.postValue(true) else sessionSource.postValue(false)
        }
    }

    /**
     * Each open call reports a numbered page through the base class's track.
     */
    fun openAboutPage(context: Activity) = track(context, 30219)
    fun openFeedback(context: Activity) = track(context, 30221)
    fun openUserGuide(context: Activity) = track(context, 30222)
    fun openAccountPage(context: Activity) = track(context, 30223)
    fun initSdk(app: Context) = track(app, 30224)
}
