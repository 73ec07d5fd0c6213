/*
 * Exposes view ids as static fields. The tv_, cb_, iv_ and v_ names map onto the confirm dialog's
 * views, and the history_ names onto the history row.
 */
package app.res

import com.telribex.wowbox.R

/** Views of the recent-history strip's rows. */
object ViewIds {
    @JvmField val tv_title = R.id.c1_confirm_title
    @JvmField val tv_confirm = R.id.c1_confirm_ok
    @JvmField val tv_cancel = R.id.c1_confirm_cancel
    @JvmField val cb_check = R.id.c1_confirm_check
    @JvmField val iv_icon = R.id.c1_confirm_icon
    @JvmField val v_close = R.id.c1_confirm_close
    @JvmField val history_img = R.id.history_img
    @JvmField val history_title = R.id.history_title
}
