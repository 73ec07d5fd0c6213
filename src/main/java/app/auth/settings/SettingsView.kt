/*
 * Declares a page opener, two getters, a toggle and a setter that accepts a null EpisodeAccess.
 * The toggle's callback is nullable, so callers can flip it without waiting for the reply.
 */
package app.auth.settings

import android.app.Activity
import app.module.Module
import app.net.call.result.Response
import sdk.model.data.user.goods.EpisodeAccess

/**
 * The backpack (props) module: showAbout opens the backpack; the others read and refresh the
 * user's props (unlock coupons): how many are selected, the goods id, a refresh, and the count an
 * episode-access reply brings.
 */
interface SettingsView : Module {
    fun showAbout(activity: Activity)

    fun getSelectedIndex(): Int

    fun getVersionName(): String

    fun setNotificationsEnabled(enabled: Boolean, result: ((Response<*>) -> Unit)?)

    fun setDisplayOptions(options: EpisodeAccess?)
}
