package app.core

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Register on the view's ViewTreeObserver. Every layout pass fires shown or hidden, so callbacks
 * repeat and do not mark a change of state.
 */
class KeyboardVisibilityListener(private val view: View, private val callback: KeyboardCallback?) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (callback == null) return
        val visibleDisplayFrame = Rect()
        view.getWindowVisibleDisplayFrame(visibleDisplayFrame)
        // More than 200px of the root view hidden below the visible frame counts as an open keyboard
        if (view.rootView.height - visibleDisplayFrame.bottom > 200) {
            callback.onKeyboardShown()
        } else {
            callback.onKeyboardHidden()
        }
    }

    interface KeyboardCallback {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }
}
