package app.auth.settings

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.module.Module
import app.net.call.result.Response

/** The account module: the VIP viewing card page and its plans. */
interface AccountService : Module {
    /** The store purchases (Google Play order JSON) waiting to be sent with the purchase receipt; "" when none. */
    val settingsJson: String

    /** Opens the recharge page for [bookId]'s episode at [position]; the result comes back under [requestCode]. */
    fun openRecharge(activity: Activity, type: Int, requestCode: Int, source: String, bookId: String, position: Int)

    /**
     * Opens the VIP viewing-card page from [fragment]; the page's result comes back through [launcher].
     * [module] and [contentId] tell the page where the purchase started.
     */
    fun launchVipCard(fragment: Fragment, type: Int, launcher: ActivityResultLauncher<Intent>, module: String, contentId: String, productId: Int)

    /** Opens the VIP page from [fragment]; the result comes back through [launcher]. */
    fun openVipPage(fragment: Fragment, type: Int, launcher: ActivityResultLauncher<Intent>, source: String, bookId: String, position: Int)

    /**
     * Opens the VIP viewing card page from [activity] (the shape of openRecharge: slot, request code,
     * module, content id, source); the result comes back under [requestCode].
     */
    fun login(activity: Activity, type: Int, requestCode: Int, source: String, title: String, from: Int)

    /** Takes a reply for the VIP page's plan state ([type] 0: the VIP card plans). */
    fun post(type: Int, result: Response<*>)

    /**
     * Opens the VIP viewing card page from [fragment]; its result comes back through [launcher].
     * [module] and [contentId] tell the page where the purchase started, [slot] the position.
     */
    fun openVipViewingCard(fragment: Fragment, slot: Int, launcher: ActivityResultLauncher<Intent>, module: String, contentId: String, source: Int)
}
