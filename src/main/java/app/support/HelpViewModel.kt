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
    private val resultLiveData = MutableLiveData2<Boolean>()

    val result: MutableLiveData2<Boolean> = resultLiveData

    /**
     * Posts false on failure or missing data; otherwise posts whatever isValid() returns for the
     * received data.
     */
    fun loadSupportConfig() {
        ApiClient.fetchNoticeList { response ->
            if (response.isSuccess && response.data != null) {
                val result = response.data
                resultLiveData.postValue(result?.isValid())
            } else {
                resultLiveData.postValue(false)
            }
        }
    }

    /**
     * Each page opener looks up a translated string by numeric id and passes it to
     * AnalyticsTracker.openPage.
     */
    fun openPolicyPage(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30141))
    }

    fun openTermsPage(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30142))
    }

    fun openHelpPage(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30139))
    }

    fun openFeedbackPage(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30138))
    }

    fun openAboutPage(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30140))
    }

    fun openContactPage(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30143))
    }

    fun openFaqPage(context: Context) {
        AnalyticsTracker.openPage(context, AppInitializer.getTranslatedString(30144))
    }

    /**
     * Writes value under a translated key and returns the store it wrote to, so callers can keep
     * writing.
     */
    fun configureApp(app: BaseApplication, value: Long): PreferenceStore {
        val ds = app.getPreferenceStore()
        ds.putLong(AppInitializer.getTranslatedString(30046), value)
        return ds
    }
}
