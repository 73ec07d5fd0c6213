/*
 * Starts the same web view activity under a separate class. HLauncher.start writes the encoded
 * URL, game type and game id extras that the inherited onInitView reads.
 */
package kl.smxb.m_game.webview

import android.app.Activity
import android.content.Intent
import app.core.resources.AppInitializer
import java.net.URLEncoder

class SCWebViewHActivity : SCWebViewActivity() {

    companion object HLauncher {
        /**
         * The same as Launcher.start except for the target class.
         */
        fun start(activity: Activity, url: String, gameId: String, gameType: Int) {
            val intent = Intent(activity, SCWebViewHActivity::class.java)
            val encodedUrl = URLEncoder.encode(url)
            intent.putExtra(AppInitializer.getTranslatedString(30406), encodedUrl)
            intent.putExtra(AppInitializer.getTranslatedString(30407), gameType)
            intent.putExtra(AppInitializer.getTranslatedString(30690), gameId)
            activity.startActivity(intent)
        }
    }
}
