/*
 * Adds the status bar height to a view's top padding and, where needed, to its height so the
 * content keeps its room; repeated calls add it again.
 */
package app.statusbar

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

fun View.addStatusBarTopPadding() {
    val statusBarHeight = context.getStatusBarHeight()
    setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom)

    val lp = layoutParams

    if (this is Toolbar) {
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // The real height is only known after layout
            post {
                val toolbar = this as Toolbar
                toolbar.layoutParams = lp.also { p -> p.height = toolbar.height + statusBarHeight }
            }
        } else {
            layoutParams = lp.also { it.height += statusBarHeight }
        }
    } else {
        // A wrap-content view is measured with its padding, so its height is left alone.
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return
        } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A match-parent height is known only after layout, so the posted step sets a fixed
            // height, e.g. 600 px plus a 24 px bar gives 624.
            post { layoutParams = lp.also { it.height = height + statusBarHeight } }
        } else {
            layoutParams = lp.also { it.height += statusBarHeight }
        }
    }

}
