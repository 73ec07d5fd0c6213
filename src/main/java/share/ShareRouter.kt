/*
 * Declares a module entry that shares the user's invitation from an activity, given a request
 * code, a tip id and a user id.
 */
package share

import android.app.Activity
import app.module.Module

/** Shares the user's invitation (the chat bot screen's tips, for signed-in users). */
interface ShareRouter : Module {
    fun ShareUser(activity: Activity, requestCode: Int, tipsId: String, userId: String)
}
