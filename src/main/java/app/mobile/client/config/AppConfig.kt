/*
 * Holds mutable server settings in one process-wide instance that callers fill in and read; keys
 * and label start null, the hint empty, both flags false.
 */
package app.mobile.client.config

/**
 * The app's server configuration: the keys and version label sent as headers, the host hint, and
 * whether the host is overridden and image addresses are locked (resolved through the image cache).
 */
open class AppConfig {
    var headerKey: String? = null
    var primaryKey: String? = null
    var secondaryKey: String? = null
    var fallbackKey: String? = null
    var versionLabel: String? = null
    var hint: String = ""
    var isHostOverridden: Boolean = false
    var isLocked: Boolean = false

    companion object {
        /**
         * Created eagerly with the companion, so getInstance never returns null and every caller
         * shares the same fields.
         */
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = instance
    }
}
