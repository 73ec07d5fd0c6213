/*
 * Declares only startLogin; callers get it as a Module and pass their own activity, host and
 * request code.
 */
package lib.base.common.ui.router.service.user.pay

import android.app.Activity
import app.auth.settings.ReadingPageHost
import app.module.Module

/** The log-in module as the watching pages call it: opens the log-in page for [requestCode]. */
interface LoginService : Module {
    fun startLogin(activity: Activity, host: ReadingPageHost, requestCode: Int)
}
