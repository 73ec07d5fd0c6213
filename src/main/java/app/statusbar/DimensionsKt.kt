/*
 * Looks up a dimension resource by name and returns its size in pixels, or 0 when getIdentifier
 * finds none; getStatusBarHeight feeds it a name from AppInitializer.
 */
package app.statusbar

import android.content.Context
import app.core.resources.AppInitializer

fun Context.getDimensionByName(name: String): Int {
    val id = resources.getIdentifier(
        name,
        AppInitializer.getTranslatedString(30385),
        AppInitializer.getTranslatedString(30386)
    )
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.getStatusBarHeight(): Int {
    return getDimensionByName(AppInitializer.getTranslatedString(30387))
}
