/*
 * Exposes the web game screen's container and WebView ids as static fields for Java code.
 */
package app.lib.game

import com.telribex.wowbox.R

/** View ids of the web game screen. */
object WebViewIds {
    @JvmField val gameContainer = R.id.game_container
    @JvmField val webContainer = R.id.game_web_container
    @JvmField val webView = R.id.game_web_view
}
