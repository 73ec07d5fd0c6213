/*
 * Analytics entry points where init and trackEvent have empty bodies, and isEnabled returns a
 * private flag that starts true and that nothing here changes.
 */
package app.analytics

import android.content.Context
import app.base.BaseApplication

object Analytics {
    private var enabled = true

    fun init(app: BaseApplication) {
        // Does nothing.
    }

    fun trackEvent(
        context: Context?,
        eventName: String?,
        params: Map<String?, Any?>?
    ) {
        // Does nothing.
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
