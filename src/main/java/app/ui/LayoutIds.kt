package app.ui

import app.R

/** Layouts of the shared dialogs. */
object LayoutIds {
    @JvmField val dialogTip = R.layout.e_dialog_tip
}
