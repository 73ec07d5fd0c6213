/*
 * Module contract for activity start, request and update callbacks, each receiving the activity
 * plus request codes, a result code or an active flag.
 */
package app.module.event

import android.app.Activity
import app.module.Module

interface ActivityEventModule : Module {
    fun onActivityStart(activity: Activity)
    fun onActivityRequest(activity: Activity, requestCode: Int)
    fun onActivityUpdate(activity: Activity, requestCode: Int, resultCode: Int, requestIsActive: Boolean)
}
