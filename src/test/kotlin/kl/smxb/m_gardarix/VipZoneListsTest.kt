/*
 * Tests the VIP zone pages made by GardarixFragmentFactory, and its banner page, against the test
 * server. zonePage hosts a parent fragment first, because the factory takes one, then hosts the
 * tab page it makes in a second activity. The feed and the grid list videos the signed-in guest
 * has watched, so each test signs in and submits watch progress, counting finished callbacks in
 * done so that each call waits for the one before. The banner test puts a java.lang.reflect.Proxy
 * in ModuleManager as the AccountService to record the VIP card request.
 */
package kl.smxb.m_gardarix

import app.base.BaseApplication
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.auth.launcher.LoginLauncher
import app.auth.settings.AccountService
import app.core.common.ViewIds
import app.core.resources.AppInitializer
import app.gardarix.factory.GardarixFragmentFactory
import app.gardarix.navigation.VideoDetailNavigator
import app.module.ModuleManager
import app.net.call.ApiClient
import com.telribex.wowbox.Screens
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.m_gardarix.ui.activities.VIPZVideoDetailActivity
import kl.smxb.m_gardarix.ui.fragments.banner.VIPZVideoRecBannerItemFragment
import kl.smxb.m_gardarix.ui.viewmodel.VIPZVideoDetailViewModel
import kl.smxb.m_video.VideoDetailTestBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import app.base.AppHelper
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.state.SCBannerItemState
import ui.state.SCBannerRecommendState
import ui.state.SCTabPager2TabItemState

/** The VIP zone's pages (GardarixFragmentFactory's feed and column grid) and its banner pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VipZoneListsTest : VideoDetailTestBase() {
    /**
     * Receives the fifth argument of each openVipViewingCard call, in call order.
     */
    private val vipCards = mutableListOf<String>()

    /** The wallet's account module (another part) only records the VIP card page asked for. */
    private fun vipCards(): AccountService = java.lang.reflect.Proxy.newProxyInstance(
        AccountService::class.java.classLoader, arrayOf(AccountService::class.java)
    ) { _, method, args -> if (method.name == "openVipViewingCard") vipCards += args[4] as String; null } as AccountService

    @Before
    fun ready() {
        // the pages build their views only while the app the pages ask (AppHelper's, kept from the first test) is ready
        AppHelper.getInstance().app.markReady()
    }

    /**
     * Each call builds a new activity, so the parent and the page get separate hosts.
     */
    private fun host(page: androidx.fragment.app.Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    private fun zonePage(type: Int, tabId: String): BaseExtFragment {
        val parent = androidx.fragment.app.Fragment()
        host(parent)
        // Type 0 gives the feed and type 1 the grid in these tests. tabId fills both string
        // fields, and the trailing four values are -1 throughout.
        val page = GardarixFragmentFactory(parent, 0L).createTabFragment(SCTabPager2TabItemState(0, tabId, tabId, type, -1, -1, -1, -1))
        host(page)
        return page
    }

    /**
     * The 500 ms pump lets rows bind. Every row is looked up with !!, so all of them must fit on
     * screen at once.
     */
    private fun titles(list: RecyclerView): List<String> {
        Screens.pump(500)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.vipz_view_video_item_video_title_text).text.toString()
        }
    }

    @Test
    fun feedAndGridListTheWatchedVideosAndATapOpensTheVipDetail() {
        var done = 0
        ApiClient.quickLogin(null, "guest", null, null) { done++ }
        Screens.pump(10_000) { done == 1 }
        // v1's window ends 1000 ms before v3's. v3's title is Northbound, as the detail test
        // shows, so both lists put the most recently watched video first.
        val now = System.currentTimeMillis()
        ApiClient.submitReadingProgress("v1", 2, now - 2000, now - 1000) { done++ }
        Screens.pump(10_000) { done == 2 }
        ApiClient.submitReadingProgress("v3", 2, now - 1000, now) { done++ }
        Screens.pump(10_000) { done == 3 }

        val feed = zonePage(0, "vip").requireView().findViewById<RecyclerView>(R.id.c1_banner_list)
        Screens.pump(15_000) { feed.adapter!!.itemCount == 2 }
        assertEquals(listOf("Northbound", "Harbor Lights"), titles(feed))

        val grid = zonePage(1, "hot").requireView().findViewById<RecyclerView>(R.id.c1_normal_list)
        Screens.pump(15_000) { grid.adapter!!.itemCount == 2 }
        assertEquals(listOf("Northbound", "Harbor Lights"), titles(grid))
        // Position 1 holds the second listed video. Its thumbnail, not the row, takes the click.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.vipz_view_video_item_video_thumbnail).performClick()
        Screens.pump(1_000)
        // its id and purchase flag share one key ("" while the hidden strings are): the detail gets no id and shows its empty state
        val detail = Screens.start(Screens.nextStarted()!!).get() as VIPZVideoDetailActivity
        val loaded = ViewModelProvider(detail)[VIPZVideoDetailViewModel::class.java].vipStatusLive
        Screens.pump(10_000) { loaded.value != null }
        assertEquals(false, loaded.value)
    }

    @Test
    fun aPullOnTheGridListsTheVideosWatchedSince() {
        var done = 0
        ApiClient.quickLogin(null, "guest", null, null) { done++ }
        Screens.pump(10_000) { done == 1 }
        // Fixed times 1,000–2,000 ms for v1; v3's 3,000–4,000 ms are sent after the grid has
        // loaded, so only the pull can bring v3 in.
        ApiClient.submitReadingProgress("v1", 2, 1_000L, 2_000L) { done++ }
        Screens.pump(10_000) { done == 2 }
        val page = zonePage(1, "hot").requireView()
        val grid = page.findViewById<RecyclerView>(R.id.c1_normal_list)
        Screens.pump(15_000) { grid.adapter!!.itemCount == 1 }

        ApiClient.submitReadingProgress("v3", 2, 3_000L, 4_000L) { done++ }
        Screens.pump(10_000) { done == 3 }
        pull(page.findViewById(R.id.c1_normal_refresh))
        Screens.pump(15_000) { grid.adapter!!.itemCount == 2 }
        assertEquals(listOf("Northbound", "Harbor Lights"), titles(grid))
    }

    private fun tap(type: Int, link: String = "", recommend: SCBannerRecommendState? = null) {
        val page = VIPZVideoRecBannerItemFragment()
        // The banner id is "b" plus the type, so the type 2 tap sends "b2" to the account module.
        page.bindData(0, SCBannerItemState("b$type", "", 0, "banner", type, Pair(720, 300), link, "", recommend))
        host(page).findViewById<View>(ViewIds.bannerImage).performClick()
        Screens.pump(200)
    }

    @Test
    fun aBannerOpensWhatItsTypeSays() {
        ModuleManager.getInstance().registerModule(LoginLauncher::class.java, VideoDetailNavigator())
        ModuleManager.getInstance().registerModule(AccountService::class.java, vipCards())

        tap(0, recommend = SCBannerRecommendState(2, "v3"))
        val detail = Screens.nextStarted()!!
        assertEquals(VIPZVideoDetailActivity::class.java.name, detail.component!!.className)
        // The detail gets recommendation id v3 under the extra whose key comes from
        // getTranslatedString(30792).
        assertEquals("v3", detail.getStringExtra(AppInitializer.getTranslatedString(30792)))

        tap(1, link = "https://example.org/event")
        val link = Screens.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/event", link.dataString)

        tap(2)
        // Type 2 starts no activity itself; it calls openVipViewingCard, and the proxy records the
        // banner id.
        assertEquals(listOf("b2"), vipCards)
    }
}
