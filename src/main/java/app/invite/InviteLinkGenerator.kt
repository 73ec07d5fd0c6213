/*
 * Generates an invite link through one shared instance and reports the outcome once, through a
 * single callback with a success flag and a string.
 */
package app.invite

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper

/**
 * Builds the user's invite link through AppsFlyer's OneLink: [moduleId] is the OneLink template,
 * [channel] and [campaign] tag the link, and [userId] is the referrer. [onResult] gets
 * (true, link) or (false, error).
 */
class InviteLinkGenerator private constructor() {

    fun createInviteLink(
        context: Context,
        moduleId: String?,
        channel: String?,
        campaign: String?,
        userId: String?,
        onResult: (Boolean, String) -> Unit
    ) {
        // The OneLink template is set on the global AppsFlyer instance, so it applies to every
        // later link generation until it is set again.
        AppsFlyerLib.getInstance().setAppInviteOneLink(moduleId)
        ShareInviteHelper.generateInviteUrl(context)
            .setChannel(channel)
            .setCampaign(campaign)
            .setReferrerCustomerId(userId)
            .generateLink(context, object : LinkGenerator.ResponseListener {
                override fun onResponse(link: String?) {
                    // A missing or empty link counts as failure, so callers only get true together
                    // with a usable string. This failure carries an empty message.
                    if (link.isNullOrEmpty()) onResult(false, "") else onResult(true, link)
                }

                override fun onResponseError(error: String?) {
                    // A null error is passed on as an empty string, so the callback's String is
                    // never null.
                    onResult(false, error ?: "")
                }
            })
    }

    companion object {
        private val instance = InviteLinkGenerator()

        @JvmStatic
        fun getInstance(): InviteLinkGenerator = instance
    }
}
