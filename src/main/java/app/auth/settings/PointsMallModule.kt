/*
 * Declares one call that opens its page from a given activity.
 */
package app.auth.settings

import android.app.Activity
import app.module.Module

/** Opens the points mall. */
interface PointsMallModule : Module {
    fun openPage(activity: Activity)
}
