/*
 * Keeps one shared instance, reached through getInstance. init sets isInitialized to true, and
 * nothing outside can set it back because the setter is private.
 */
package app.sdk

import android.app.Application

/**
 * Start-up of the outside SDKs that need the Application before any screen opens. Those SDKs are
 * stand-ins in this build (stubs/sdk) and need no start of their own, so this records that
 * start-up ran.
 */
class SdkBootstrap private constructor() {
    var isInitialized = false
        private set

    fun init(app: Application) {
        isInitialized = true
    }

    companion object {
        private val instance = SdkBootstrap()

        @JvmStatic
        fun getInstance(): SdkBootstrap = instance
    }
}
