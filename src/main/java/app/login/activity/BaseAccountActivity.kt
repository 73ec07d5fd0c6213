/*
 * Base screen for third-party sign-in. onInitView creates the Google and Facebook helpers and the
 * loading dialog, and activity results are routed back to those helpers. Their success callbacks
 * record the binding, fill the shared AccountManager request params and LoginState, then show the
 * loading dialog. Subclasses override the no-op hooks and the confirm callback. The helpers and
 * the dialog are lateinit, so onInitView must run before any result or callback arrives.
 */
package app.login.activity

import android.content.Intent
import android.os.Bundle
import app.analytics.payload.ReportPayload
import app.auth.AccountManager
import app.auth.login.facebook.FacebookLoginHelper
import app.auth.login.google.GoogleSignInHelper
import app.core.ToastHelper
import app.core.resources.AppInitializer
import login.messages.LoginMessages
import app.login.store.LoginState
import app.ui.activity.PortraitActivity
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

open class BaseAccountActivity : PortraitActivity(),
    GoogleSignInHelper.GoogleSignInListener,
    FacebookLoginHelper.LoginListener, ConfirmDialog.ConfirmListener {

    lateinit var googleLogin: GoogleSignInHelper
    lateinit var facebookLogin: FacebookLoginHelper
    lateinit var loadingDialog: LoadingDialog
    var loginType: Int = 0

    override fun onConfirm(type: Int) {}

    open fun onCreateBase(savedInstanceState: Bundle) {}
    open fun onViewCreatedBase(savedInstanceState: Bundle) {}

    override fun onCancelled(message: String) {
        ToastHelper.showToast(this, message)
    }

    /**
     * A missing Google id is recorded as an empty string under binding type 1. The profile
     * replaces any Facebook account and session held in the request params.
     */
    override fun onSignInSuccess(account: GoogleSignInAccount) {
        LoginMessages.updateThirdLoginBinding(baseApplication,1, account.id?: "")
        val params = AccountManager.getInstance().requestParams
        val profile = ReportPayload.ProfileInfo().apply {
            accountId = account.id
            phone = account.displayName
            email = account.email
            street = account.familyName
            city = account.givenName
            state = account.idToken
            country = account.photoUrl.toString()
            postalCode = account.serverAuthCode
        }
        params.profile = profile
        params.account = null
        params.session = null
        LoginState.getInstance().userProfile = profile
        // The dialog is shown here but is not dismissed anywhere in this class.
        loadingDialog.show()
    }

    override fun onSignInError(message: String) {
        // Appends a translated suffix to the helper's message before showing it.
        val msg = message + AppInitializer.getTranslatedString(60126)
        ToastHelper.showToast(this, msg)
    }

    override fun onInitView(savedInstance: Bundle?) {
        super.onInitView(savedInstance)
        googleLogin = GoogleSignInHelper(this, this)
        facebookLogin = FacebookLoginHelper(this, this)
        loadingDialog = LoadingDialog(this)
        loadingDialog.setText(AppInitializer.getTranslatedString(60092))
    }

    /**
     * Facebook uses binding type 0 and sets the account while clearing the profile and session,
     * the reverse of the Google path.
     */
    override fun onProfileLoaded(facebookInfoBean: ReportPayload.AccountInfo) {
        LoginMessages.updateThirdLoginBinding(baseApplication, 0, facebookInfoBean.mId)
        val params = AccountManager.getInstance().requestParams
        params.account = facebookInfoBean
        params.profile = null
        params.session = null
        LoginState.getInstance().authToken = facebookInfoBean
        loadingDialog.show()
    }

    override fun onError2(message: String?) {
        // A null message shows no toast.
        val msg = message ?: return
        ToastHelper.showToast(this, msg)
    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback manager sees every result first. The Google branch runs only after
        // super, and only for its own request code.
        val resultLogin = facebookLogin.callbackManager
        resultLogin?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the Google sign-in intent
        if (requestCode == 1000) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            googleLogin.handleSignInResult(task)
        }
    }
}
