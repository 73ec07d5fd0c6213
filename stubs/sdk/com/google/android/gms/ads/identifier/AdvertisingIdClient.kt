// Stand-in for play-services-ads-identifier's AdvertisingIdClient: no Play services on this host,
// so every call answers one fixed, made-up id with tracking allowed. Blocking call, off the main thread.
package com.google.android.gms.ads.identifier

import android.content.Context
import android.os.Looper

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Calling this from your main thread can lead to deadlock" }
        /**
         * This never throws the real call's IO or missing-Play-services errors.
         */
        return Info("00000000-0000-4000-8000-000000000000", false)
    }
}
