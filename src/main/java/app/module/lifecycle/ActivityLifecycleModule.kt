/*
 * Module contract that is called with an activity on its creation.
 */
package app.module.lifecycle

import android.app.Activity
import app.module.Module

interface ActivityLifecycleModule : Module {
    fun onActivityCreate(activity: Activity)
}
