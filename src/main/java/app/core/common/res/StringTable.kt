/*
 * Every accessor forwards the same int to AppInitializer's translated string lookup, so lookup(n),
 * StringTable[n], decode(n) and getString(n) always return the same text.
 */
package app.core.common.res

import app.core.resources.AppInitializer

/** The app's numbered texts, under the name the points records page reads them by. */
object StringTable {
    fun lookup(code: Int): String = AppInitializer.getTranslatedString(code)

    /** The same look-up under the forms the search and chat screens use: StringTable[n], decode(n), getString(n). */
    operator fun get(code: Int): String = lookup(code)

    fun decode(code: Int): String = lookup(code)

    fun getString(code: Int): String = lookup(code)
}
