/*
 * Adds a view extension that pads its top by the status bar's height as reported by window insets.
 */
package viewext

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Pads the view's top by the status bar's height, so a bar drawn behind the status bar stays clear of it. */
fun View.applyPadding() {
    // Captured once, so each insets pass adds the bar height to the original padding instead of
    // stacking it: a padding of 8 with a 24 bar gives 32 on every pass.
    val start = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, start + top, view.paddingRight, view.paddingBottom)
        insets
    }
}
