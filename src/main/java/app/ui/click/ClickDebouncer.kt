/*
 * Filters out repeated clicks using one last-click record shared by all views, so a click on a
 * view with a different hash code always passes and restarts the window.
 */
package app.ui.click

import android.view.View

object ClickDebouncer {
    private var lastClickTime: Long = 0
    private var lastViewHash: Int = 0

    // Returns true when the same view is clicked again within clickDelay milliseconds.
    @JvmOverloads
    fun isRapidClick(
        view: View?,
        clickDelay: Long = 1000L
    ): Boolean {
        val currentViewHashCode = view?.hashCode() ?: -1
        val clickTime = System.currentTimeMillis()

        // With a delay of 1000: view A at 5000 passes; A at 5400 is rapid and leaves the record at
        // 5000; A at 6000 passes. A null view counts as hash -1.
        if (currentViewHashCode != lastViewHash || clickTime - lastClickTime >= clickDelay) {
            lastClickTime = clickTime
            lastViewHash = currentViewHashCode
            return false
        }
        return true
    }
}
