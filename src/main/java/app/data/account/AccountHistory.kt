/*
 * Keeps a list of account ids that survives restarts by storing it as one delimited string in the
 * primary settings store. initialize and onAppStart both reload the list from storage.
 * recordAccount adds an id from fresh, non-cached data and rewrites the stored string, which
 * joinAccountIds builds for saveAccountIds. The in-memory list is the only shared state, so a
 * reload replaces whatever was recorded before it.
 */
package app.data.account

import android.content.Context
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.data.manager.AppStartListener
import app.data.manager.DataManager
import app.data.prefs.PreferenceStore
import app.net.call.result.FailureResult
import app.remote.model.DetailedItem

class AccountHistory : AppStartListener, DataManager {

    private val accountIds = mutableListOf<String>()

    override fun initialize(context: Context) {
        val appContext = context.applicationContext as BaseApplication
        loadAccountIds(appContext.settingsPrimary)
    }

    override fun onAppStart(context: Context) {
        val appContext = context.applicationContext as BaseApplication
        loadAccountIds(appContext.settingsPrimary)
    }

    override fun getKey(): Int {
        return 1
    }

    fun recordAccount(baseContext: Context, fromCache: Boolean, data: DetailedItem?, error: FailureResult?) {
        if (fromCache) {
            return
        }
        if (data == null) {
            return
        }
        // A null title is recorded as an empty id. indexOf keeps each id at most once, but the
        // list is saved on every call, even when nothing was added.
        val accountId = data.title ?: ""
        if (accountIds.indexOf(accountId) == -1) {
            accountIds.add(accountId)
        }
        val appContext = baseContext.applicationContext as BaseApplication
        saveAccountIds(appContext.settingsPrimary)
    }

    fun loadAccountIds(appAccountSP: PreferenceStore): List<String> {
        val localAccountIds = (appAccountSP.getString(AppInitializer.getTranslatedString(30090), "") ?: "")
            .split(AppInitializer.getTranslatedString(30396))
        if (localAccountIds.isEmpty()) {
            return accountIds
        }
        accountIds.clear()
        localAccountIds.forEach {
            accountIds.add(it)
        }
        return accountIds
    }

    fun saveAccountIds(appAccountSP: PreferenceStore) {
        val joinedAccountIds = joinAccountIds()
        appAccountSP.putString(AppInitializer.getTranslatedString(30090), joinedAccountIds)
    }

    fun joinAccountIds(): String {
        val sb = StringBuilder()
        val maxIndex = accountIds.size - 1
        // The separator goes only between entries: ["a","b"] gives "a", separator, "b". An empty
        // list makes maxIndex -1, so the range is empty and the result is "".
        for (ii in 0..maxIndex) {
            sb.append(accountIds[ii])
            if (ii < maxIndex) {
                sb.append(AppInitializer.getTranslatedString(30396))
            }
        }
        return sb.toString()
    }

}
