/*
 * A singleton holding the default Locale's language and country. init() copies them and marks the
 * instance initialized, and reloadLocale() copies them again for later changes. Both strings stay
 * empty until one of these runs.
 */
package app.core

import android.content.Context
import java.util.Locale

/**
 * Holds the device locale the app runs under: read at start and again when the configuration
 * changes.
 */
class AppBootstrap private constructor() {
    private var initialized = false
    var language: String = ""
        private set
    var country: String = ""
        private set

    fun init(context: Context) {
        reloadLocale()
        initialized = true
    }

    fun isInitialized(): Boolean = initialized

    fun reloadLocale() {
        val locale = Locale.getDefault()
        language = locale.language
        country = locale.country
    }

    companion object {
        private val instance = AppBootstrap()

        @JvmStatic
        fun getInstance(): AppBootstrap = instance
    }
}
