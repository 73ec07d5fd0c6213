// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which is not used here:
// init/start keep the listeners and contact nothing; no conversion data or deep link ever arrives.
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: MutableMap<String, Any>?)
    fun onConversionDataFail(message: String?)
    fun onAppOpenAttribution(attributionData: MutableMap<String, String>?)
    fun onAttributionFailure(message: String?)
}

class AppsFlyerLib private constructor() {
    var devKey: String? = null
        private set
    var conversionListener: AppsFlyerConversionListener? = null
        private set
    var deepLinkListener: DeepLinkListener? = null
        private set
    var started = false
        private set

    fun subscribeForDeepLink(listener: DeepLinkListener) { deepLinkListener = listener }

    fun init(devKey: String?, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        conversionListener = listener
        return this
    }

    /**
     * This ignores context and only sets started. The AppsFlyer SDK's start reports the app
     * launch, and that is what brings conversion data and deep links.
     */
    fun start(context: Context) { started = true }

    var appInviteOneLink: String? = null
        private set

    fun setAppInviteOneLink(oneLinkId: String?) { appInviteOneLink = oneLinkId }

    companion object {
        private val INSTANCE = AppsFlyerLib()
        @JvmStatic fun getInstance(): AppsFlyerLib = INSTANCE
    }
}
