/*
 * Exposes the layout ids of the web game activity and fragment as static fields.
 */
package app.lib.game

import com.telribex.wowbox.R

/** Layouts of the web game screen. */
object WebViewLayouts {
    @JvmField val activityWebView = R.layout.game_activity_web_view
    @JvmField val fragmentWebView = R.layout.game_fragment_web_view
}
