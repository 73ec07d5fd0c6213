/*
 * Every member has a default body that does nothing, and onMenuItemClick returns false. A screen
 * therefore overrides only what it needs, and an item it does not handle is left to the menu's
 * other handlers.
 */
package app.auth.settings

import android.view.MenuItem

/**
 * A screen that shows paid content (reader pages, video lists and players): the VIP viewing card,
 * the VIP page and the download/recharge request its items ask for, its menu, a change of the
 * signed-in user, a request to pay, and the choices of its option dialog. Each screen overrides
 * the ones it offers.
 */
interface ReadingPageHost {
    fun showVipViewingCard(pagePosition: Int) {}

    fun openVipViewingCard(page: Int) {}

    fun requestDownload(position: Int) {}

    fun onMenuItemClick(item: MenuItem?): Boolean = false

    fun onUserStateChanged() {}

    fun onPayRequest(resultCode: Int) {}

    fun onCanceled() {}

    fun onConfirmed(index: Int) {}
}
