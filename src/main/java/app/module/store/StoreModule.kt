/*
 * Hands out six PreferenceStore instances, each built on AppHelper's app with a name from
 * AppInitializer.getTranslatedString and mode 0. Each store is created on first request and reused
 * afterwards. initialize(app) binds the app into AppHelper first and then builds five stores
 * eagerly. The DataManager initialize hook writes into the pref store. getInstance always returns
 * the one Holder instance after registering it with DataManagerRegistry.
 */
package app.module.store

import android.content.Context
import app.base.AppHelper
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.data.manager.DataManager
import app.data.manager.DataManagerRegistry
import app.data.prefs.PreferenceStore

class StoreModule private constructor() : DataManager {
    private var serverStore: PreferenceStore? = null
    private var userStore: PreferenceStore? = null
    private var deviceStore: PreferenceStore? = null
    private var prefStore: PreferenceStore? = null
    private var sessionStore: PreferenceStore? = null
    private var adStore: PreferenceStore? = null

    override fun initialize(context: Context) {
        val store = getPrefStore()
        // Each call resets one pref key to an empty string and sets another to true.
        store.putString(AppInitializer.getTranslatedString(0x7586), "")
        getPrefStore().putBoolean(AppInitializer.getTranslatedString(0x7587), true)
    }

    override fun getKey(): Int {
        return 7
    }

    fun getUserStore(): PreferenceStore {
        initUserStore()
        // The init call assigns the field when it is still null, so the non-null assertion holds
        // afterwards.
        return userStore!!
    }

    fun getServerStore(): PreferenceStore {
        initServerStore()
        return serverStore!!
    }

    fun getDeviceStore(): PreferenceStore {
        initDeviceStore()
        return deviceStore!!
    }

    fun getPrefStore(): PreferenceStore {
        initPrefStore()
        return prefStore!!
    }

    fun getSessionStore(): PreferenceStore {
        initSessionStore()
        return sessionStore!!
    }

    fun getAdStore(): PreferenceStore {
        initAdStore()
        return adStore!!
    }

    private fun initUserStore() {
        if (userStore == null) {
            // Reads AppHelper's app, so AppHelper must already be bound, as initialize(app) does
            // before building stores.
            userStore = PreferenceStore(AppHelper.getInstance().app, AppInitializer.getTranslatedString(0x7534), 0)
        }
    }

    private fun initServerStore() {
        if (serverStore == null) {
            serverStore = PreferenceStore(AppHelper.getInstance().app, AppInitializer.getTranslatedString(0x7532), 0)
        }
    }

    private fun initDeviceStore() {
        if (deviceStore == null) {
            deviceStore = PreferenceStore(AppHelper.getInstance().app, AppInitializer.getTranslatedString(0x7533), 0)
        }
    }

    private fun initPrefStore() {
        if (prefStore == null) {
            prefStore = PreferenceStore(AppHelper.getInstance().app, AppInitializer.getTranslatedString(0x7538), 0)
        }
    }

    private fun initSessionStore() {
        if (sessionStore == null) {
            sessionStore = PreferenceStore(AppHelper.getInstance().app, AppInitializer.getTranslatedString(0x7536), 0)
        }
    }

    private fun initAdStore() {
        if (adStore == null) {
            adStore = PreferenceStore(AppHelper.getInstance().app, AppInitializer.getTranslatedString(0x7537), 0)
        }
    }

    fun initialize(app: BaseApplication) {
        // Must come before initAllStores, because every store constructor reads the app from
        // AppHelper.
        AppHelper.getInstance().init(app)
        initAllStores()
    }

    private fun initAllStores() {
        // The ad store is left out and is only built on the first getAdStore call.
        initServerStore()
        initDeviceStore()
        initUserStore()
        initSessionStore()
        initPrefStore()
    }

    companion object {
        // Registers the module with the registry on every access.
        @JvmStatic
        fun getInstance(): StoreModule {
                DataManagerRegistry.getInstance().register(Holder)
                return Holder
        }

        /**
         * Initialized with the companion object, so Holder is already set when getInstance first
         * runs.
         */
        private val Holder = StoreModule()
    }
}
