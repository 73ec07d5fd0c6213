/*
 * Names the favourites app bar's title drawable for Kotlin and Java callers.
 */
package app.main

import app.R

/** The app bar's title image on the favourites page. */
object DrawableIds2 {
    @JvmField val ivTextIcon = R.drawable.nv_app_bar_text
}
