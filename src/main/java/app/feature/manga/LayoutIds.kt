package app.feature.manga

import app.R

/**
 * Layout resource ids of the manga lists.
 */
object LayoutIds {
    val itemToggle = R.layout.item_toggle
}
