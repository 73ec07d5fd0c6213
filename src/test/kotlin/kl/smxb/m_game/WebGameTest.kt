package kl.smxb.m_game

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.auth.navigation.FragmentNavigator
import app.base.AppHelper
import app.base.BaseApplication
import kl.smxb.FreshStartApplication
import app.game.list.GameListNavigatorImpl
import org.robolectric.annotation.Config
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.lib.game.WebViewIds
import app.module.ModuleManager
import app.module.destroy.ActivityDestroyModule
import app.net.call.ServerAddress
import backend.StubServer
import com.telribex.wowbox.R
import com.telribex.wowbox.Screens
import kl.smxb.m_game.entrance.SCGameListActivity
import kl.smxb.m_game.webview.SCWebViewActivity
import kl.smxb.m_game.webview.SCWebViewFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
@Config(application = FreshStartApplication::class)
class WebGameTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }


    /** The recharge overlays that the wallet's FragmentNavigator would hand out (its own is not built yet). */
    private val overlays = mutableListOf<Int>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().init(app)
        // the app singletons outlive a test here: the one AppHelper holds is the app the fragments ask
        AppHelper.getInstance().app.markReady()
        ServerAddress.set(app, url)
        // as app.main.AppInitializer registers it
        ModuleManager.getInstance().registerModule(ActivityDestroyModule::class.java, GameListNavigatorImpl())
        ModuleManager.getInstance().registerModule(FragmentNavigator::class.java, object : FragmentNavigator {
            override fun showSplash(activity: Activity) {}
            override fun showOnboarding(activity: Activity) {}
            override fun showWelcome(activity: Activity) {}
            override fun showLogin(activity: Activity) {}
            override fun showSignUp(activity: Activity) {}
            override fun showForgotPassword(activity: Activity) {}
            override fun showProfile(activity: Activity) {}
            override fun showSettings(activity: Activity) {}
            override fun getFragment(activity: Int): Fragment = Fragment().also { overlays += activity }
            override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
            override fun handleNewIntent(activity: Activity, intent: Intent?) {}
        })
    }

    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun gameListShowsTheServersGamesAndOpensOne() {
        // the registered ActivityDestroyModule (GameListNavigatorImpl) opens the game list
        ModuleManager.getInstance().getModule(ActivityDestroyModule::class.java).onActivityDestroy(host())
        val screen = Screens.start(Screens.nextStarted()!!).get() as SCGameListActivity
        val list = screen.findViewById<RecyclerView>(R.id.game_list)
        Screens.pump(10_000) { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(app.game.WebViewIds.nameText).text.toString() }
        assertEquals(listOf("Tile Match", "Star Courier"), names)

        list.getChildAt(0).performClick()
        assertEquals(SCWebViewActivity::class.java.name, Screens.nextStarted()!!.component!!.className)
    }

    @Test
    fun pageScriptQuitAndRechargeReachTheActivity() {
        SCWebViewActivity.start(host(), url + "/media/game/gm1/index.html", "gm1", 0)
        val screen = Screens.start(Screens.nextStarted()!!).get() as SCWebViewActivity
        Screens.pump(500)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<SCWebViewFragment>().single()
        val webView = page.requireView().findViewById<WebView>(WebViewIds.webView)
        // the page's script sees the fragment under the bridge name
        assertSame(page, shadowOf(webView).getJavascriptInterface(AppInitializer.getTranslatedString(30809)))

        page.recharge()
        Screens.pump(500)
        assertEquals(View.VISIBLE, screen.findViewById<View>(WebViewIds.gameContainer).visibility)
        assertEquals(listOf(0), overlays)
        assertEquals(2, screen.supportFragmentManager.fragments.size)

        page.quit()
        Screens.pump(500)
        assertTrue(screen.isFinishing)
    }
}
