/*
 * Keeps a capped history of third-party logins and the last user id in the app's primary settings.
 * saveRecord reads the stored list, merges the new login in through mergeRecord, and writes the
 * whole list back. getRecords returns the list newest first, and getInstance hands out one shared
 * instance.
 */
package app.login.store

import app.analytics.payload.ReportPayload.AccountInfo
import app.analytics.payload.ReportPayload.ProfileInfo
import app.base.BaseApplication
import app.core.resources.AppInitializer
import login.info.ThirdLoginInfo

class LoginRecordStore {


    fun getLastUserId(app: BaseApplication): String? {
        return app.settingsPrimary.getString(AppInitializer.getTranslatedString(30302), "")
    }

    fun getRecords(app: BaseApplication): List<ThirdLoginInfo> {
        val list = app.settingsPrimary.getList(
            AppInitializer.getTranslatedString(30085),
            ThirdLoginInfo::class.java
        ) as MutableList<ThirdLoginInfo>

        return list.apply {
            // 排序，最后登录永远在第一个
            if (size > 1) {
                // Sorts in place by descending loginTime, so times 100, 300, 200 become 300, 200,
                // 100.
                sortWith { o1, o2 -> compareValues(o2.loginTime, o1.loginTime) }
            }
        }
    }

    fun hasRecords(app: BaseApplication) =
        app.settingsPrimary.contains(AppInitializer.getTranslatedString(30085))

    fun setLastUserId(app: BaseApplication, userId: String?) {
        // A null id is stored as an empty string.
        app.settingsPrimary.putString(AppInitializer.getTranslatedString(30302), userId ?: "")
    }

    fun saveRecord(
        app: BaseApplication,
        type: Int,
        userId: String,
        profile: ProfileInfo?,
        account: AccountInfo?,
    ) {
        // When the key is absent, the list starts with just the new record.
        val list = if (hasRecords(app)) {
            mergeRecord(getRecords(app) as MutableList<ThirdLoginInfo>, userId, type, profile, account)
        } else {
            mutableListOf(
                ThirdLoginInfo(System.currentTimeMillis(), userId, profile, account)
            )
        }

        app.settingsPrimary.putList(AppInitializer.getTranslatedString(30085), list)
    }

    private fun mergeRecord(
        list: MutableList<ThirdLoginInfo>,
        userId: String,
        type: Int,
        profile: ProfileInfo?,
        account: AccountInfo?,
    ): MutableList<ThirdLoginInfo> {
        var hasSame = false
        // 只替换第一条相同账号的记录
        for (index in 0..list.size - 1) {
            // type 1 matches on the Google account id and type 0 on the Facebook one. The match is
            // replaced with a fresh loginTime, which moves it to the front on the next read.
            if (profile?.accountId == list[index].googleLoginInfo?.accountId
                && type == 1
            ) { // google
                list[index] =
                    ThirdLoginInfo(System.currentTimeMillis(), userId, profile, account)
                hasSame = true
                break
            } else if (account?.accountId == list[index].facebookLoginInfo?.accountId
                && type == 0
            ) { // fb
                list[index] =
                    ThirdLoginInfo(System.currentTimeMillis(), userId, profile, account)
                hasSame = true
                break
            }
        }

        if (!hasSame) {
            // 只保留5条
            if (list.size >= 5) {
                // Reads come back newest first, so index 4 is the oldest of five. Removing it
                // before the add keeps five entries, for example 5 → 4 → 5.
                list.removeAt(4)
            }
            list.add(ThirdLoginInfo(System.currentTimeMillis(), userId, profile, account))
        }

        return list
    }

    companion object {
        private val INSTANCE = LoginRecordStore()

        fun getInstance(): LoginRecordStore {
            return INSTANCE
        }
    }
}
