/*
 * Exposes the points dialog layout id as a static field for Java callers.
 */
package wallet

import app.R

/** Layout of the points dialog. */
object LayoutIds {
    @JvmField val pointsDialog = R.layout.e_dialog_points
}
