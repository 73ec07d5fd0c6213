/*
 * Navigation entry points for the login module. It opens UserInfoActivity directly or for a
 * result, starts intents built by the caller, and forwards third-party binding updates to
 * LoginMessages.
 */
package login.ui

import android.app.Activity
import android.content.Intent
import app.auth.login.ActivityNavigator
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.module.api.ModuleApi
import kl.smxb.services_login.ui.UserInfoActivity
import login.messages.LoginMessages

class LoginUiNavigator : ActivityNavigator, ModuleApi {

    override fun openMain(activity: Activity) {
        val intent = Intent(activity, UserInfoActivity::class.java)
        activity.startActivity(intent)
    }

    override fun openWithIntent(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }

    override fun notifyResult(app: BaseApplication, type: Int, thirdLoginId: String) {
        LoginMessages.updateThirdLoginBinding(app, type, thirdLoginId)
    }

    override fun requestPermissions(activity: Activity, requestCode: Int, extraValue: Int) {
        val intent = Intent(activity, UserInfoActivity::class.java)
        // The extra's key is a string looked up by id, and extraValue is stored as an Int.
        intent.putExtra(AppInitializer.getTranslatedString(30685), extraValue)
        // The result comes back through the calling activity's onActivityResult, tagged with
        // requestCode.
        activity.startActivityForResult(intent, requestCode)
    }
}
