/*
 * One module object implementing five reader-facing contracts. The unlock and log-in dialogs are
 * plain AlertDialogs that forward every button to the ReadingCallback. Purchase and the
 * viewing-card navigation both go to AccountService's recharge page. createPayBundle packs pay
 * arguments under the companion's keys, and showUnlockDialog reads the price back under
 * KEY_TOTAL_PRICE. Login, from both the dialog and the unlock page, goes through
 * PickerModule.onPickerShow.
 */
package kl.smxb.m_manga.ui.dialog

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.R
import app.auth.settings.AccountService
import app.module.ModuleManager
import app.module.picker.PickerModule
import app.modules.base.infra.router.services.account.member.UnlockService
import app.modules.core.component.module.services.auth.settings.VipViewingCardNavigator
import kl.smxb.common.app.module.service.provider.api.LoginService
import kl.smxb.common.app.module.service.provider.api.PurchaseService
import kl.smxb.common.app.module.service.provider.api.ReadingCallback
import kl.smxb.common.module.core.service.user.settings.VipService

/**
 * The reader's modules: the unlock dialog (recharge or buy) and the log-in dialog for a chapter
 * that cannot be opened, the purchase page, the pay arguments of a book, the unlock page of
 * covered content (it asks a visitor to log in) and the VIP page that a tap on covered content opens.
 */
class ReadingServices : LoginService, PurchaseService, VipService, UnlockService, VipViewingCardNavigator {

    override fun showUnlockDialog(activity: Activity, unlockInfo: Bundle, callback: ReadingCallback, requestCode: Int) {
        // A missing price reads as 0 and adds no suffix; for example, 120 gives the purchase text
        // plus " (120)".
        val price = unlockInfo.getLong(KEY_TOTAL_PRICE, 0L)
        // The item order fixes the option value: which is 0 for recharge and 1 for purchase,
        // matching ReadingCallback.onDialogOption.
        val items = arrayOf(
            activity.getString(R.string.c1_unlock_recharge),
            activity.getString(R.string.c1_unlock_purchase) + if (price > 0) " ($price)" else ""
        )
        // Declared before the builder so the click lambdas can refer to it; they run only after
        // create has assigned it.
        var dialog: AlertDialog? = null
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.c1_unlock_title)
            .setItems(items) { _, which -> callback.onDialogOption(dialog!!, which, requestCode) }
            .setNegativeButton(R.string.c1_cancel) { _, _ -> callback.dismissDialog(dialog!!) }
            .create()
        dialog.show()
    }

    override fun showLoginDialog(activity: Activity, callback: ReadingCallback, requestCode: Int) {
        var dialog: AlertDialog? = null
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.c1_login_title)
            .setPositiveButton(R.string.c1_login) { _, _ ->
                callback.dismissDialog(dialog!!)
                // The dialog is dismissed through the callback before the picker opens with the
                // same request code.
                ModuleManager.getInstance().getModule(PickerModule::class.java).onPickerShow(activity, requestCode)
            }
            .setNegativeButton(R.string.c1_cancel) { _, _ -> callback.dismissDialog(dialog!!) }
            .setOnCancelListener { callback.onEmptyAction() }
            .create()
        dialog.show()
    }

    /** Buying goes through the wallet: its recharge page, with the same request code. */
    override fun openPurchase(activity: Activity, type: Int, requestCode: Int, source: String, bookId: String, position: Int) {
        // type, source, bookId and position pass unchanged to openRecharge.
        ModuleManager.getInstance().getModule(AccountService::class.java)
            .openRecharge(activity, type, requestCode, source, bookId, position)
    }

    /** The stream page's tap on covered content: the wallet's VIP viewing card page. */
    override fun navigate(activity: Activity, fragment: Fragment, requestCode: Int) =
        openPurchase(activity, 0, requestCode, "", "", 0)

    override fun createPayBundle(
        coverUrl: String,
        imageUrl: String,
        title: String,
        subtitle: String,
        discount: Int,
        totalPrice: Long,
        isEnough: Boolean,
        mode: Int,
        defaultVip: Boolean,
    ): Bundle = Bundle().apply {
        // The keys are the companion's constants, so showUnlockDialog can read the price back
        // under KEY_TOTAL_PRICE.
        putString(KEY_COVER, coverUrl)
        putString(KEY_IMAGE, imageUrl)
        putString(KEY_TITLE, title)
        putString(KEY_SUBTITLE, subtitle)
        putInt(KEY_DISCOUNT, discount)
        putLong(KEY_TOTAL_PRICE, totalPrice)
        putBoolean(KEY_ENOUGH, isEnough)
        putInt(KEY_MODE, mode)
        putBoolean(KEY_DEFAULT_VIP, defaultVip)
    }

    /** Whether the signed-in user's VIP is on (the account says so). */
    override fun isActive(): Boolean = app.data.account.AccountManager.getInstance().isMemberValid

    override fun openUnlockPage(activity: Activity, fragment: Fragment, requestCode: Int) {
        // Ignores the fragment; the activity and request code go straight to the picker.
        ModuleManager.getInstance().getModule(PickerModule::class.java).onPickerShow(activity, requestCode)
    }

    companion object {
        const val KEY_COVER = "cover"
        const val KEY_IMAGE = "image"
        const val KEY_TITLE = "title"
        const val KEY_SUBTITLE = "subtitle"
        const val KEY_DISCOUNT = "discount"
        const val KEY_TOTAL_PRICE = "total_price"
        const val KEY_ENOUGH = "enough"
        const val KEY_MODE = "mode"
        const val KEY_DEFAULT_VIP = "default_vip"
    }
}
