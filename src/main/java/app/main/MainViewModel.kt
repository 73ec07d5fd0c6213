/*
 * Gathers what MainActivity needs from app-wide singletons without caching it. Each getter reads
 * AccountState, AppUpdateChecker or AccountManager afresh, and the event streams come straight
 * from the application's shared view model. Only two things live here: the check-in outcome, which
 * observeVipChanges posts, and the VIP agreement flag, which lasts as long as this view model.
 */
package app.main

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.account.AccountState
import app.auth.AccountManager
import app.base.BaseApplication
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.feedback.AppStartupManager
import app.module.lifecycle2.AppUpdateChecker
import app.net.call.result.FailureResult
import app.remote.model.Preferences
import app.shared.viewmodel.AnalyticsTracker
import app.shared.viewmodel.SharedViewModelBean
import app.task.model.RewardInfo

/**
 * The non-member main screen (MainActivity): starts the start-up requests whose results come back
 * as events 20000–20004, runs the daily check-in of the float button, and keeps the VIP tab's
 * agreement.
 */
class MainViewModel : ViewModel() {

    /**
     * Fed only by observeVipChanges.
     */
    private val stateSource = MutableLiveData2<Boolean>()

    /** The check-in's outcome: true when the server signed the day. */
    val stateLiveData: LiveData<Boolean> = stateSource

    /** The reward of the last check-in, shown in the check-in dialog. */
    val config: RewardInfo?
        get() = AccountState.getInstance().primary

    /** Why the last check-in failed. */
    val profile: FailureResult?
        get() = AccountState.getInstance().lastError

    /** The update offer that event 20000 shows. */
    val payInfo: Preferences?
        get() = AppUpdateChecker.instance.config

    /** The agreement box of the VIP tab, as last confirmed; accepted once the tab opens. */
    private var agreed = false

    /** Checks for an app update and starts the start-up requests. */
    fun initSdk(app: BaseApplication) {
        AppUpdateChecker.instance.checkUpdate(app)
        // The results of start3 arrive later through the three shared-view-model streams below.
        AppStartupManager.instance.start3()
    }

    /** Update offer (20000). */
    fun getVipStatus(app: BaseApplication): LiveData<SharedViewModelBean<Boolean>>? =
        app.sharedViewModel.repliesLiveData()

    /** Notices (20001). */
    fun getTrialStatus(app: BaseApplication): LiveData<SharedViewModelBean<Boolean>>? =
        app.sharedViewModel.alertsLiveData()

    /** Check-in button and the Me tab's mark (20002–20004). */
    fun getLoginStatus(app: BaseApplication): LiveData<SharedViewModelBean<Boolean>>? =
        app.sharedViewModel.inboxLiveData()

    /** A visitor is asked to sign up: the banner shows. */
    fun isAdAllowed(): Boolean = AccountManager.getInstance().needsProfile()

    /**
     * Same rule as isAdAllowed: the banner shows exactly when AccountManager asks for a profile.
     */
    fun shouldShowBanner(): Boolean = isAdAllowed()

    /**
     * Signed in means the held token is still valid.
     */
    fun isSignedIn(): Boolean = AccountManager.getInstance().isTokenValid()

    /** The VIP tab opens for an account whose VIP time has not run out. */
    fun hasVipAccess(): Boolean = app.data.account.AccountManager.getInstance().isMemberValid

    /**
     * Stays true until setAgreement(true) or acceptAgreement; a new view model starts unagreed.
     */
    fun needsAgreementPrompt(): Boolean = !agreed

    /**
     * Unlike acceptAgreement, this can also withdraw the agreement.
     */
    fun setAgreement(agreed: Boolean) {
        this.agreed = agreed
    }

    /**
     * Same as setAgreement(true).
     */
    fun acceptAgreement() {
        agreed = true
    }

    /** Whether the Me tab carries its mark: unanswered feedback or an active task centre. */
    fun checkAgreementState(app: BaseApplication): Boolean = AppStartupManager.instance.shouldRefresh()

    /** Signs the day in; the outcome arrives on [stateLiveData]. */
    fun observeVipChanges() {
        // requestSign's answer is posted, so it may arrive on any thread; config and profile then
        // give the reward or the error.
        AccountState.getInstance().requestSign { stateSource.postValue(it) }
    }

    fun openPrivacyPage(activity: Activity) {
        // The page name comes from the translated-string table.
        AnalyticsTracker.openPage(activity, AppInitializer.getTranslatedString(30141))
    }

    /** The menu id that MainActivity.start put in the intent, -1 without one. */
    fun readIntentId(intent: Intent?): Int =
        intent?.getIntExtra(AppInitializer.getTranslatedString(30420), -1) ?: -1

    /**
     * Checks allowedTabIds, not the visible tabs. For example, 5 passes here although
     * MainPagerAdapter shows no page for it, and indexOfItem then falls back to 0.
     */
    fun isValidId(menuId: Int): Boolean = MainPagerAdapter.allowedTabIds.contains(menuId)

    /** The position of [menuId] among [tabs], 0 when absent. */
    fun indexOfItem(tabs: List<Int>, menuId: Int): Int = tabs.indexOf(menuId).coerceAtLeast(0)
}
