/*
 * A module contract whose single call starts a security check from an activity, given a request
 * code and item details.
 */
package app.common.base.framework.service.api.auth.settings

import android.app.Activity
import app.module.Module

/** The diamond shop module as the me screen calls it: opens the diamond page for a result. */
interface AccountSecurityService : Module {
    fun startSecurityCheck(activity: Activity, position: Int, requestCode: Int, module: String, contentId: String, productId: Int)
}
