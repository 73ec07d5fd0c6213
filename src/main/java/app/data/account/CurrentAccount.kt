/*
 * Holds the signed-in account's state in memory and mirrors its id and name into the primary
 * settings store. initialize resets everything and blanks both stored strings, and onAppStart
 * restores id and name from storage. updateAccount applies a new DetailedItem and tracks per-type
 * membership flags across updates of the same account. memberType carries the previous update's
 * rating into the next call.
 */
package app.data.account

import android.content.Context
import app.attribution.ReferrerTracker
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.data.manager.AppStartListener
import app.data.manager.DataManager
import app.net.call.result.FailureResult
import app.remote.model.DetailedItem
import app.session3.SessionManager
import h.j.a.a.l_2

class CurrentAccount : AppStartListener, DataManager {

    var currentUser: DetailedItem? = null
    var currentProfile: FailureResult? = null
    var accountId: String? = ""
    var accountName: String? = ""
    var isMember: Boolean = true
    var memberFlags = mutableMapOf<Int, Boolean>()
    // 999 until the first account update stores a real type
    var memberType = 999

    override fun initialize(context: Context) {
        accountId = ""
        accountName = ""
        isMember = true

        currentProfile = null
        currentUser = null

        val appContext = context.applicationContext as BaseApplication
        val settings = appContext.settingsPrimary

        settings.putString(AppInitializer.getTranslatedString(30038), "")
        settings.putString(AppInitializer.getTranslatedString(30039), "")
    }

    override fun onAppStart(context: Context) {
        val appContext = context.applicationContext as BaseApplication
        val settings = appContext.settingsPrimary

        accountId = settings.getString(AppInitializer.getTranslatedString(30038), "")
        accountName = settings.getString(AppInitializer.getTranslatedString(30039), "")
    }

    override fun getKey(): Int {
        return 1
    }

    fun clearFlags() {
        if (memberFlags.isNotEmpty()) {
            memberFlags.clear()
        }
    }

    /**
     * Only cached, non-null data is applied, and in every path currentProfile ends up holding the
     * passed error.
     */
    fun updateAccount(context: Context, fromCache: Boolean, data: DetailedItem?, error: FailureResult?) {
        if (!fromCache) {
            currentProfile = error
            return
        }
        if (data == null) {
            currentProfile = error
            return
        }

        val appContext = context.applicationContext as BaseApplication
        val settings = appContext.settingsPrimary

        val accountIdKey = AppInitializer.getTranslatedString(30038)
        val accountNameKey = AppInitializer.getTranslatedString(30039)

        // For the same account again, the flag for the previous type becomes true only if that
        // type was 1 and the new rating is 0. Previous 1 then rating 0 sets flags[1] to true;
        // previous 1 then rating 1 sets flags[1] to false.
        if (accountId == data.title) {
            if (data.rating == 0) {
                if (memberType == 1) {
                    memberFlags[memberType] = true
                } else {
                    memberFlags[memberType] = false
                }
            } else {
                memberFlags[memberType] = false
            }
        }

        memberType = data.rating
        // A missing title or body keeps the value already stored in settings.
        accountId = data.title ?: settings.getString(accountIdKey, "")
        accountName = data.body ?: settings.getString(accountNameKey, "")

        isMember = data.rating == 1
        currentUser = data

        // checkNotNull throws IllegalStateException if the fallback lookup returned null. Both
        // stored values are written before the calls that follow run.
        settings.putString(accountIdKey, checkNotNull(accountId))
        settings.putString(accountNameKey, checkNotNull(accountName))
        l_2.t(accountId, true)
        SessionManager.setAuthorization(accountName!!)
        ReferrerTracker.getInstance().saveTrackingFlag(isMember)
        currentProfile = error
    }

}
