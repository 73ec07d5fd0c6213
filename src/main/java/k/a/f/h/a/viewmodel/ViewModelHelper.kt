/*
 * Gathers the main screen's small decisions: tab index checks against intents and the tab config,
 * visitor and member checks through two AccountManager singletons, and the agreement flag. The
 * start-up event streams come from the application's shared view model, so each getter returns
 * null when the context passed in is not the BaseApplication itself. The flag lives only in this
 * view model and starts again from false with a new instance.
 */
package k.a.f.h.a.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.history.TabAdapter
import app.remote.model.Preferences
import app.shared.viewmodel.AnalyticsTracker
import app.shared.viewmodel.SharedViewModelBean

/**
 * The member main screen (Main2Activity): the start-up events (20000 update offer, 20001
 * notices), the visitor bar, the tab requested by an intent and the agreement box that the
 * confirm dialog of tab 5 keeps.
 */
class ViewModelHelper : ViewModel() {

    /** The agreement box of tab 5, as last confirmed. */
    private var agreed = false

    /** The update offer that event 20000 shows. */
    val settingsLiveData: Preferences?
        get() = null

    /** A visitor is asked to sign up: the visitor bar shows. */
    fun isCacheReady(): Boolean = AccountManager.getInstance().needsProfile()

    /**
     * Reports the activity's simple class name to the tracker as the page that was opened.
     */
    fun openHelpPage(activity: Activity) {
        AnalyticsTracker.openPage(activity, activity.javaClass.simpleName)
    }

    /** The tab id the intent asks for (MainActivity's key, translated string 30420), -1 without one. */
    fun getIntentIndex(intent: Intent?): Int =
        intent?.getIntExtra(AppInitializer.getTranslatedString(30420), -1) ?: -1

    /**
     * An index is valid only if the tab config lists it among all its tabs.
     */
    fun isValidIndex(index: Int): Boolean = TabAdapter.tabConfig.allTabs.contains(index)

    /** The position of [index] among [tabs], 0 when absent. */
    fun indexOfOrZero(tabs: List<Int>, index: Int): Int = tabs.indexOf(index).coerceAtLeast(0)

    /** Tab 5 opens for an account whose VIP time has not run out. */
    fun isLoginRequired(): Boolean = app.data.account.AccountManager.getInstance().isMemberValid

    /** The agreement box has not been confirmed yet. */
    fun hasPendingChange(): Boolean = !agreed

    /**
     * Stores the checkbox state, and unchecking makes hasPendingChange return true again.
     */
    fun saveFlag(checked: Boolean) {
        agreed = checked
    }

    fun saveFlagTrue() {
        agreed = true
    }

    /** Update offer (20000). */
    fun getSessionLiveData(context: Context): LiveData<SharedViewModelBean<Boolean>>? =
        (context as? BaseApplication)?.sharedViewModel?.repliesLiveData()

    /** Notices (20001). */
    fun getNetworkLiveData(context: Context): LiveData<SharedViewModelBean<Boolean>>? =
        (context as? BaseApplication)?.sharedViewModel?.alertsLiveData()

    /** Account events. */
    fun getAccountLiveData(context: Context): LiveData<SharedViewModelBean<Boolean>>? =
        (context as? BaseApplication)?.sharedViewModel?.inboxLiveData()

    /** Starts the start-up requests again (a fresh start or an intent without a valid tab). */
    fun refreshSession(context: Context) {
    }
}
