/*
 * Every public method ends in track, which passes an event name and an optional Bundle to
 * AnalyticsReporter.instance. The many methods differ only in how they pick the name. Page reports
 * are named by a module name, the context's class simple name or its package name, and carry no
 * params. clear is the one method that does not go through AnalyticsReporter.
 */
package app.shared.viewmodel

import android.content.Context
import android.os.Bundle
import app.shared.report.AnalyticsReporter
import h.j.a.a.l_2

/** Sends the app's analytics events through AnalyticsReporter. */
object AnalyticsTracker {

    @JvmStatic
    fun track(context: Context, eventName: String, params: Bundle?) {
        // A null params bundle is passed on as is.
        AnalyticsReporter.instance.reportEvent(context, eventName, params)
    }

    /** Forgets the signed-in user in the analytics SDK. */
    @JvmStatic
    fun clear(context: Context) {
        l_2.t(null, false)
    }

    /** The view events of the pages a list opens: [eventName] with the opened item in [params]. */
    object Navigator {
        /**
         * The same as track, nested so that callers write AnalyticsTracker.Navigator.navigate.
         */
        @JvmStatic
        fun navigate(context: Context, eventName: String, params: Bundle?) = track(context, eventName, params)
    }

    /** A page was opened (or an ad event happened), named [pageName]. */
    @JvmStatic
    fun openPage(context: Context, pageName: String) = track(context, pageName, null)

    /** A shop page was opened from [module] for [contentId]: reported under the page's module name. */
    @JvmStatic
    fun trackPageOpen(context: Context, module: String, contentId: String) = openPage(context, module)

    /** A shop page is being launched from [module] (no context: nothing to report to). */
    @JvmStatic
    fun trackLaunch(context: Context?, module: String, contentId: String) {
        // With a null context, nothing is reported.
        if (context != null) openPage(context, module)
    }

    /** A shop page was viewed, coming from [module] for [contentId]. */
    @JvmStatic
    fun trackPageViewDetail(context: Context, module: String, contentId: String) = trackPageOpen(context, module, contentId)

    /** A shop page was viewed without a referrer. */
    @JvmStatic
    fun trackPageView(context: Context) = trackOpenSkipped(context)

    /** A shop page opened without a referrer: reported under the page's class name. */
    @JvmStatic
    fun trackOpenSkipped(context: Context) = openPage(context, context.javaClass.simpleName)

    /** The same report under the name other callers use. */
    /** The page of the app itself, named by its package. */
    @JvmStatic
    fun openAppPage(context: Context) = openPage(context, context.packageName)

    /**
     * Sent with no params, like showMessage below.
     */
    @JvmStatic
    fun openLink(context: Context, eventName: String) = track(context, eventName, null)

    @JvmStatic
    fun showMessage(context: Context, eventName: String) = track(context, eventName, null)

    /**
     * Identical to track, including a nullable params bundle.
     */
    @JvmStatic
    fun logEvent(context: Context, eventName: String, params: Bundle?) = track(context, eventName, params)
}
