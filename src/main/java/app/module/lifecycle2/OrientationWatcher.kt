/*
 * Watches configuration callbacks for locale and orientation changes and keeps the results in
 * flags until resetChanges clears both. Each onConfigurationChanged reloads the locale through
 * AppBootstrap and compares it with the remembered language. It also compares the new orientation
 * with the last one seen. One shared instance is used.
 */
package app.module.lifecycle2

import android.content.res.Configuration
import android.text.TextUtils
import app.base.BaseApplication
import app.core.AppBootstrap

class OrientationWatcher private constructor() {
    private var lastLanguage = ""
    private var lastOrientation = 1
    var isLanguageChanged = false
        private set
    var isOrientationChanged = false
        private set

    fun refreshLanguage() {
        AppBootstrap.getInstance().reloadLocale()
        lastLanguage = AppBootstrap.getInstance().language
    }

    fun onConfigurationChanged(app: BaseApplication, newConfig: Configuration) {
        val previousLanguage = lastLanguage
        refreshLanguage()
        // On the first call the remembered language is empty, so only the language is recorded. No
        // flag is set and lastOrientation keeps its initial 1.
        if (TextUtils.isEmpty(previousLanguage)) return
        // The language flag stays set until resetChanges, while the orientation flag is rewritten
        // on every later call.
        if (!TextUtils.equals(previousLanguage, lastLanguage)) isLanguageChanged = true
        if (lastOrientation != newConfig.orientation) {
            isOrientationChanged = true
            lastOrientation = newConfig.orientation
        } else {
            isOrientationChanged = false
        }
    }

    /** Whether the language changed since the last reset (screens built before it are stale). */
    fun isEnabled(): Boolean = isLanguageChanged

    /** Whether the latest configuration change turned the screen. */
    fun isActive(): Boolean = isOrientationChanged

    fun resetChanges() {
        isLanguageChanged = false
        isOrientationChanged = false
    }

    companion object {
        @JvmField val instance = OrientationWatcher()
        @JvmStatic fun getInstance() = instance
    }
}
