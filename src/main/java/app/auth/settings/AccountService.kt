package app.auth.settings

import android.app.Activity
import app.module.Module

/** The account module: the user's wallet pages. */
interface AccountService : Module {
    /** Opens the recharge page for [bookId]'s episode at [position]; the result comes back under [requestCode]. */
    fun openRecharge(activity: Activity, type: Int, requestCode: Int, source: String, bookId: String, position: Int)
}
