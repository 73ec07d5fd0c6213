package app.wallet

import app.R

/** Layouts of the diamond records. */
object LayoutIds {
    @JvmField val item_diamond_info = R.layout.e_item_diamond_info
}
