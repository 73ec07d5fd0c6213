/*
 * Holds the colour id of the pull-to-refresh indicator.
 */
package app.module.newview

import app.R

/** Colours of the new-view home pages. */
object ColorIds {
    @JvmField val refreshIndicator = R.color.nv_refresh_indicator
}
