/*
 * Covers the game list screen and the web game screen against the test server. The list is reached
 * through the ActivityDestroyModule that is registered in ModuleManager, and the web screen
 * through SCWebViewActivity.start with a page the server serves under url. Each captured intent is
 * turned into a live activity with Screens.start. The second test calls the fragment's bridge
 * methods directly, as the page script would, and checks the overlay and the finish they lead to.
 */
package kl.smxb.m_game

import app.base.BaseApplication
import android.app.Activity
import org.robolectric.annotation.Config
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.game.WebViewIds as GameIds
import app.lib.game.WebViewIds
import app.module.ModuleManager
import app.module.destroy.ActivityDestroyModule
import com.telribex.wowbox.R
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.m_game.entrance.SCGameListActivity
import kl.smxb.m_game.webview.SCWebViewActivity
import kl.smxb.m_game.webview.SCWebViewFragment
import kl.smxb.services_wallet.xshop.gdiamond.v2dialog.DiamondV2DialogFragment as DiamondDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WebGameTest : ServerTest() {
    /**
     * A bare, set-up Activity used only as the context that starts the screen under test.
     */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun gameListShowsTheServersGamesAndOpensOne() {
        // the registered ActivityDestroyModule (GameListNavigatorImpl) opens the game list
        ModuleManager.getInstance().getModule(ActivityDestroyModule::class.java).onActivityDestroy(host())
        val screen = Screens.start(Screens.nextStarted()!!).get() as SCGameListActivity
        val list = screen.findViewById<RecyclerView>(R.id.game_list)
        Screens.pump(10_000) { (list.adapter?.itemCount ?: 0) > 0 }
        // The adapter count alone does not create children. Measuring and laying out by hand at
        // 720×1280 attaches the rows so childCount and getChildAt work.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(GameIds.nameText).text.toString() }
        // Both games from the server, in the server's order.
        assertEquals(listOf("Tile Match", "Star Courier"), names)

        list.getChildAt(0).performClick()
        assertEquals(SCWebViewActivity::class.java.name, Screens.nextStarted()!!.component!!.className)
    }

    @Test
    fun pageScriptQuitAndRechargeReachTheActivity() {
        // The game type passed here, 0, is the value later read from the overlay's arguments.
        SCWebViewActivity.start(host(), url + "/media/game/gm1/index.html", "gm1", 0)
        val screen = Screens.start(Screens.nextStarted()!!).get() as SCWebViewActivity
        Screens.pump(500)
        // single() fails unless exactly one SCWebViewFragment is attached.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<SCWebViewFragment>().single()
        val webView = page.requireView().findViewById<WebView>(WebViewIds.webView)
        // the page's script sees the fragment under the bridge name
        assertSame(page, shadowOf(webView).getJavascriptInterface(AppInitializer.getTranslatedString(30809)))

        // the recharge overlay comes from the FragmentNavigator module (DiamondV1Launcher): the wallet's diamond dialog for game type 0
        page.recharge()
        Screens.pump(500)
        assertEquals(View.VISIBLE, screen.findViewById<View>(WebViewIds.gameContainer).visibility)
        val overlay = screen.supportFragmentManager.findFragmentById(WebViewIds.gameContainer)
        assertTrue(overlay is DiamondDialogFragment)
        assertEquals(0, overlay!!.requireArguments().getInt(AppInitializer.getTranslatedString(30407), -1))
        // Two fragments: the web page and the diamond overlay in gameContainer.
        assertEquals(2, screen.supportFragmentManager.fragments.size)

        page.quit()
        Screens.pump(500)
        // quit ends the hosting activity, not only the fragment.
        assertTrue(screen.isFinishing)
    }
}
