/*
 * Shows a URL taken from its arguments in a WebView and passes requests to a host through
 * SCWebViewListener. Quit and recharge come from page JavaScript, while reload and hide-game come
 * from a broadcast receiver registered on first resume. The host must call setListener after
 * creating or restoring the fragment, because the listener is a plain field that is not restored.
 * Arguments are written and read through FragmentArgs, which URL-encodes on write and decodes the
 * URL on read. On destroy the receiver is unregistered and the WebView is emptied and destroyed.
 */
package kl.smxb.m_game.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.resources.AppInitializer
import app.core.ToastHelper
import app.lib.game.WebViewIds
import app.lib.game.WebViewLayouts
import app.game.detail.WebViewMonitor
import kl.smxb.base.architecture.BaseExtFragment
import java.net.URLDecoder
import java.net.URLEncoder

class SCWebViewFragment : BaseExtFragment() {
    /**
     * Null until setListener is called and again after clearListener; every callback is skipped
     * while it is null.
     */
    private var listener: SCWebViewListener? = null
    private var webView: WebView? = null
    private var contentView: View? = null
    private var receiver: BroadcastReceiver? = null

    override fun onExtDestroy() {
        super.onExtDestroy()
        unregisterReceiver()
        webView?.run {
            // An empty document replaces the page before caches, form data and history are cleared
            // and the WebView is destroyed; the mime type and encoding are looked-up strings.
            loadDataWithBaseURL(null, "", AppInitializer.getTranslatedString(30430), AppInitializer.getTranslatedString(30431), null)
            removeJavascriptInterface(AppInitializer.getTranslatedString(30809))
            clearCache(true)
            clearFormData()
            clearMatches()
            clearSslPreferences()
            clearHistory()
            destroy()
        }
        contentView?.run {
            // The WebView is detached from the root only when the inflated root is a
            // ConstraintLayout.
            if (this is ConstraintLayout) {
                val rootView = this
                webView?.let { rootView.removeView(it) }
            }
        }
    }

    override fun onExtPause() {
        super.onExtPause()
        // pauseTimers and resumeTimers act on every WebView in the process, not just this one.
        webView?.pauseTimers()
    }

    override fun onExtResume() {
        super.onExtResume()
        webView?.resumeTimers()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        registerReceiver()
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = inflater.inflate(getLayoutId(), container, false)
        // Falls back to the base view when inflation yields null; only a freshly inflated layout
        // gets its WebView bound and loaded.
        if (view == null) {
            view = super.createExtView(inflater, container, savedInstanceState)
        } else {
            bindWebView(view)
        }

        contentView = view
        return view
    }

    // Listens for broadcasts asking the host to reload the page or hide the game overlay
    private fun registerReceiver() {
        // While a receiver is held, further calls return here, so one fragment instance registers
        // at most once.
        if (receiver != null) {
            return
        }
        val filter = IntentFilter()
        filter.addAction(AppInitializer.getTranslatedString(30112))
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action ?: ""
                if (TextUtils.equals(action, AppInitializer.getTranslatedString(30112))) {
                    // Reload takes priority over hide: with both extras true only
                    // onReloadRequested fires, and with neither set nothing happens.
                    val isHideGame = intent?.getBooleanExtra(AppInitializer.getTranslatedString(30114), false) ?: false
                    if (intent?.getBooleanExtra(AppInitializer.getTranslatedString(30113), false) == true) {
                        listener?.onReloadRequested()
                    } else if (isHideGame) {
                        listener?.onHideGameRequested()
                    }
                }
            }
        }

        // From API 33 an export flag can be passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(receiver, filter)
        }
    }

    fun setListener(listener: SCWebViewListener?) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    private fun bindWebView(view: View) {
        webView = view.findViewById(WebViewIds.webView)
        webView?.run {
            WebViewMonitor.getInstance().attach(this@SCWebViewFragment, this)
            val url = FragmentArgs.readUrl(arguments)
            // An absent or empty URL shows a toast instead of loading anything.
            if (TextUtils.isEmpty(url)) {
                val ctx: Context = requireContext()
                ToastHelper.show(ctx, AppInitializer.getTranslatedString(60034))
            } else {
                loadUrl(url)
            }
        }
    }

    fun notifyPageActive() {
        // Runs only when called on the main thread; a call from any other thread is silently
        // dropped.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            webView?.evaluateJavascript(AppInitializer.getTranslatedString(30814), null)
        }
    }

    private fun unregisterReceiver() {
        if (receiver == null) {
            return
        }
        // Any failure is swallowed, including requireContext throwing once the fragment is
        // detached.
        try {
            val ctxReg: Context = requireContext()
            ctxReg.unregisterReceiver(receiver)
        } catch (exception: Exception) {
        }
    }

    override fun getLayoutId(): Int =
        WebViewLayouts.fragmentWebView

    @JavascriptInterface
    fun quit() {
        listener?.onQuit()
    }

    @JavascriptInterface
    fun recharge() {
        listener?.onRecharge()
    }

    interface SCWebViewListener {
        fun onQuit()
        fun onRecharge()
        fun onReloadRequested()
        fun onHideGameRequested()
    }

    companion object FragmentArgs {
        /**
         * url, lang and token are URL-encoded with the platform default charset, while uid is
         * stored unencoded.
         */
        fun buildArguments(url: String, uid: String, token: String, lang: String): Bundle {
            val bundle = Bundle()
            val encodedUrl = URLEncoder.encode(url)
            val encodedLang = URLEncoder.encode(lang)
            val encodedToken = URLEncoder.encode(token)
            bundle.putString(AppInitializer.getTranslatedString(30810), encodedUrl)
            bundle.putString(AppInitializer.getTranslatedString(30812), encodedLang)
            bundle.putString(AppInitializer.getTranslatedString(30811), uid)
            bundle.putString(AppInitializer.getTranslatedString(30813), encodedToken)
            return bundle
        }

        fun readUrl(bundle: Bundle?): String {
            val url = bundle?.getString(AppInitializer.getTranslatedString(30810)) ?: ""
            // An empty value is returned as it is; otherwise decoding reverses one layer of
            // buildArguments's encoding, so a+b%3F becomes a b? again.
            return if (TextUtils.isEmpty(url)) url else URLDecoder.decode(url)
        }
    }
}
