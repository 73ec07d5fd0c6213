package app.statusbar

import android.content.Context
import app.core.resources.AppInitializer

fun Context.getDimensionByName(name: String): Int {
    // If getIdentifier finds nothing it returns 0, and getDimensionPixelSize then throws
    // Resources.NotFoundException.
    return resources.getDimensionPixelSize(
        resources.getIdentifier(
            name,
            AppInitializer.getTranslatedString(30385),
            AppInitializer.getTranslatedString(30386)
        )
    )
}

fun Context.getStatusBarHeight(): Int {
    return getDimensionByName(AppInitializer.getTranslatedString(30387))
}
