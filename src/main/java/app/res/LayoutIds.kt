/*
 * Exposes the confirm dialog and history row layout ids as static fields.
 */
package app.res

import com.telribex.wowbox.R

/** Layouts of the recent-history strip. */
object LayoutIds {
    @JvmField val dialog_confirm = R.layout.c1_dialog_confirm
    @JvmField val item_history = R.layout.b2_item_history
}
