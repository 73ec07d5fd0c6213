// Stand-in for an obfuscated analytics SDK (h.j.a.a.l_2): starts, takes the user id and events, and
// sends nothing anywhere.
package h.j.a.a

import android.app.Application
import android.content.Context
import android.os.Bundle

class l_2 private constructor() {
    /** Logs an event: here it goes nowhere. */
    fun o(source: String, eventName: String, params: Bundle?) {}

    companion object {
        private val instance = l_2()

        /** Starts the SDK. */
        @JvmStatic fun j(context: Context, appKey: String, deviceId: String, app: Application, configName: String) {}

        /** Sets the source and app version reported with events. */
        @JvmStatic fun a(source: String, appVersion: String) {}

        /** Sets the signed-in user. */
        @JvmStatic fun t(userId: String?, loggedIn: Boolean) {}

        @JvmStatic fun r(context: Context): l_2 = instance
    }
}
