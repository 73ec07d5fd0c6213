/*
 * Sends reading-related analytics events, one method per event type. Each method reads the current
 * account id from AccountManager, fills a new Bundle with the content, account id and
 * event-specific values under keys looked up from AppInitializer, then passes it to the shared
 * AnalyticsReporter with its own event name. Integer page sources are turned into label strings by
 * getPageSource before being stored. No state is kept between calls, so the methods can be called
 * in any order.
 */
package app.shared.report

import android.content.Context
import android.os.Bundle
import app.core.resources.AppInitializer
import app.data.account.AccountManager

object ReadingLogger {

    /**
     * Click, view, share, like and collect build identical bundles (source label, target, account
     * id, content) and differ only in the event name passed on.
     */
    fun reportClick(context: Context, content: String, source: Int, target: Long) {
        val s = AccountManager.instance.accountId
        // A missing account id is stored as an empty string, so the account key is present in
        // every bundle.
        val accountId = s ?: ""
        // Shadows the Int parameter with its label; from here source refers to the string, e.g. 2
        // becomes AppInitializer[30272].
        val source = getPageSource(source)
        val bundle = Bundle()
        bundle.putString(AppInitializer[30307], source)
        bundle.putLong(AppInitializer[30344], target)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        // The event name is the only value that tells this event apart from the other four
        // source-based ones.
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30261], bundle)
    }

    fun reportView(context: Context, content: String, source: Int, target: Long) {
        val s = AccountManager.instance.accountId
        val accountId = s ?: ""
        val source = getPageSource(source)
        val bundle = Bundle()
        bundle.putString(AppInitializer[30307], source)
        bundle.putLong(AppInitializer[30344], target)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30269], bundle)
    }


    fun reportShare(context: Context, content: String, source: Int, target: Long) {
        val s = AccountManager.instance.accountId
        val accountId = s ?: ""
        val source = getPageSource(source)
        val bundle = Bundle()
        bundle.putString(AppInitializer[30307], source)
        bundle.putLong(AppInitializer[30344], target)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30268], bundle)

    }

    fun reportLike(context: Context, content: String, source: Int, target: Long) {
        val s = AccountManager.instance.accountId
        val accountId = s ?: ""
        val source = getPageSource(source)
        val bundle = Bundle()
        bundle.putString(AppInitializer[30307], source)
        bundle.putLong(AppInitializer[30344], target)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30263], bundle)
    }

    /**
     * Adds the chapter under its own key on top of the source-based fields; the put order differs
     * from the others, but a Bundle is keyed, so order has no effect.
     */
    fun reportChapterEvent(
        context: Context,
        content: String,
        chapter: String,
        source: Int,
        target: Long
    ) {
        val s = AccountManager.instance.accountId
        val accountId = s ?: ""
        val bundle = Bundle()
        val source = getPageSource(source)

        bundle.putLong(AppInitializer[30344], target)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        // Same chapter key that reportChapterProgress uses for its chapterId.
        bundle.putString(AppInitializer[30345], chapter)
        bundle.putString(AppInitializer[30307], source)
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30267], bundle)
    }

    /**
     * Sends progress and total exactly as given, with no page source and no ratio computed here.
     */
    fun reportChapterProgress(
        context: Context,
        content: String,
        chapterId: String,
        progress: Long,
        total: Long
    ) {
        val s = AccountManager.instance.accountId
        val accountId = s ?: ""
        val bundle = Bundle()
        bundle.putLong(AppInitializer[30347], progress)
        bundle.putLong(AppInitializer[30346], total)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        bundle.putString(AppInitializer[30345], chapterId)
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30262], bundle)

    }

    fun reportCollect(context: Context, content: String, source: Int, target: Long) {
        val s = AccountManager.instance.accountId
        val accountId = s ?: ""
        val source = getPageSource(source)
        val bundle = Bundle()
        bundle.putString(AppInitializer[30307], source)
        bundle.putLong(AppInitializer[30344], target)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30265], bundle)
    }

    /**
     * Carries the tag id under its own key and has no page source, so callers give no source Int.
     */
    fun reportTag(
        context: Context,
        content: String,
        tagId: String,
        target: Long
    ) {
        val s = AccountManager.instance.accountId
        val accountId = s ?: ""
        val bundle = Bundle()
        bundle.putLong(AppInitializer[30344], target)
        bundle.putString(AppInitializer[30319], accountId)
        bundle.putString(AppInitializer[30339], content)
        bundle.putString(AppInitializer[30348], tagId)
        AnalyticsReporter.instance.reportEvent(context, AppInitializer[30264], bundle)

    }

    /**
     * Maps 1 to 26 onto consecutive string ids 30271 to 30296, that is id = 30270 + source, so 12
     * gives AppInitializer[30282]; 0, negatives and anything above 26 fall to
     * AppInitializer[30297].
     */
    fun getPageSource(source: Int): String {
        when (source) {
            1 -> return AppInitializer[30271]
            2 -> return AppInitializer[30272]
            3 -> return AppInitializer[30273]
            4 -> return AppInitializer[30274]
            5 -> return AppInitializer[30275]
            6 -> return AppInitializer[30276]
            7 -> return AppInitializer[30277]
            8 -> return AppInitializer[30278]
            9 -> return AppInitializer[30279]
            10 -> return AppInitializer[30280]
            11 -> return AppInitializer[30281]
            12 -> return AppInitializer[30282]
            13 -> return AppInitializer[30283]
            14 -> return AppInitializer[30284]
            15 -> return AppInitializer[30285]
            16 -> return AppInitializer[30286]
            17 -> return AppInitializer[30287]
            18 -> return AppInitializer[30288]
            19 -> return AppInitializer[30289]
            20 -> return AppInitializer[30290]
            21 -> return AppInitializer[30291]
            22 -> return AppInitializer[30292]
            23 -> return AppInitializer[30293]
            24 -> return AppInitializer[30294]
            25 -> return AppInitializer[30295]
            26 -> return AppInitializer[30296]
            else -> return AppInitializer[30297]
        }
    }
}
