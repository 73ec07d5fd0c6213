package com.telribex.wowbox

import app.base.BaseApplication
import host.startup.core.main.AppInitializer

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
}
