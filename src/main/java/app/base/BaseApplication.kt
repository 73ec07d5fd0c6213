/*
 * Application root that, on create, starts the session clock, registers ActivityTracker, creates
 * the shared view model store and its SharedViewModel, initialises the preference stores and sets
 * the refresh library labels. It also exposes the stores and repositories, carries the ready flag
 * that BaseActivity checks before letting screens open, and forwards configuration changes to the
 * event bus whose flags screens read.
 */
package app.base

import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.attribution.AdIdProvider
import app.attribution.ReferrerTracker
import app.core.resources.AppInitializer
import app.module.lifecycle2.OrientationWatcher
import app.module.lifecycle2.SessionClock
import app.module.store.StoreModule
import app.shared.viewmodel.SharedViewModel

open class BaseApplication : Application(), ViewModelStoreOwner {

    /**
     * Backs viewModelStore, so it must be assigned before ViewModelProvider(this) is used.
     */
    lateinit var sharedViewModelStore: ViewModelStore
    lateinit var sharedViewModel: SharedViewModel
    /**
     * False until markReady; BaseActivity finishes screens that need the check while it stays
     * false.
     */
    private var ready = false
    private var hasSavedFlag = false

    private val dataRepo = ReferrerTracker.getInstance()
    private val settingsRepo = AdIdProvider.getInstance()
    private val prefsStore = StoreModule.getInstance()
    private val eventBus = OrientationWatcher.getInstance()

    val settingsPrimary get() = prefsStore.getUserStore()
    val settingsSecondary get() = prefsStore.getServerStore()
    val settingsTertiary get() = prefsStore.getDeviceStore()
    val settingsQuaternary get() = prefsStore.getSessionStore()
    val settingsQuinary get() = prefsStore.getAdStore()

    override val viewModelStore get() = sharedViewModelStore
    fun getDataRepo() = dataRepo
    fun getEventBus() = eventBus
    fun getSettingsRepo() = settingsRepo

    /**
     * A missing or true value gives true and writes false, so only a launch that finds it unset or
     * true reports the flag; later launches read false.
     */
    fun restoreFlag() {
        val sp = settingsSecondary
        val key = AppInitializer.getTranslatedString(30030)
        hasSavedFlag = sp.getBoolean(key, true)
        if (hasSavedFlag) {
            sp.putBoolean(key, false)
        }
    }

    fun initStorage() {
        // Stores are initialised before restoreFlag reads the server store.
        prefsStore.initialize(this)
        restoreFlag()
    }

    /**
     * Assigns static labels, so every header and footer built after this call uses them; the
     * footer reuses the header's six string ids.
     */
    fun applyImageConfig() {
        com.scwang.smart.refresh.header.ClassicsHeader.REFRESH_HEADER_PULLING = AppInitializer.getTranslatedString(60029)
        com.scwang.smart.refresh.header.ClassicsHeader.REFRESH_HEADER_REFRESHING = AppInitializer.getTranslatedString(60030)
        com.scwang.smart.refresh.header.ClassicsHeader.REFRESH_HEADER_LOADING = AppInitializer.getTranslatedString(60031)
        com.scwang.smart.refresh.header.ClassicsHeader.REFRESH_HEADER_RELEASE = AppInitializer.getTranslatedString(60032)
        com.scwang.smart.refresh.header.ClassicsHeader.REFRESH_HEADER_FINISH = AppInitializer.getTranslatedString(60033)
        com.scwang.smart.refresh.header.ClassicsHeader.REFRESH_HEADER_FAILED = AppInitializer.getTranslatedString(60034)

        // SmartRefresh ClassicsFooter statics
        com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_PULLING = AppInitializer.getTranslatedString(60029)
        com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_REFRESHING = AppInitializer.getTranslatedString(60030)
        com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_LOADING = AppInitializer.getTranslatedString(60031)
        com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_RELEASE = AppInitializer.getTranslatedString(60032)
        com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_FINISH = AppInitializer.getTranslatedString(60033)
        com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_FAILED = AppInitializer.getTranslatedString(60034)
    }

    fun onReserved() {}
    fun hasSavedFlag(): Boolean {
        return this.hasSavedFlag
    }
    fun isReady(): Boolean {
        return this.ready
    }


    /**
     * Writes both values into the server store under two separate keys.
     */
    fun saveSettings(isTrue: Boolean, value: Int) {
        val sp = settingsSecondary
        val settingString = AppInitializer.getTranslatedString(30031)
        val isTrueString = AppInitializer.getTranslatedString(30032)
        sp.putBoolean(settingString, isTrue)
        sp.putInt(isTrueString, value)
    }
    override fun onCreate() {
        super.onCreate()
        SessionClock.getInstance().start()
        registerActivityLifecycleCallbacks(ActivityTracker.instance)

        // SharedViewModel init
        sharedViewModelStore = ViewModelStore()
        // ViewModelProvider(this) reads viewModelStore, so the store must be assigned on the line
        // above first, or the lateinit property throws.
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        initStorage()
        applyImageConfig()

    }

    fun markReady() {
        ready = true

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards to the event bus, whose isOrientationChanged and isLanguageChanged flags
        // BaseActivity reads.
        eventBus.onConfigurationChanged(this, newConfig)
    }
}
