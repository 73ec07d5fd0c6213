/*
 * Backs the interests step by handing the picked interests to ApiClient and reporting page views
 * to AnalyticsTracker. The only state it keeps is the last settings outcome.
 */
package app.login.viewmodel4

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.common.livedata.MutableLiveData2
import app.net.call.ApiClient
import app.shared.viewmodel.AnalyticsTracker

/**
 * The interests step after sign-up (InterestingActivity): [requestLogin] sends the picked
 * interests and the skip flag as the user's settings and posts whether the server took them to
 * [status]; the open* calls report the screen's page views.
 */
class AgreementViewModel : ViewModel() {
    /**
     * Only this class writes it; the screen reads it through the read-only status.
     */
    private val statusSource = MutableLiveData2<Boolean>()
    val status: LiveData<Boolean> = statusSource

    fun requestLogin(comics: Boolean, picture: Boolean, video: Boolean, novel: Boolean, skipped: Boolean) {
        // postValue lets the callback run on any thread; the value is true only when the request
        // succeeded.
        ApiClient.updateUserSettings(comics, picture, video, novel, skipped) { statusSource.postValue(it.isSuccess) }
    }

    /**
     * Each open call passes a fixed page name to AnalyticsTracker.openPage.
     */
    fun openChildPolicy(context: Activity) = AnalyticsTracker.openPage(context, "interests")
    fun openPrivacyPolicy(context: Activity) = AnalyticsTracker.openPage(context, "interests_enter")
    fun openServiceAgreement(context: Activity) = AnalyticsTracker.openPage(context, "interests_skip")
}
