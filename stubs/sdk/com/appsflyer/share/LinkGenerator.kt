// Stand-in for the AppsFlyer SDK's invite links (com.appsflyer.share), which are not used here:
// generateLink contacts nothing; it composes the link from the OneLink id and the parameters
// set on it and answers on the main thread. Without a OneLink id it answers with an error.
package com.appsflyer.share

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.appsflyer.AppsFlyerLib

class LinkGenerator internal constructor(private val oneLinkId: String?) {
    private var channel: String? = null
    private var campaign: String? = null
    private var referrerCustomerId: String? = null

    interface ResponseListener {
        fun onResponse(link: String?)
        fun onResponseError(error: String?)
    }

    fun setChannel(channel: String?): LinkGenerator { this.channel = channel; return this }

    fun setCampaign(campaign: String?): LinkGenerator { this.campaign = campaign; return this }

    fun setReferrerCustomerId(id: String?): LinkGenerator { referrerCustomerId = id; return this }

    fun generateLink(context: Context, listener: ResponseListener) {
        val id = oneLinkId
        Handler(Looper.getMainLooper()).post {
            if (id.isNullOrEmpty()) {
                listener.onResponseError("no OneLink id")
            } else {
                // The .invalid name is reserved never to resolve, so the link is well formed but
                // opens nothing, unlike a link the SDK makes through its server.
                val link = Uri.Builder().scheme("https").authority("$id.onelink.invalid")
                    .appendQueryParameter("pid", "af_app_invites")
                    .appendQueryParameter("af_channel", channel ?: "")
                    .appendQueryParameter("c", campaign ?: "")
                    .appendQueryParameter("af_referrer_customer_id", referrerCustomerId ?: "")
                    .build().toString()
                listener.onResponse(link)
            }
        }
    }
}

object ShareInviteHelper {
    @JvmStatic
    fun generateInviteUrl(context: Context): LinkGenerator =
        LinkGenerator(AppsFlyerLib.getInstance().appInviteOneLink)
}
