/*
 * Declares a module entry that opens sign-up from an activity, given a request code, a tip id and
 * a user id.
 */
package settings

import android.app.Activity
import app.module.Module

/** Opens the sign-up page (the chat bot screen's tips, for visitors). */
interface SettingsRouter : Module {
    fun toRegisterView(activity: Activity, requestCode: Int, tipsId: String, userId: String)
}
