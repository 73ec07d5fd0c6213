/*
 * Serves as one shared session listener: each data update is parsed by SplashAdLoader into its
 * config holder, and the stored config is then handed to AdMobOpen to show an open ad. start
 * registers AdMobOpen with the application.
 */
package app.splash.ad

import app.base.BaseApplication
import app.net.call.result.Response
import app.remote.model.AdResponse
import app.session2.SessionManager
import kl.smxb.services_ad.core.type.open.AdMobOpen

class OpenAdManager : SessionManager.StateListener {
    private val loader = SplashAdLoader()
    private val admob = AdMobOpen()

    fun start(app: BaseApplication) {
        admob.register(app)
    }

    fun initialize(app: BaseApplication) {

    }

    override fun onDataUpdated(response: Response<AdResponse?>) {
        loader.loadSplashConfig(response)
        // If this response was rejected, the config passed here is the one from an earlier update.
        // It is null if no update has been accepted yet.
        admob.showOpenAd(
                loader.configHolder.config
        )
    }

    companion object {
        private val INSTANCE = OpenAdManager()

        fun getInstance(): OpenAdManager {
            return INSTANCE
        }
    }
}
