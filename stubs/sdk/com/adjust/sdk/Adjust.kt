// Stand-in for the Adjust attribution SDK (com.adjust:adjust-android), which is not used here:
// it keeps the config it is given, sends nothing anywhere and never reports an attribution.
package com.adjust.sdk

import android.content.Context

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS }

interface OnAttributionChangedListener { fun onAttributionChanged(attribution: AdjustAttribution?) }

interface OnDeeplinkResponseListener { fun launchReceivedDeeplink(deeplink: android.net.Uri?): Boolean }

class AdjustAttribution {
    var trackerToken: String? = null
    var trackerName: String? = null
    var network: String? = null
    var campaign: String? = null
    var adgroup: String? = null
    var creative: String? = null
}

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var logLevel: LogLevel = LogLevel.INFO
        private set
    var deepLinkComponent: Class<*>? = null
        private set
    var attributionListener: OnAttributionChangedListener? = null
        private set
    var deeplinkListener: OnDeeplinkResponseListener? = null
        private set

    fun setLogLevel(level: LogLevel) { logLevel = level }
    fun setDeepLinkComponent(cls: Class<*>) { deepLinkComponent = cls }
    fun setOnAttributionChangedListener(l: OnAttributionChangedListener) { attributionListener = l }
    fun setOnDeeplinkResponseListener(l: OnDeeplinkResponseListener) { deeplinkListener = l }
}

object Adjust {
    @JvmStatic var config: AdjustConfig? = null
        private set

    /**
     * This only keeps the config. The Adjust SDK's onCreate starts tracking and later calls the
     * config's attribution listener, which nothing here ever calls.
     */
    @JvmStatic fun onCreate(config: AdjustConfig) { this.config = config }

    /** The app's activity lifecycle, which the SDK follows; nothing to do here. */
    @JvmStatic fun onResume() {}

    @JvmStatic fun onPause() {}

    /** No attribution server here: nothing is ever attributed. */
    @JvmStatic fun getAttribution(): AdjustAttribution? = null
}
