/*
 * Gives an activity's window a white status bar and asks for dark status bar icons; attach and
 * setup are aliases for applyTo.
 */
package app.ui.dialog.bar

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Styles a screen's status bar: white, with dark icons.
 */
class PageTracker {

    fun applyTo(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.WHITE
        // The OR keeps the system UI flags already set on the decor view and only adds the light
        // status bar flag.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** The same styling under the names some screens call. */
    fun attach(activity: Activity) = applyTo(activity)

    fun setup(activity: Activity) = applyTo(activity)
}
