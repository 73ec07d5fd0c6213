/*
 * Logs page events for an activity by its simple class name and times each stay from onEnter to
 * onExit; attach() is just onEnter. enteredAt holds the elapsedRealtime of the last enter and is
 * zeroed on exit, so an exit without a fresh enter logs 0 ms. For example, entering at 5000 and
 * exiting at 8200 logs 3200 ms. A null activity appears as null in the log text.
 */
package app.common.core.ui.dialog

import android.app.Activity
import android.os.SystemClock
import app.log.Logger

/**
 * Page statistics of one fragment: when its page is entered and left, page views and category
 * picks, written to the app log.
 */
class PageTracker {
    private var enteredAt = 0L

    fun attach(activity: Activity) = onEnter(activity)

    fun onEnter(activity: Activity?) {
        enteredAt = SystemClock.elapsedRealtime()
        Logger.logMessage("enter ${activity?.javaClass?.simpleName}")
    }

    fun onExit(activity: Activity?) {
        val stayed = if (enteredAt == 0L) 0L else SystemClock.elapsedRealtime() - enteredAt
        enteredAt = 0L
        Logger.logMessage("exit ${activity?.javaClass?.simpleName} after $stayed ms")
    }

    fun trackPage(activity: Activity) {
        Logger.logMessage("page ${activity.javaClass.simpleName}")
    }

    fun trackCategoryShow(activity: Activity) {
        Logger.logMessage("category panel ${activity.javaClass.simpleName}")
    }

    fun trackCategorySelect(activity: Activity, categoryId: Int) {
        Logger.logMessage("category $categoryId ${activity.javaClass.simpleName}")
    }
}
