package app.core.common.res

import app.core.resources.AppInitializer

/** The app's numbered texts, under the name the points records page reads them by. */
object StringTable {
    fun lookup(code: Int): String = AppInitializer.getTranslatedString(code)
}
