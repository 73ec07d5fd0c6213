package app.res

import com.telribex.wowbox.R

/** Views of the recent-history strip's rows. */
object ViewIds {
    @JvmField val history_img = R.id.history_img
    @JvmField val history_title = R.id.history_title
}
