/*
 * Drives app startup in two phases: initialize first optionally sets up base SDKs and registers
 * module implementations, then optionally runs a readiness sequence off the main thread. The
 * sequence starts core modules and an account token check, then polls eight readiness conditions
 * once a second for at most 19 rounds while reporting progress to InitListener. It then waits
 * briefly for tracking and runs deferred order and config work only when the token check
 * succeeded. orderReady, paymentDone and lastOrderResult are written by the token-check callback
 * and read by the polling thread; reset clears them, drops the listener and sets initialized when
 * the sequence ends.
 */
package app.main

import kl.smxb.m_manga.ui.dialog.ReadingServices
import app.modules.core.component.module.services.auth.settings.VipViewingCardNavigator
import settings.SettingsRouter
import share.ShareRouter
import kl.smxb.common.app.module.service.provider.api.LoginService
import kl.smxb.common.app.module.service.provider.api.PurchaseService
import kl.smxb.common.module.core.service.user.settings.VipService
import app.modules.base.infra.router.services.account.member.UnlockService
import lib.base.common.ui.router.service.user.pay.LoginService as PlayerLoginService
import android.os.Looper
import android.text.TextUtils
import app.analytics.Analytics
import app.analytics.track.AnalyticsTracker
import app.auth.AccountManager
import app.auth.base.BaseAuthView
import app.auth.launcher.LoginLauncher
import app.auth.login.ActivityNavigator
import app.auth.login.SocialLoginView
import app.auth.navigation.FragmentNavigator
import app.auth.profile.AuthView
import app.auth.settings.AccountService
import app.auth.settings.AccountSettingsModule
import app.auth.settings.DiamondModule
import app.common.base.framework.service.api.auth.settings.AccountSecurityService
import app.auth.settings.PointsMallModule
import app.auth.settings.RewardDialogModule
import app.auth.settings.SettingsModule
import app.auth.settings.SettingsView
import app.auth.settings.TimeTracker
import app.backpack.bridge.BackpackPropsBridge
import app.base.AppHelper
import app.billing.model.GoogleOrderResult
import app.core.AppBootstrap
import app.core.CrashHandler
import app.core.resources.LocalizedStrings
import app.data.manager.DataManagerRegistry
import app.diamond.launcher.DiamondBridge
import app.diamond.launcher.DiamondV1Launcher
import app.game.list.GameListNavigatorImpl
import app.image.ImageCache
import app.log.Logger
import app.manga.launch.MangaBookLauncher
import app.main.me.page.tab.me.router.MeRevvLauncher
import app.module.ModuleManager
import app.module.api.ModuleApi
import app.module.destroy.ActivityDestroyModule
import app.module.event.ActivityEventModule
import app.module.launch.LaunchModule
import app.module.lifecycle.ActivityLifecycleModule
import app.module.permission.PermissionModule
import app.module.permission.Toggleable
import app.module.picker.FragmentModule
import app.module.picker.PickerModule
import app.module.video.VideoModule
import app.nav.login.AuthRouterImpl
import app.navigation.MainNavigator
import app.net.call.ApiClient
import app.reward.dialog.RewardDialogLauncher
import app.sdk.SdkBootstrap
import app.selection.bridge.SelectionBridge
import app.session2.SessionConfigManager
import app.session2.SessionData
import app.session3.SessionManager
import app.settings.bridge.SettingsBridge
import app.splash.ad.OpenAdManager
import app.splash.ad.empty.EmptySplashAdSource
import app.task.bridge.TaskCenterEntryImpl
import app.ui.navigation.FeatureGateImpl
import app.ui.navigation.ActivityNavigator as UiActivityNavigator
import app.feedback.AppStartupManager
import app.util.DpConverter
import app.util.SecureCipher
import app.video.navigation.VideoDetailNavigator
import app.gardarix.navigation.VideoDetailNavigator as GardaRixNavigator
import app.wallet.order.OrderConfig
import app.wallet.remote.BalanceBridge
import com.telribex.wowbox.SCAppLinkActivity
import com.telribex.wowbox.SComicApplication
import points.navigation.PointsMallNavigator
import wallet.store.SkuStore
import kl.smxb.base.net.data.zbeans.RBResponseBean
import kl.smxb.services_wallet.core.SCBillingLauncher
import login.ui.LoginServiceImpl
import login.ui.LoginUiNavigator
import java.util.concurrent.TimeUnit

