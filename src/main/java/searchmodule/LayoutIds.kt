/*
 * Exposes the search screen's layout id as a static field for Java callers.
 */
package searchmodule

import com.telribex.wowbox.R

/** Layouts of the search screen. */
object LayoutIds {
    @JvmField val activitySearch = R.layout.search_activity
}
