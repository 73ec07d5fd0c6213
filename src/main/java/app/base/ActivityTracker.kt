/*
 * Keeps an app-wide record of live screens: created activities join ActivityStack and leave it
 * when destroyed, and the latest resumed one is held as the current activity. BaseApplication
 * registers the single instance for lifecycle callbacks.
 */
package app.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.activity.ActivityStack
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        val instance: ActivityTracker = ActivityTracker()
    }

    private var activityRef: WeakReference<Activity>? = null

    /**
     * Null before any resume, after the current screen is destroyed, or once the weak reference
     * has been cleared.
     */
    fun getCurrentActivity(): Activity? {
        return activityRef?.get()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.removeActivity(activity)
        if (activityRef?.get() == activity) {
            activityRef = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
