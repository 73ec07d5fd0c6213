/*
 * Shows a portrait, non-fullscreen open-ad screen that closes itself after a fixed delay. onCreate
 * sets the layout and creates a PAGAppOpenAdManager for this activity. It then posts a delayed
 * close message to a handler on the current thread's looper and asks SdkInitHolder to dispatch SDK
 * initialization.
 */
package kl.smxb.services_ad.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.core.ads.R
import app.sdk.init.SdkInitHolder
import app.ui.activity.PortraitActivity
import kl.smxb.services_ad.pangle.PAGAppOpenAdManager

class PAGOpenAdActivity : PortraitActivity() {

    var handler: Handler? = null
    //逾時後自動關閉頁面的延遲
    val delayMillis: Long = 5000L

    val closeMessageWhat = 1

    fun showsToolbar(): Boolean = false

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    //是否全螢幕
    override fun needsFullscreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pag_open_ad)

        PAGAppOpenAdManager(this@PAGOpenAdActivity)

        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {

                if (msg.what == closeMessageWhat) {
                    finish()
                }
            }
        }

        // Five seconds later handleMessage sees what equal to closeMessageWhat and calls finish().
        handler?.sendEmptyMessageDelayed(closeMessageWhat, delayMillis)

        SdkInitHolder.dispatchSdkInit(object : SdkInitHolder.SdkInitCallback {
        })


    }
}
