/*
 * Implements the picker, login and settings routing interfaces by opening either LoginNewVActivity
 * or SignupNewVActivity. Each picker method stores requestCode as an extra under a translated key:
 * 30686 for show and hide, and 30688 for select and cancel. The screen starts with startActivity,
 * so no result comes back and requestCode reaches the target only as data.
 */
package app.nav.login

import android.app.Activity
import android.content.Intent
import app.core.resources.AppInitializer
import app.auth.settings.ReadingPageHost
import app.module.picker.PickerModule
import lib.base.common.ui.router.service.user.pay.LoginService
import kl.smxb.m_new_view.login.newv2.act.LoginNewVActivity
import kl.smxb.m_new_view.login.newv2.act.SignupNewVActivity
import settings.SettingsRouter

class AuthRouterImpl : PickerModule, LoginService, SettingsRouter {
    override fun onPickerShow(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, LoginNewVActivity::class.java)
        intent.putExtra(
            AppInitializer.getTranslatedString(30686),
            requestCode
        )
        // Plain startActivity: the caller's onActivityResult is never triggered for this
        // requestCode.
        activity.startActivity(intent)
    }

    override fun onPickerHide(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, SignupNewVActivity::class.java)
        intent.putExtra(
            AppInitializer.getTranslatedString(30686),
            requestCode
        )
        activity.startActivity(intent)
    }

    override fun onPickerSelect(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, SignupNewVActivity::class.java)
        intent.putExtra(
            AppInitializer.getTranslatedString(30688),
            requestCode
        )
        // Same screen as onPickerHide, but under the other extra key, so the target can tell the
        // two entries apart.
        activity.startActivity(intent)
    }

    override fun onPickerCancel(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, LoginNewVActivity::class.java)
        intent.putExtra(
            AppInitializer.getTranslatedString(30688),
            requestCode
        )
        activity.startActivity(intent)
    }

    /** The chat screen's tips for a visitor: the sign-up page, as onPickerHide opens it. */
    override fun toRegisterView(activity: Activity, requestCode: Int, tipsId: String, userId: String) =
        onPickerHide(activity, requestCode)

    /** The watching pages' log-in entry: the log-in page, as onPickerShow opens it. */
    override fun startLogin(activity: Activity, host: ReadingPageHost, requestCode: Int) {
        // The host argument is not used; only the activity and requestCode are forwarded.
        onPickerShow(activity, requestCode)
    }
}
