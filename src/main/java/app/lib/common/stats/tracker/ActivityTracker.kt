/*
 * Keeps the last registered activity through a weak reference, so current() returns null once that
 * activity is collected and never keeps it alive.
 */
package app.lib.common.stats.tracker

import android.app.Activity
import java.lang.ref.WeakReference

/** The screen the app's statistics are reported from; the splash registers itself at start. */
object ActivityTracker {
    private var current: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        current = WeakReference(activity)
    }

    fun current(): Activity? = current?.get()
}
