/*
 * Runs the startup network requests on a background thread and, when a result meets its condition,
 * posts a true flag bean with code 39 and a code in the 20000–20004 range to one of three shared
 * live data objects. init must run first to bind those live data fields; until then the safe-call
 * posts are skipped. start3 runs the two account and config requests only while ready is false,
 * then the sign-in, wallet and feedback requests, one second apart. Every posting callback calls
 * throttle before it posts, so rapid posts are spaced out.
 */
package app.feedback

import app.auth.profile.AuthView
import app.base.BaseApplication
import app.livedata.MutableLiveData2
import app.log.Logger
import app.module.ModuleManager
import app.module.lifecycle2.AppUpdateChecker
import app.net.call.ApiClient
import app.net.call.account.PayChannelTask
import app.net.call.account.PrefetchTask
import app.net.call.common.FeedbackHistoryTask
import app.net.call.shop.SignInStatusTask
import app.net.call.task.WalletTask
import app.shared.viewmodel.SharedViewModelBean
import app.ui.items.ItemStore

/**
 * Runs the startup data requests one after another and posts
 * their results to the shared live data.
 */
class AppStartupManager {

    /**
     * Set only at the end of a start3 run, so later runs skip fetchUserInfo and fetchConfig.
     */
    var ready = false
        private set
    var inboxLiveData: MutableLiveData2<SharedViewModelBean<Boolean>>? = null
        private set
    var repliesLiveData: MutableLiveData2<SharedViewModelBean<Boolean>>? = null
        private set
    var alertsLiveData: MutableLiveData2<SharedViewModelBean<Boolean>>? = null
        private set

    /**
     * Timestamp of the last throttled call.
     */
    private var lastCallTime: Long = 0

    /**
     * Delay in milliseconds before executing the next throttled operation.
     */
    private var delayMillis: Long = 500

    /**
     * Sleeps 500 ms longer for each call that follows the previous one
     * within two seconds; a longer pause resets the delay to zero.
     */
    private fun throttle(s: String) {
        // Example: the first call sleeps the initial 500 ms; a second call within two seconds
        // sleeps 1000 ms; a call more than two seconds later sleeps 0 ms.
        try {
            if (lastCallTime == 0L) {
                lastCallTime = System.currentTimeMillis()
            } else {
                if (System.currentTimeMillis() - lastCallTime > 2_000) {
                    lastCallTime = System.currentTimeMillis()
                    delayMillis = 0
                } else {
                    lastCallTime = System.currentTimeMillis()
                    delayMillis += 500
                }
            }

            // The sleep blocks whichever thread runs the calling callback, which delays that
            // callback's post.
            Thread.sleep(delayMillis)
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    companion object {
        /**
         * Singleton instance of AppStartupManager.
         */
        @JvmField
        val instance = AppStartupManager()

        fun getInstance(): AppStartupManager = instance
    }

    /**
     * Whether the auth module is active.
     */
    fun isServiceReady(): Boolean {
        return ModuleManager.instance.getModule(AuthView::class.java).isActive
    }

    /**
     * Whether feedback has unanswered entries or the auth module is active.
     */
    fun shouldRefresh(): Boolean {
        // True if either condition holds, so an active auth module alone is enough to return true.
        return FeedbackState.instance.hasUnanswered || ModuleManager.instance.getModule(AuthView::class.java).isActive
    }

    /**
     * Must run before any fetch callback posts; otherwise the live data fields are still null and
     * the results are dropped.
     */
    fun init(app: BaseApplication) {
        inboxLiveData = app.sharedViewModel.inboxLiveData()
        repliesLiveData = app.sharedViewModel.repliesLiveData()
        alertsLiveData = app.sharedViewModel.alertsLiveData()
    }

    /**
     * Loads the item store and posts code 20001 on success.
     */
    fun fetchConfig(): PayChannelTask {
        return ItemStore.create().loadItems({ success ->
            if (success) {
                throttle("")
                alertsLiveData?.postValue(SharedViewModelBean(39, 20001, true))
            }
        })
    }

    fun fetchUserInfo(): PrefetchTask {
        return ApiClient.fetchAccountBinding { it ->
            AppUpdateChecker.instance.applyConfig(it.data)
            if (AppUpdateChecker.instance.isUpdateRequired) {
                throttle("")
                repliesLiveData?.postValue(SharedViewModelBean(39, 20000, true))
            }
        }
    }

    fun fetchList(): SignInStatusTask {
        return ApiClient.fetchSignInStatus { it ->
            var firstRun = it.data == null || true == it.data?.isSigned
            // The result is handed to the auth module before the success check, so failed
            // responses reach it too.
            ModuleManager.instance.getModule(AuthView::class.java).observeUser(it)
            if (it.isSuccess) {
                if (!firstRun) {
                    throttle("")
                    inboxLiveData?.postValue(SharedViewModelBean(39, 20002, true))
                }
            }
        }
    }

    fun fetchFeedback(): WalletTask {
        return ApiClient.fetchWallet { it ->
            ModuleManager.instance.getModule(AuthView::class.java).observeConfig(it)
            if (it.isSuccess) {
                if (it.data != null) {
                    throttle("")
                    inboxLiveData?.postValue(SharedViewModelBean(39, 20003, true))
                }
            }
        }
    }

    fun observeFlag(): FeedbackHistoryTask {
        // loadEntries evaluates the entries before calling back, so hasUnanswered already reflects
        // the new list here.
        return FeedbackState.instance.loadEntries { it ->
            if (it) {
                if (FeedbackState.instance.hasUnanswered) {
                    throttle("")
                    inboxLiveData?.postValue(SharedViewModelBean(39, 20004, true))
                }
            }
        }
    }

    fun start3() {
        // The returned task objects are discarded; the one-second sleeps only space out when each
        // request is started.
        Thread {
            if (!ready) {
                fetchUserInfo()
                Thread.sleep(1000)
                fetchConfig()
                Thread.sleep(1000)
            }

            fetchList()
            Thread.sleep(1000)

            fetchFeedback()
            Thread.sleep(1000)

            observeFlag()

            ready = true
        }.start()
    }
}
