/*
 * Turns a session ad response into an AdsOpenConfig, stored in configHolder for OpenAdManager to
 * read.
 */
package app.splash.ad

import app.net.call.result.Response
import app.remote.model.AdResponse
import app.splash.ad.config.AdsOpenConfig
import app.splash.ad.config.SplashConfigHolder

class SplashAdLoader {

    val configHolder = SplashConfigHolder()

    fun loadSplashConfig(data: Response<AdResponse?>) {
        // A failed response, null data or null tracking leaves the previous config untouched. Only
        // a present tracking block replaces it.
        if (data.isSuccess && data.data != null) {
            val respData = data.data!!
            if (respData.tracking != null) {
                val adConfig = respData.tracking!!
                // The arguments are positional: minDuration fills adSourceType, maxDuration fills
                // adShowCount, interval fills adShowInterval and isEnabled fills isOpen.
                configHolder.config = AdsOpenConfig(
                        adConfig.minDuration, adConfig.maxDuration,
                        adConfig.interval, adConfig.isEnabled
                )
            }
        }
    }
}
