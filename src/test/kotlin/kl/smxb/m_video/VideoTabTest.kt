package kl.smxb.m_video

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.core.resources.AppInitializer
import app.session2.SessionManager
import com.telribex.wowbox.Screens
import kl.smxb.FreshStartApplication
import kl.smxb.base.ui.SCCategoryView
import kl.smxb.m_video.ui.SCVideoFragment
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import kl.smxb.m_video.ui.fragments.SCVideoBannerFragment
import kl.smxb.m_video.ui.fragments.SCVideoNormalFragment
import org.junit.After
import org.junit.Before
import app.auth.profile.AuthView
import app.module.ModuleManager
import app.base.AppHelper
import app.module.event.ActivityEventModule
import app.navigation.MainNavigator
import app.task.bridge.TaskCenterEntryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The video tab (SCVideoFragment): its tabs and categories, its feed and column pages, from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FreshStartApplication::class)
class VideoTabTest : VideoDetailTestBase() {

    @Before
    fun modules() {
        // the tab pages build their views only while the app the pages ask (AppHelper's, kept from the first test) is ready
        AppHelper.getInstance().app.markReady()
        // as app.main.AppInitializer registers them: the task centre entry and the main screen's events
        ModuleManager.getInstance().registerModule(AuthView::class.java, TaskCenterEntryImpl())
        ModuleManager.getInstance().registerModule(ActivityEventModule::class.java, MainNavigator.getInstance())
    }

    @After
    fun pageSizes() {
        SessionManager.instance.batchSize = 20
        SessionManager.instance.retryCount = 20
    }

    private fun videoTab(): SCVideoFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = SCVideoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        Screens.pump(10_000) { tab.roamTabLayout.tabLayout.tabCount > 0 }
        return tab
    }

    private fun page(tab: SCVideoFragment): Fragment = tab.childFragmentManager.fragments.first { it.isResumed }

    private fun grid(page: Fragment, id: Int) = page.requireView().findViewById<RecyclerView>(id)

    @Test
    fun tabsAndCategoriesComeFromTheServerAndACategoryOpensItsTab() {
        val tab = videoTab()
        // the feed first, then the server's columns in their order
        val tabs = tab.roamTabLayout.tabLayout
        assertEquals(3, tabs.tabCount)
        assertEquals(listOf("Hot", "New"), (1..2).map { tabs.getTabAt(it)!!.text.toString() })
        Screens.pump(2_000) { tab.childFragmentManager.fragments.isNotEmpty() }
        assertTrue(page(tab) is SCVideoBannerFragment)

        // the category panel lists the same tabs; picking one shows its column
        val categories = tab.requireView().findViewById<SCCategoryView>(R.id.roam_category_view).categoryList
        assertEquals(3, categories.adapter!!.itemCount)
        tab.roamTabLayout.showCategory.performClick()
        Screens.pump(1_000) { categories.childCount == 3 }
        categories.getChildAt(2).findViewById<TextView>(R.id.shell_category_title).performClick()
        Screens.pump(2_000) { tab.vpFragments.currentItem == 2 }
        assertEquals(2, tab.vpFragments.currentItem)
        Screens.pump(2_000) { page(tab) is SCVideoNormalFragment }
        assertEquals("new", (page(tab) as SCVideoNormalFragment).getPageType())
    }

    @Test
    fun feedAndColumnPagesListTheServersVideosPageByPage() {
        // two videos a page: the feed's three videos and the hot column's three come in two pages each
        SessionManager.instance.batchSize = 2
        SessionManager.instance.retryCount = 2
        val tab = videoTab()
        Screens.pump(2_000) { tab.childFragmentManager.fragments.isNotEmpty() }
        val feed = grid(page(tab), R.id.c1_banner_list)
        Screens.pump(15_000) { feed.adapter!!.itemCount == 3 }
        assertEquals(3, feed.adapter!!.itemCount)
        // the banners of the tab (three, padded at both ends for the wrap-around)
        val banners = page(tab).requireView().findViewById<ViewPager2>(R.id.c1_banner_pager)
        assertEquals(5, banners.adapter!!.itemCount)
        assertEquals(View.VISIBLE, banners.visibility)

        tab.roamTabLayout.tabLayout.getTabAt(1)!!.select()
        Screens.pump(2_000) { page(tab) is SCVideoNormalFragment }
        val column = grid(page(tab), R.id.c1_normal_list)
        Screens.pump(15_000) { column.adapter!!.itemCount == 3 }
        assertEquals(3, column.adapter!!.itemCount)
        Screens.pump(500)
        val first = column.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Harbor Lights", first.findViewById<TextView>(R.id.vipz_view_video_item_video_title_text).text.toString())

        // a tap opens the video's detail
        first.findViewById<View>(R.id.vipz_view_video_item_video_thumbnail).performClick()
        Screens.pump(1_000)
        val detail = Screens.nextStarted()!!
        assertEquals(SCVideoDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("v1", detail.getStringExtra(AppInitializer.getTranslatedString(30792)))
    }
}
