/*
 * Handles an incoming deep-link intent: it reads attribution query parameters from the link, logs
 * an analytics event, stores a referrer record through ReferrerTracker, and then closes itself.
 * Both onInitView and onNewIntent send the intent to handleIntent. Every path through handleIntent
 * ends in finishAndShowSplash, which opens SCSplashActivity only on a call that finds splashShown
 * still false and when ActivityStack.size is at most 1. splashShown is the state shared between
 * repeated calls.
 */
package com.telribex.wowbox

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.ui.activity.PortraitBaseActivity
import app.base.AppHelper
import app.core.resources.AppInitializer
import app.activity.ActivityStack
import app.module.lifecycle2.SessionClock
import app.attribution.ReferrerTracker
import app.data.account.UserSession
import app.shared.viewmodel.AnalyticsTracker

import kl.smxb.base.userdata.referrers.ReferrerBean
import java.net.URLEncoder

class SCAppLinkActivity : PortraitBaseActivity() {

    /**
     * Starts false, and the first finishAndShowSplash call sets it to true; later calls on the
     * same instance see true and do not open the splash.
     */
    var splashShown = false

    /**
     * Passes 0 to saveReferrer when ActivityStack.size is 0 or 1, and 1 otherwise. handleIntent
     * reaches this only when source and medium were both found, or after an exception in its try
     * block.
     */
    fun reportReferrer(bean: ReferrerBean) {
        if (ActivityStack.size <= 1) {
            ReferrerTracker.getInstance().saveReferrer(baseApplication, bean, 0)
        } else {
            ReferrerTracker.getInstance().saveReferrer(baseApplication, bean, 1)
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {}
    override fun saveInstanceState(savedInstanceState: Bundle) {}
    override fun needsFullscreen(): Boolean {
        return true
    }

    fun handleIntent(intent: Intent?) {
        // All three values are the same defaultReferrerType() result turned into a string. data3
        // also stands in for a missing intent or data URI, so the equality check below catches
        // that case.
        val refSource = "" + ReferrerTracker.getInstance().defaultReferrerType()
        val refMedium = "" + ReferrerTracker.getInstance().defaultReferrerType()
        val data3 = "" + ReferrerTracker.getInstance().defaultReferrerType()
        var uri = intent?.data?.toString() ?: data3
        // True when the intent has no data URI, or when the URI string equals the default type; in
        // either case nothing is logged or saved.
        if (TextUtils.equals(data3, uri)) {
            finishAndShowSplash()
            return
        }
        // True when accountId is empty; the value goes unchanged into the ReferrerBean.
        val hasAccount: Boolean = TextUtils.isEmpty(UserSession.getInstance().accountId)
        var attrSource = ""
        var attrMedium = ""
        var attrCampaign = ""
        var attrName = ""
        try {
            // The analytics bundle and the ReferrerBean both receive this encoded form, not the
            // raw link.
            uri = URLEncoder.encode(uri)
            if (intent == null) {
                reportLaunchParams(refSource, refMedium, uri)
                finishAndShowSplash()
                return
            }
            // Milliseconds since SessionClock's start wall time; for example, a start of 1,000 and
            // a current time of 4,500 give 3,500.
            val time =
                System.currentTimeMillis() - SessionClock.getInstance().startWallTime
            // Each of the four parameters falls back to "-1" when it is absent, so the checks
            // below compare against that marker instead of null.
            attrSource = intent.data?.getQueryParameter(
                AppInitializer.getTranslatedString(30335)
            )
                ?: "-1"
            attrMedium = intent.data?.getQueryParameter(
                AppInitializer.getTranslatedString(30336)
            )
                ?: "-1"
            attrCampaign = intent.data?.getQueryParameter(
                AppInitializer.getTranslatedString(30337)
            )
                ?: "-1"
            attrName = intent.data?.getQueryParameter(
                AppInitializer.getTranslatedString(30338)
            )
                ?: "-1"
            val bundle = Bundle()
            bundle.putLong(AppInitializer.getTranslatedString(30306), time)
            bundle.putString(AppInitializer.getTranslatedString(30322), uri)
            // If source or medium is missing, only the time and URI are logged, and the method
            // returns before reportReferrer, so no referrer is saved. Campaign and name may still
            // be "-1" on the full path.
            if (TextUtils.equals(attrSource, "-1") || TextUtils.equals(
                    attrMedium,
                    "-1"
                )
            ) {
                AnalyticsTracker.logEvent(
                    AppHelper.getInstance().app,
                    AppInitializer.getTranslatedString(30252),
                    bundle
                )
                finishAndShowSplash()
                return
            }
            bundle.putString(AppInitializer.getTranslatedString(30323), attrSource)
            bundle.putString(AppInitializer.getTranslatedString(30324), attrMedium)
            bundle.putString(AppInitializer.getTranslatedString(30325), attrCampaign)
            bundle.putString(AppInitializer.getTranslatedString(30326), attrName)
            bundle.putInt(AppInitializer.getTranslatedString(30298), 3)
            AnalyticsTracker.logEvent(
                AppHelper.getInstance().app,
                AppInitializer.getTranslatedString(30244),
                bundle
            )
        } catch (ignored: Exception) {
        }
        // If the try block throws, execution continues here with whatever attributes were read so
        // far, possibly still empty strings, and the referrer is saved anyway.
        reportReferrer(
            ReferrerBean(
                uri, attrMedium, attrSource, attrCampaign, attrName,
                System.currentTimeMillis(), hasAccount, "", "", ""
            )
        )
        finishAndShowSplash()
    }

    /**
     * Uses the same 0 or 1 choice on ActivityStack.size as reportReferrer.
     */
    fun reportLaunchParams(source: String?, medium: String?, param: String?) {
        if (ActivityStack.size <= 1) {
            ReferrerTracker.getInstance().setAttributionInfo(0, source, medium, param)
        } else {
            ReferrerTracker.getInstance().setAttributionInfo(1, source, medium, param)
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent() in step with the link handled here.
        setIntent(intent)
        handleIntent(intent)
    }

    fun finishAndShowSplash() {
        // The stack size and the previous flag are read before the synchronized block, so a call
        // that finds splashShown already true never opens the splash.
        val stackSize = ActivityStack.size
        val wasShown = splashShown
        synchronized(this) {
            if (!splashShown) {
                splashShown = true
            }
        }
        // The splash opens only on a call that found the flag false and saw a stack size of at
        // most 1. finish() runs in every case, so a second link arriving through onNewIntent just
        // closes the activity.
        if (!wasShown && splashShown && stackSize <= 1) {
            SCSplashActivity.startWithData(this, "", "", "")
        }
        finish()
    }

    companion object {
        /**
         * Exposes the class as Class<Any> through an unchecked cast.
         */
        val activityClass: Class<Any>
            get() = SCAppLinkActivity::class.java as Class<Any>
    }
}
