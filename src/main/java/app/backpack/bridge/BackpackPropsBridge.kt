/*
 * BackpackPropsBridge implements SettingsView by passing each call to the shared PropsManager
 * singleton. The one exception is showAbout, which opens BackpackActivity. The bridge keeps no
 * state of its own.
 */
package app.backpack.bridge

import android.app.Activity
import app.net.call.result.Response
import app.auth.settings.SettingsView
import app.store.PropsRepository as PropsManager
import kl.smxb.services_wallet.xbackpack.ui.activity.BackpackActivity
import sdk.model.data.user.goods.EpisodeAccess

class BackpackPropsBridge : SettingsView {

    override fun getSelectedIndex() = PropsManager.getInstance().selectedCount

    /**
     * The optional result callback goes unchanged to refresh, so it may be null.
     */
    override fun setNotificationsEnabled(enabled: Boolean, result: ((Response<*>) -> Unit)?) = PropsManager.getInstance().refresh(enabled, result)

    override fun setDisplayOptions(options: EpisodeAccess?) = PropsManager.getInstance().applyInfo(options)

    override fun showAbout(activity: Activity) = BackpackActivity.start(activity)

    /**
     * This returns the store's goodsId, not a value computed here.
     */
    override fun getVersionName() = PropsManager.getInstance().goodsId

    fun isNightMode() = PropsManager.getInstance().isLoaded()
}
