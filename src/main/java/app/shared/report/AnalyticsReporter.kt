/*
 * Holds one shared reporter that forwards each named event and bundle, tagged with the source
 * string, and reads the client version, empty when absent.
 */
package app.shared.report

import android.content.Context
import android.os.Bundle
import app.core.resources.AppInitializer
import app.session2.SessionManager
import h.j.a.a.l_2

class AnalyticsReporter private constructor() {

    companion object {
        val instance: AnalyticsReporter
            get() = InstanceHolder.instance
    }


    fun reportEvent(context: Context, eventName: String, bundle: Bundle?) {
        l_2.r(context).o(source, eventName, bundle)
    }


    val source: String
        get() = AppInitializer[30093]

    val appVersion: String
        get() = SessionManager.instance.clientVersion.orEmpty()


    /**
     * 静态持有者
     */
    private object InstanceHolder {
        // Built on first read of instance, since the nested object initializes lazily.
        val instance = AnalyticsReporter()
    }


}
