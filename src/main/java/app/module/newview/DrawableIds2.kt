/*
 * Holds the drawable id of the app bar's text image.
 */
package app.module.newview

import app.R

/** The app bar's title image on the new-view home pages. */
object DrawableIds2 {
    @JvmField val appBarTextIcon = R.drawable.nv_app_bar_text
}
