/*
 * Holds the colour id for unselected text on the report screen.
 */
package app.module.me

import app.R

/** Colours of the report screen. */
object ColorIds {
    @JvmField val TEXT_UNSELECTED = R.color.d_text_unselected
}
