/*
 * Module contract that receives an activity when it is destroyed.
 */
package app.module.destroy

import android.app.Activity
import app.module.Module

interface ActivityDestroyModule : Module {
    fun onActivityDestroy(activity: Activity)
}