class AppInitializer {
    
    /**
     * Called on the thread that runs the sequence; onProgress always uses a total of 8,
     * onLoginRequired fires at most once per sequence and onCommitResult once at the end.
     */
    interface InitListener {
        fun onProgress(progress: Int, total: Int)
        fun onCommitResult(response: RBResponseBean<Boolean>?)
        fun onLoginRequired()
    }
    
    /**
     * Must be set before the sequence starts; reset clears it afterwards, so a later sequence
     * needs setListener again.
     */
    private var listener: InitListener? = null
    /**
     * False from initCoreSdks until reset runs after the sequence; stays false if only the SDK
     * phase ran.
     */
    private var initialized = false
    /**
     * True once the token check has answered, or at once when no valid token exists; one of the
     * eight readiness conditions.
     */
    private var orderReady = false
    /**
     * True only after a successful token check; together with orderReady it gates
     * runDeferredSetup.
     */
    private var paymentDone = false
    /**
     * Token-check response handed to onCommitResult; stays null when there was no valid token.
     */
    private var lastOrderResult: RBResponseBean<Boolean>? = null
    
    fun isInitialized(): Boolean = initialized
    
    fun setListener(listener: InitListener?) {
        this.listener = listener
    }
    
    /**
     * Runs on the same thread right after runInitSequence returns.
     */
    private fun reset() {
        try {
            listener = null
            orderReady = false
            paymentDone = false
            lastOrderResult = null
            initialized = true
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
    
    private fun commitAfRefOrder(application: SComicApplication) {
        var json = OrderConfig.getInstance().getAfRefOrderJson()
        // Nothing is sent when no order JSON is stored; TextUtils.isEmpty treats null and empty
        // alike.
        if (TextUtils.isEmpty(json)) return
        
        // Sends the session conversion and attribution data together with the order, with a 5
        // second timeout on the call.
        ApiClient.submitPurchaseReceipt(
            application.getSession().conversionJsonData,
            application.getSession().attributionJsonData,
            json
        ) { response ->
            onAFRefAndGPOrderCommitResult(response)
        }.timeout(5L, TimeUnit.SECONDS)
    }
    
    private fun onAFRefAndGPOrderCommitResult(response: RBResponseBean<Any>) {
        
    }
    
    private fun commitGoogleInAppOrders(application: SComicApplication) {
        var json = OrderConfig.getInstance().getGoogleOrderJson()
        // Same rule as the referral order: no stored JSON means no request.
        if (TextUtils.isEmpty(json)) return
        ApiClient.createOrder("", json) { response ->
            onGoogleInAppCommitResult(response)
        }.timeout(5L, TimeUnit.SECONDS)
    }
    
    private fun onGoogleInAppCommitResult(response: RBResponseBean<GoogleOrderResult>) {
        
    }
    
    private fun fetchRemoteConfig() {
        // On success stores SessionData with the label, the enabled flag and a URL made of the
        // host resolved for the label followed by the street setting; a failed response stores
        // nothing. The call has an 8 second timeout.
        ApiClient.fetchTaskConfig { response ->
            if (response.isSuccess) {
                // Missing data falls back to disabled and an empty label.
                var enabled = response.data?.isEnabled() ?: false
                var label = response.data?.getLabel() ?: ""
                var base = SessionManager.resolveHost(label)
                var tail = response.data?.getSettings()?.getStreet()
                var defaultUrl = "$base$tail"
                
                var data = SessionData()
                data.label = label
                data.enabled = enabled
                data.value = defaultUrl
                SessionConfigManager.getInstance().setData(data)
            }
        }.timeout(8L, TimeUnit.SECONDS)
    }
    
    private fun initStatistics(application: SComicApplication) {
        Analytics.init(application)
    }
    
    private fun initTracking(application: SComicApplication) {
        // Adds the open-ad manager to the config listeners before initialize is called.
        SessionConfigManager.getInstance().getListeners().add(OpenAdManager.getInstance())
        SessionConfigManager.getInstance().initialize(application)
    }
    
    private fun onFastLoginResult(response: RBResponseBean<Boolean>) {
        // Marks the order condition met whatever the outcome, keeps the response for
        // onCommitResult and sets paymentDone only on success.
        orderReady = true
        if (!response.isSuccess) {
            lastOrderResult = response
            paymentDone = false
        } else {
            paymentDone = true
            lastOrderResult = response
        }
    }
    
    private fun registerServiceFactories() {
        // Binds each module interface to an implementation that getModule returns later, so
        // runDeferredSetup depends on this having run. One TaskCenterEntryImpl, one
        // ReadingServices and one AuthRouterImpl each serve several interfaces, while
        // DiamondBridge and LoginUiNavigator are created anew for each of their two keys.
        var instance = ModuleManager.getInstance()
        
        var mainNavigator = MainNavigator.getInstance()
        instance.registerModule(ActivityLifecycleModule::class.java, mainNavigator)
        instance.registerModule(ActivityEventModule::class.java, mainNavigator)
        instance.registerModule(ActivityNavigator::class.java, LoginUiNavigator())
        instance.registerModule(SocialLoginView::class.java, LoginServiceImpl())
        instance.registerModule(AccountSettingsModule::class.java, SettingsBridge())
        instance.registerModule(RewardDialogModule::class.java, RewardDialogLauncher())
        instance.registerModule(AccountService::class.java, SelectionBridge())
        val taskCenterEntry = TaskCenterEntryImpl()
        instance.registerModule(AuthView::class.java, taskCenterEntry)
        instance.registerModule(ShareRouter::class.java, taskCenterEntry)
        instance.registerModule(PointsMallModule::class.java, PointsMallNavigator())
        instance.registerModule(SettingsView::class.java, BackpackPropsBridge())
        instance.registerModule(TimeTracker::class.java, BalanceBridge())
        instance.registerModule(DiamondModule::class.java, DiamondBridge())
        instance.registerModule(SettingsModule::class.java, SkuStore.getInstance())
        instance.registerModule(AccountSecurityService::class.java, DiamondBridge())
        instance.registerModule(ModuleApi::class.java, LoginUiNavigator())
        instance.registerModule(FragmentModule::class.java, MeRevvLauncher())
        instance.registerModule(PermissionModule::class.java, UiActivityNavigator())
        instance.registerModule(Toggleable::class.java, FeatureGateImpl())
        instance.registerModule(LaunchModule::class.java, MangaBookLauncher())
        val readingServices = ReadingServices()
        instance.registerModule(LoginService::class.java, readingServices)
        instance.registerModule(PurchaseService::class.java, readingServices)
        instance.registerModule(VipService::class.java, readingServices)
        instance.registerModule(UnlockService::class.java, readingServices)
        instance.registerModule(VipViewingCardNavigator::class.java, readingServices)
        instance.registerModule(VideoModule::class.java, VideoDetailNavigator())
        instance.registerModule(BaseAuthView::class.java, EmptySplashAdSource())
        instance.registerModule(LoginLauncher::class.java, GardaRixNavigator())
        instance.registerModule(ActivityDestroyModule::class.java, GameListNavigatorImpl())
        instance.registerModule(FragmentNavigator::class.java, DiamondV1Launcher.instance)
        val authRouter = AuthRouterImpl()
        instance.registerModule(PickerModule::class.java, authRouter)
        instance.registerModule(PlayerLoginService::class.java, authRouter)
        instance.registerModule(SettingsRouter::class.java, authRouter)
    }
    
    private fun runDeferredSetup(application: SComicApplication) {
        // Reached only after a successful token check; starts the time tracker and enables
        // notifications through the registered modules.
        ModuleManager.getInstance()
            .getModule(TimeTracker::class.java)
            .setRunning(true)
        
        ModuleManager.getInstance()
            .getModule(SettingsView::class.java)
            .setNotificationsEnabled(true, null)
        
        
        // The two order submissions and the config fetch are asynchronous; this method does not
        // wait for them.
        commitAfRefOrder(application)
        commitGoogleInAppOrders(application)
        fetchRemoteConfig()
        
        var prefs = application.getPreferences()
        var launchKey = LocalizedStrings.getString(30237)
        // The flag stored under this key makes the first-launch event log only once per install's
        // preferences.
        if (!prefs.getBoolean(launchKey, false)) {
            AnalyticsTracker.logFirstLaunch(application)
            prefs.putBoolean(launchKey, true)
        }
    }
    
    private fun launchInitSequence(application: SComicApplication) {
        // Off the main thread the sequence runs inline and blocks the caller; on the main thread
        // it gets a new thread, because the sequence sleeps for seconds.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            runInitSequence(application)
            reset()
        } else {
            Thread {
                runInitSequence(application)
                reset()
            }.start()
        }
    }
    
    private fun runInitSequence(application: SComicApplication) {
        application.prepareStartup()
        initCoreModules(application)
        
        var startTime = System.currentTimeMillis()
        var commitDone = false
        // 每个就绪条件只在第一次满足时计入进度
        var progress = 0
        // Bits 0x01 to 0x80 mark which of the eight conditions were already counted, so progress
        // never passes 8. Example: if only the listener and attribution are ready in the first
        // round, progress becomes 2 and countedMask 0x03.
        var countedMask = 0
        
        // At most 19 rounds with a 1 second sleep each, about 19 seconds, before moving on even
        // with conditions unmet.
        for (i in 0 until 19) {
            // Leaves only when all eight conditions hold; commitDone can only turn true at the end
            // of a round, so at least two rounds run.
            if (listener != null && application.getSession().checkAttribution()
                && application.getAccount().isAdIdAvailable && SCBillingLauncher.getInstance().isReady()
                && orderReady && SessionConfigManager.getInstance().isInitialized()
                && AppBootstrap.getInstance().isInitialized() && commitDone) {
                break
            }
            
            Logger.logMessage(String.format(
                LocalizedStrings.getString(30455),
                listener != null,
                application.getSession().checkAttribution(),
                application.getAccount().isAdIdAvailable,
                SCBillingLauncher.getInstance().isReady(),
                orderReady,
                SessionConfigManager.getInstance().isInitialized(),
                AppBootstrap.getInstance().isInitialized(),
                commitDone
            ))
            
            if ((countedMask and 0x01) == 0 && listener != null) { progress++; countedMask = countedMask or 0x01 }
            if ((countedMask and 0x02) == 0 && application.getSession().checkAttribution()) { progress++; countedMask = countedMask or 0x02 }
            if ((countedMask and 0x04) == 0 && application.getAccount().isAdIdAvailable) { progress++; countedMask = countedMask or 0x04 }
            if ((countedMask and 0x08) == 0 && SCBillingLauncher.getInstance().isReady()) { progress++; countedMask = countedMask or 0x08 }
            if ((countedMask and 0x10) == 0 && orderReady) { progress++; countedMask = countedMask or 0x10 }
            if ((countedMask and 0x20) == 0 && SessionConfigManager.getInstance().isInitialized()) { progress++; countedMask = countedMask or 0x20 }
            if ((countedMask and 0x40) == 0 && AppBootstrap.getInstance().isInitialized()) { progress++; countedMask = countedMask or 0x40 }
            if ((countedMask and 0x80) == 0 && commitDone) { progress++; countedMask = countedMask or 0x80 }
            
            listener?.onProgress(progress, 8)
            Thread.sleep(1000L)
            
            // The first round that sees the session config initialized requests login once;
            // commitDone then blocks repeats and counts as the eighth condition.
            if (!commitDone && SessionConfigManager.getInstance().isInitialized()) {
                try {
                    listener?.onLoginRequired()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                commitDone = true
            }
        }
        
        // Reports completion even when the loop ran out with conditions still unmet.
        listener?.onProgress(8, 8)
        
        // Stays true unless at least one wait sleep below ran; if so, the fixed 1 second sleep
        // after it is skipped.
        var waitFurther = true
        if (!application.getSession().shouldSkipTracking()) {
            var elapsed = System.currentTimeMillis() - startTime
            // The extra wait applies only when the loop finished within 6 seconds; elapsed 7000 ms
            // skips it and leaves only the fixed 1 second sleep.
            var waitTime = if (elapsed < 6000L) 1 else 0
            
            // Rounds the elapsed time to whole seconds, so the wait about matches the time already
            // spent: 3400 ms gives up to three 1 second sleeps, ending early once tracking is to
            // be skipped. Below 500 ms it is 0 and nothing waits here.
            var totalWait = ((elapsed + 500) / 1000).toInt()
            var waitIndex = 0
            while (waitTime != 0 && waitIndex < totalWait && !application.getSession().shouldSkipTracking()) {
                waitIndex++
                Thread.sleep(1000L)
                waitFurther = false
            }
        }
        
        Logger.logMessage(LocalizedStrings.getString(30459) + application.getSession().shouldSkipTracking())
        
        if (waitFurther) {
            try {
                Thread.sleep(1000L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        application.getSession().loadStoredReferrer()
        
        // Covers a session config that became initialized only after the loop; commitDone is still
        // false here, so this is the only login request of the sequence.
        if (!commitDone && SessionConfigManager.getInstance().isInitialized()) {
            try {
                listener?.onLoginRequired()
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        
        Logger.logMessage(String.format(
            LocalizedStrings.getString(30456),
            application.getAccount().advertisingId,
            application.getSession().hasReferrerData()
        ))
        
        // The advertising ID becomes the session key only when it was saved.
        if (application.getAccount().isAdIdSaved) {
            SessionManager.setSessionKey(application.getAccount().advertisingId)
        }
        
        // Needs a finished and successful token check; with no valid token paymentDone is false
        // and deferred setup is skipped.
        if (orderReady && paymentDone) {
            runDeferredSetup(application)
        }
        
        try {
            application.onReady()
            // lastOrderResult is null when no valid token existed or the check had not answered by
            // now.
            listener?.onCommitResult(lastOrderResult)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
    
    private fun initCoreModules(application: SComicApplication) {
        application.getAccount().fetchAdvertisingId(application)
        OpenAdManager.getInstance().initialize(application)
        DpConverter.initDensity(application)
        ImageCache.getInstance().init(application)
        application.initNetwork()
        initStatistics(application)
        SdkBootstrap.getInstance().init(application)
        DataManagerRegistry.getInstance().setup(AppHelper.getInstance())
        SessionManager.applyConfig(
            SessionConfigManager.getInstance(),
            AppBootstrap.getInstance().language,
            AppBootstrap.getInstance().country
        )
        SCBillingLauncher.getInstance().init(application)
        AppBootstrap.getInstance().init(application)
        initTracking(application)
        
        var manager = AccountManager.getInstance()
        manager.setSharedPrefs(application.getStorage())
        // With a valid token the check runs asynchronously and onFastLoginResult sets the flags
        // later; otherwise the order condition is met at once without payment.
        if (manager.isTokenValid()) {
            manager.checkPermission { response -> onFastLoginResult(response) }
        } else {
            paymentDone = false
            orderReady = true
        }
    }
    
    /**
     * The two flags let the phases run separately; the sequence relies on modules registered in
     * the SDK phase, so that phase must have run before it.
     */
    fun initialize(app: SComicApplication, initSdks: Boolean, startThread: Boolean) {
        if (initSdks) {
            initCoreSdks(app)
        }
        if (startThread) {
            launchInitSequence(app)
        }
    }
    
    private fun initCoreSdks(application: SComicApplication) {
        // Marks the initializer unfinished until reset runs at the end of a sequence.
        initialized = false
        AppHelper.getInstance().init(application)
        LocalizedStrings.init(application)
        CrashHandler.getLazyInstance().init(application)
        SecureCipher.getInstance().initKey(application.getPackageName(), application.getPackageName())
        registerServiceFactories()
        AppStartupManager.getInstance().init(application)
        application.registerHooks()
        var defaultUrl = SCAppLinkActivity.activityClass
        // Initializes the session with the app channel and the app-link activity class as its
        // default.
        application.getSession().init2(application, application.getChannel(), defaultUrl)
    }
}
