/*
 * ViewModel that reports a notice-list check through LiveData and logs ad and reward events as
 * page opens. onRewardGranted fetches the notice list in a callback and posts a Boolean result.
 * Each event method passes a string looked up by id to AnalyticsTracker.openPage.
 * onRewardTimestamp writes a long into the application's primary settings store.
 */
package app.support

import android.content.Context
import androidx.lifecycle.ViewModel
import app.base.BaseApplication
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.data.prefs.PreferenceStore
import app.net.call.ApiClient
import app.shared.viewmodel.AnalyticsTracker

class HelpViewModel : ViewModel() {
    val resultLiveData = MutableLiveData2<Boolean>()

    /**
     * Refers to the same object as resultLiveData, exposed under a second name.
     */
    val result: MutableLiveData2<Boolean> = resultLiveData

    fun onRewardGranted() {
        ApiClient.fetchNoticeList { response ->
            if (response.isSuccess && response.data != null) {
                val result = response.data
                // Posts the notice data's isValid() result. A failed response or null data posts
                // false instead, so every completed fetch yields a value.
                resultLiveData.postValue(result?.isValid())
            } else {
                resultLiveData.postValue(false)
            }
        }
    }

    /**
     * Each ad event looks up a translated string by numeric id and passes it to
     * AnalyticsTracker.openPage.
     */
    fun onAdReady(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30141))
    }

    fun onAdLoadFailed(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30142))
    }

    fun onAdClicked(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30139))
    }

    fun onAdDismissed(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30138))
    }

    fun onAdShowed(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30140))
    }

    fun onRewardEarned(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30143))
    }

    fun onRewardFailed(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30144))
    }

    /**
     * Stores value under a key looked up by id in settingsPrimary, then returns that same store to
     * the caller.
     */
    fun onRewardTimestamp(app: BaseApplication, value: Long): PreferenceStore {
        val ds = app.settingsPrimary
        ds.putLong(AppInitializer.getTranslatedString(30046), value)
        return ds
    }
}
