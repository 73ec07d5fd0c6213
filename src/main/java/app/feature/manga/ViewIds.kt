package app.feature.manga

import app.R

/**
 * View ids of the manga list items.
 */
object ViewIds {
    val toggleIcon = R.id.toggle_icon
    val toggleLabel = R.id.toggle_label
}
