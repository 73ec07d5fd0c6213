/*
 * Reports each sign-in outcome to an optional listener: a successful task yields the account and a
 * failed one its status code. One client serves both signIn and signOut and is built only once.
 * isSignedIn changes only when checkSignedIn runs, and signOut calls back whether or not the
 * client's sign-out succeeded.
 */
package app.auth.login.google

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

/**
 * Google sign-in for the login screens: [signIn] starts Google's sign-in screen under request code
 * 1000, whose result the activity hands to [handleSignInResult].
 */
class GoogleSignInHelper(private val activity: Activity, private val listener: GoogleSignInListener?) {

    interface GoogleSignInListener {
        fun onSignInSuccess(account: GoogleSignInAccount)
        fun onSignInError(message: String)
    }

    /**
     * Built on the first signIn or signOut call, and requests the email on top of the default
     * sign-in data.
     */
    private val client: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        )
    }

    /** Whether a Google account is signed in on this device (as of the last [checkSignedIn]). */
    var isSignedIn = false
        private set

    fun checkSignedIn() {
        isSignedIn = GoogleSignIn.getLastSignedInAccount(activity) != null
    }

    fun signIn() {
        activity.startActivityForResult(client.signInIntent, 1000)
    }

    fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            val account = task.getResult(ApiException::class.java)
            // A null account from a finished task produces no listener call at all.
            if (account != null) listener?.onSignInSuccess(account)
        } catch (e: ApiException) {
            // Only the numeric status code reaches the listener, as text.
            listener?.onSignInError(e.statusCode.toString())
        }
    }

    fun signOut(onDone: () -> Unit) {
        client.signOut().addOnCompleteListener { onDone() }
    }
}
