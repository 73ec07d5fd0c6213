/*
 * Each of FacebookSignIn's three outcomes maps to one listener call, and all of them are skipped
 * once the listener is null. release nulls both the manager and the listener, after which login
 * returns at once, so the helper cannot be reused.
 */
package app.auth.login.facebook

import android.app.Activity
import app.analytics.payload.ReportPayload
import com.facebook.CallbackManager
import com.facebook.FacebookSignIn

/**
 * Facebook log-in for the login screens: [login] asks Facebook for the account and hands it on as
 * an AccountInfo.
 */
class FacebookLoginHelper(private val activity: Activity, private var listener: LoginListener?) {

    interface LoginListener {
        fun onProfileLoaded(facebookInfoBean: ReportPayload.AccountInfo)
        fun onCancelled(message: String)
        fun onError2(message: String?)
    }

    var callbackManager: CallbackManager? = CallbackManager()
        private set

    fun login() {
        // Returns silently once release has nulled the manager.
        val manager = callbackManager ?: return
        FacebookSignIn.logIn(activity, manager, object : FacebookSignIn.Callback {
            override fun onSuccess(account: FacebookSignIn.Account) {
                listener?.onProfileLoaded(ReportPayload.AccountInfo().apply {
                    accountId = account.id
                    // mId gets the same id as accountId, so the two fields agree.
                    mId = account.id
                    displayName = account.name
                    email = account.email
                })
            }

            override fun onCancel() {
                // A cancel carries no reason, so an empty message is passed.
                listener?.onCancelled("")
            }

            override fun onError(message: String?) {
                listener?.onError2(message)
            }
        })
    }

    fun release() {
        callbackManager = null
        listener = null
    }
}
