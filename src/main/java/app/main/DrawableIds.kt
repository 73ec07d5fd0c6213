/*
 * Names the comic grid's cover placeholder drawable for Kotlin and Java callers.
 */
package app.main

import app.R

/** The cover placeholder of the new-view comic grid. */
object DrawableIds {
    @JvmField val coverPlaceholder = R.drawable.nv_cover_placeholder
}
