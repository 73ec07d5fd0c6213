/*
 * Module contract for permission and dialog work on an activity. It covers pausing, toggling full
 * screen, requesting and checking permissions by a source string and an int, and showing or hiding
 * dialogs by an int.
 */
package app.module.permission

import android.app.Activity
import app.module.Module

interface PermissionModule: Module {

    fun onActivityPause(activity: Activity)

    fun setFullScreen(activity: Activity, isShowContent: Boolean)

    fun requestPermission(activity: Activity, source: String, tag: Int)

    fun showDialog(activity: Activity, type: Int)

    fun hideDialog(activity: Activity, action: Int)

    fun checkPermission(activity: Activity, source: String, objectKey: Int)

}
