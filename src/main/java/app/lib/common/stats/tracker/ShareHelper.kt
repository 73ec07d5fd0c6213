/*
 * Keeps the last registered activity weakly. host() returns null when none was registered or the
 * activity was collected.
 */
package app.lib.common.stats.tracker

import android.app.Activity
import java.lang.ref.WeakReference

/** The screen shares are started from; the splash registers itself at start. */
object ShareHelper {
    private var host: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        host = WeakReference(activity)
    }

    fun host(): Activity? = host?.get()
}
