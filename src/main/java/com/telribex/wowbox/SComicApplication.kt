package com.telribex.wowbox

import app.base.BaseApplication
import app.data.manager.DataManagerRegistry
import app.main.AppInitializer

class SComicApplication : BaseApplication() {
    /**
     * One initializer per process. SCSplashActivity reaches it through comicApplication.
     */
    val initializer: AppInitializer = AppInitializer()

    override fun onCreate() {
        super.onCreate()
        // Runs at process start. The splash runs it again with its own flags.
        initialize()
    }

    fun initialize() {
        initializer.initialize(this, true, false)
    }

    /** The attribution session (referrers, conversion and deep links) and the ad-id account. */
    fun getSession() = getDataRepo()

    fun getAccount() = getSettingsRepo()

    /** The stores the initializer reads: first-launch flag, auth token, attribution records. */
    fun getPreferences() = settingsTertiary

    fun getStorage() = settingsQuaternary

    fun getChannel() = settingsQuinary

    /** Runs first on the init thread; the stores are already open (BaseApplication.onCreate). */
    fun prepareStartup() = onReserved()

    /** The transport reads the server address per request (ServerAddress), so nothing starts here. */
    fun initNetwork() {}

    /** Starts the registered data managers in their order. */
    fun registerHooks() = DataManagerRegistry.getInstance().initAll()

    /** The init sequence has finished: screens may open. */
    fun onReady() = markReady()
}
