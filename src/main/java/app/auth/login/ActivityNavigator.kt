/*
 * Declares navigation calls that take the activity to start from. notifyResult instead takes the
 * application, a type and a third-party login id.
 */
package app.auth.login

import android.app.Activity
import android.content.Intent
import app.base.BaseApplication
import app.module.Module

/**
 * Opens the login part's screens for other parts; LoginUiNavigator implements it.
 */
interface ActivityNavigator : Module {
    fun openMain(activity: Activity)
    fun openWithIntent(activity: Activity, intent: Intent)
    fun notifyResult(app: BaseApplication, type: Int, thirdLoginId: String)
    fun requestPermissions(activity: Activity, requestCode: Int, extraValue: Int)
}
