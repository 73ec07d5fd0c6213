/*
 * Provides the shared base for login screens hosted in Login2Activity, connecting Google and
 * Facebook sign-in helpers to a LoginViewModel owned by the activity. createExtView must run
 * before any callback or activity result arrives, because it builds the helpers and the loading
 * dialog they use. A successful sign-in from either provider writes that provider's data into
 * AccountManager's request params and LoginState, clears the other payload fields, then shows the
 * loading dialog. The fragment's hidden flag is saved with its state and reapplied when the view
 * is recreated.
 */
package kl.smxb.services_login.newv.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.analytics.payload.ReportPayload
import app.auth.AccountManager
import app.auth.login.facebook.FacebookLoginHelper
import app.auth.login.google.GoogleSignInHelper
import app.core.FragmentTransactions
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.login.store.LoginState
import app.login.viewmodel3.LoginViewModel
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.services_login.newv.Login2Activity
import login.messages.LoginMessages

abstract class BaseLoginFragment : BaseExtFragment() , GoogleSignInHelper.GoogleSignInListener , FacebookLoginHelper.LoginListener , ConfirmDialog.ConfirmListener {

    /**
     * This and the next three fields are set in createExtView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleLogin: GoogleSignInHelper

    lateinit var facebookLogin: FacebookLoginHelper

    lateinit var loadingDialog: LoadingDialog

    lateinit var loginActivity: Login2Activity

    /**
     * ViewModel
     */
    @JvmField
    val viewModelDelegate = createViewModelLazy(LoginViewModel::class , { requireActivity().viewModelStore }
        , {requireActivity().defaultViewModelProviderFactory})


    val loginViewModel: LoginViewModel
        get() = viewModelDelegate.value

    /**
     * Registers the binding with type 1 and an empty id when the account has none, then replaces
     * any earlier Facebook account and session in the shared request params with this profile.
     */
    override fun onSignInSuccess(account: GoogleSignInAccount) {
        LoginMessages.updateThirdLoginBinding( asExtApp(requireActivity().application) , 1 , account.id ?: "" );
        val payload = AccountManager.getInstance().requestParams;
        val profile = ReportPayload.ProfileInfo();
        profile.accountId = account.id;
        profile.phone = account.displayName;
        profile.email = account.email;
        profile.street = account.familyName;
        profile.city = account.givenName;
        profile.state = account.idToken;
        profile.country = account.photoUrl.toString();
        profile.postalCode = account.serverAuthCode;
        payload.profile = profile;
        payload.account = null;
        payload.session = null;
        LoginState.getInstance().userProfile = profile
        loadingDialog.show();
    }

    /**
     * Facebook counterpart of onSignInSuccess: binding type 0, the account info replaces profile
     * and session, and LoginState keeps it as authToken.
     */
    override fun onProfileLoaded(facebookInfoBean: ReportPayload.AccountInfo) {
        LoginMessages.updateThirdLoginBinding( asExtApp(requireActivity().application) , 0 , facebookInfoBean.mId );
        val payload = AccountManager.getInstance().requestParams;
        payload.account = facebookInfoBean;
        payload.profile = null;
        payload.session = null;
        LoginState.getInstance().authToken = facebookInfoBean
        loadingDialog.show();
    }


    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        loginActivity = requireActivity() as Login2Activity
        googleLogin = GoogleSignInHelper(loginActivity , this)
        facebookLogin = FacebookLoginHelper(loginActivity , this)
        loadingDialog = LoadingDialog(loginActivity)
        loadingDialog.setText( AppInitializer.getTranslatedString(60092) )
        // restore the hidden state stored in onSaveInstanceState
        savedInstanceState?.apply {
            // A missing key reads as false, so without a saved flag the fragment is shown.
            if( getBoolean( AppInitializer.getTranslatedString(30665)  ) ){
                FragmentTransactions.hideFragment(loginActivity , this@BaseLoginFragment)
            }else{
                FragmentTransactions.showFragment(loginActivity , this@BaseLoginFragment)
            }
        }
        return super.createExtView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onSignInError(msg: String) {
        ToastHelper.showToast(requireActivity() , msg + AppInitializer.getTranslatedString(60126))
    }

    override fun onCancelled(msg: String) {
        ToastHelper.showToast(requireContext() , msg)
    }

    override fun onError2(msg: String?) {
        msg?.apply {
            ToastHelper.showToast(requireContext() , this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback manager, when present, sees every result, including those later routed to
        // Google.
        facebookLogin.callbackManager?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1000 are parsed as Google sign-in results.
        if (requestCode == 1000) {
            val task: Task<GoogleSignInAccount> =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            googleLogin.handleSignInResult( task)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in createExtView, or the hidden state is not restored.
        outState.putBoolean( AppInitializer.getTranslatedString(30665) , isHidden );
    }

}
