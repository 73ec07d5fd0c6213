/*
 * Makes the activity's status bar see-through. On Lollipop and later it lets the layout extend
 * under the bar and draws the bar with a transparent color. On KitKat it falls back to the
 * translucent-status flag.
 */
package app.util

import android.app.Activity
import android.os.Build
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS

object StatusBarUtils {

    fun setTransparentStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            // Clears the translucent flag, which would otherwise draw a shade over the bar and
            // block the transparent color set below.
            window.clearFlags(FLAG_TRANSLUCENT_STATUS)
            window.getDecorView().setSystemUiVisibility(
                SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
            // setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds.
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 0 is fully transparent ARGB.
            window.setStatusBarColor(0)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = activity.window
            // KitKat has no status bar color API, so this flag gives a translucent bar instead.
            window.setFlags(FLAG_TRANSLUCENT_STATUS, FLAG_TRANSLUCENT_STATUS)
        }
    }
}
