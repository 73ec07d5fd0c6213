/*
 * Observes app-open events for one ad source type and filters open-ad settings to that type.
 * register adds the object only as a ProcessLifecycleOwner observer, so onMoveToForeground gets
 * ON_START when the app as a whole comes to the foreground. The activity callbacks are declared,
 * but register does not add them anywhere.
 */
package kl.smxb.services_ad.core.type.open

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.splash.ad.config.AdsOpenConfig
import app.base.BaseApplication

class AdMobOpen : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    //廣告類型
    protected val adType: Int = 0

    fun register(
        app: BaseApplication
    ) {
        //將此監測器註冊到應用程序的生命週期上
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    //只處理本廣告類型的開屏設定
    fun showOpenAd(adsOpenConfig: AdsOpenConfig?) {
        if (adsOpenConfig == null) return

        // Configs whose adSourceType differs from adType, which is 0, are ignored.
        if (adType != adsOpenConfig.adSourceType) return

        val isOpen = adsOpenConfig.isOpen
        val adShowCount = adsOpenConfig.adShowCount
        val adShowInterval = adsOpenConfig.adShowInterval

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
