/*
 * get resolves the base address on every call: the preference wins over the manifest, and any
 * failed lookup, including having no running application, yields null.
 */
package app.net.call

import android.content.Context

/**
 * The server's base address is a setting, not code: the SharedPreferences value [KEY] in the
 * file [PREFS] (the start runner and the tests write it), else the manifest meta-data [KEY].
 * With neither set there is no server, and every request fails with [NO_SERVER].
 */
object ServerAddress {
    const val PREFS = "server"
    const val KEY = "server.url"
    const val NO_SERVER = -2

    fun get(): String? {
        val app = application() ?: return null
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)?.let { return it }
        return try {
            app.packageManager.getApplicationInfo(app.packageName, android.content.pm.PackageManager.GET_META_DATA)
                .metaData?.getString(KEY)
        } catch (e: Exception) {
            null
        }
    }

    fun set(context: Context, url: String) {
        // commit writes before returning, so a get right after set sees the new address.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, url).commit()
    }

    private fun application(): Context? = try {
        // Finds the running application by reflection, so get needs no Context argument; where
        // that fails, get returns null.
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: Exception) {
        null
    }
}
