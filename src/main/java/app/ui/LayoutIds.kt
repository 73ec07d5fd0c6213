/*
 * Collects the layout ids of the tip dialog and the browse rows; @JvmField exposes each as a
 * static field to Java.
 */
package app.ui

import app.R

/** Layouts of the shared dialogs. */
object LayoutIds {
    @JvmField val dialogTip = R.layout.e_dialog_tip
    @JvmField val headerItem = R.layout.me_item_browse_header
    @JvmField val recordItem = R.layout.me_item_browse_record
}
