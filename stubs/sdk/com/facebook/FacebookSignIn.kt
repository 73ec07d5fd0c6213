// Stand-in for the Facebook Login SDK (an outside sign-in service the commit lacks). It signs no
// one in: a log-in is cancelled unless a test's own call has set [FacebookSignIn.account], which
// the next log-in then returns.
package com.facebook

import android.app.Activity
import android.os.Handler
import android.os.Looper

object FacebookSignIn {
    class Account(val id: String, val name: String?, val email: String?)

    interface Callback {
        fun onSuccess(account: Account)
        fun onCancel()
        fun onError(message: String?)
    }

    /** The account the next log-in returns; null: the user cancels. */
    @JvmStatic
    var account: Account? = null

    fun logIn(activity: Activity, manager: CallbackManager, callback: Callback) {
        manager.pending = callback
        Handler(Looper.getMainLooper()).post {
            if (manager.pending !== callback) return@post
            manager.pending = null
            val a = account
            if (a != null) callback.onSuccess(a) else callback.onCancel()
        }
    }
}
