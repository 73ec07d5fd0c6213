/*
 * Forwards start-up events to the shared view-model tracker of the same name, with a fixed event
 * name and no parameters.
 */
package app.analytics.track

import android.content.Context

/** Start-up analytics events. */
object AnalyticsTracker {
    /** The first start of this install; the caller logs it once. */
    @JvmStatic
    fun logFirstLaunch(context: Context) {
        app.shared.viewmodel.AnalyticsTracker.logEvent(context, "first_launch", null)
    }
}
