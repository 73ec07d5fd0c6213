/*
 * Sets up a WebView for a game page through one shared instance. attach must run before the page
 * loads, because an added script interface only reaches pages loaded after the call.
 */
package app.game.detail

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.resources.AppInitializer

/**
 * Prepares a game page's WebView: scripts and DOM storage on, links stay in the view, and the
 * page's script reaches [bridge]'s @JavascriptInterface methods under the bridge name (30809) that
 * the fragment removes again when it is destroyed.
 */
class WebViewMonitor private constructor() {

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun attach(bridge: Any, webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // The interface name is looked up from the string bundle at call time, so removing it
        // later must use that same looked-up name.
        webView.addJavascriptInterface(bridge, AppInitializer.getTranslatedString(30809))
    }

    companion object {
        private val instance = WebViewMonitor()

        fun getInstance(): WebViewMonitor = instance
    }
}
