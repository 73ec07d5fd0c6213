/*
 * A module that the chat bot screen calls to start a profile page from an activity.
 */
package profile

import android.app.Activity
import app.module.Module

/** Opens a user's profile page (the chat bot screen's tips). */
interface ProfileRouter : Module {
    fun toPersonView(activity: Activity, requestCode: Int, tipsId: String, userId: String)
}
