/*
 * Forwards a numeric id to AppInitializer's translated string lookup.
 */
package app.core.base.text

import app.core.resources.AppInitializer

/** The task screens' numbered texts: the app's translated strings. */
object StringPool {
    @JvmStatic
    fun get(id: Int): String = AppInitializer.getTranslatedString(id)
}
