/*
 * Checks the click handling of SCMangaRecBanner3ItemFragment for each banner action type. setUp
 * readies the application through AppHelper. It registers MangaBookLauncher as the LaunchModule
 * and a recording Proxy as the AccountService. Then a type 0 tap should start the book screen, a
 * type 1 tap a view intent for the link, and a type 2 tap a call to openVipPage. tap hosts a new
 * page in a new activity on every call and clicks its banner image.
 */
package kl.smxb.m_manga

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.auth.settings.AccountService
import app.base.AppHelper
import app.base.BaseApplication
import app.core.common.ViewIds
import app.manga.launch.MangaBookLauncher
import app.module.ModuleManager
import app.module.launch.LaunchModule
import com.telribex.wowbox.Screens
import kl.smxb.m_manga.ui.activities.SCMangaBookActivity
import kl.smxb.m_manga.ui.fragments.banner.SCMangaRecBanner3ItemFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.state.SCBannerItemState
import ui.state.SCBannerRecommendState

/** A banner page opens what its action type says: 0 the recommended book, 1 its link, 2 the VIP page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MangaBannerItemTest {
    /**
     * Receives the fifth argument of each openVipPage call, in click order.
     */
    private val vipPages = mutableListOf<String>()

    /** The wallet's account module (another part) only records the VIP page asked for. */
    private fun vipPages(): AccountService = java.lang.reflect.Proxy.newProxyInstance(
        AccountService::class.java.classLoader, arrayOf(AccountService::class.java)
    ) { _, method, args -> if (method.name == "openVipPage") vipPages += args[4] as String; null } as AccountService

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // Both the application and AppHelper's app are marked ready, since AppHelper may still
        // hold an app kept from an earlier test.
        AppHelper.getInstance().init(app)
        app.markReady()
        AppHelper.getInstance().app.markReady()
        ModuleManager.getInstance().registerModule(LaunchModule::class.java, MangaBookLauncher())
        ModuleManager.getInstance().registerModule(AccountService::class.java, vipPages())
    }

    private fun tap(type: Int, link: String = "", recommend: SCBannerRecommendState? = null) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = SCMangaRecBanner3ItemFragment()
        // The page is bound before it is added, so its view is built with the banner state already
        // set.
        page.bindData(0, SCBannerItemState("b$type", "", 0, "banner", type, Pair(720, 300), link, "", recommend))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        activity.findViewById<View>(ViewIds.bannerImage).performClick()
        Screens.pump(200)
    }

    @Test
    fun eachActionTypeOpensItsPage() {
        // A recommendation of kind 0 with id c2, which should reach the book screen as its book
        // id.
        tap(0, recommend = SCBannerRecommendState(0, "c2"))
        val detail = Screens.nextStarted()!!
        assertEquals(SCMangaBookActivity::class.java.name, detail.component?.className)
        assertEquals("c2", detail.getStringExtra(SCMangaBookActivity.EXTRA_BOOK_ID))

        tap(1, link = "https://example.org/event")
        val link = Screens.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/event", link.dataString)

        tap(2)
        // Only the type 2 tap calls openVipPage, so the list holds just "b2".
        assertEquals(listOf("b2"), vipPages)
    }

    /** A recommendation of a kind with no page here (1) opens nothing, as one without an id does. */
    @Test
    fun aRecommendationOfAnotherKindOpensNothing() {
        tap(0, recommend = SCBannerRecommendState(1, "c4"))
        // A null result means the tap started no activity at all.
        assertEquals(null, Screens.nextStarted())
    }
}
