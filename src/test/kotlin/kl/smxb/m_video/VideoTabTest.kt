/*
 * Robolectric tests of the video tab's parts, run against ServerTest's server. loadedTabs builds
 * VideoViewModel with a ColumnListLoader and waits until its tab labels are loaded. The first test
 * then turns those tabs into pages through BannerFragmentFactory. The second attaches the feed and
 * column pages to bare hosts, with SessionManager's page sizes lowered to 2 so that lists need
 * more than one page. The lowered sizes are put back to 20 after every test, because
 * SessionManager.instance outlives a single test.
 */
package kl.smxb.m_video

import app.base.BaseApplication
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.base.AppHelper
import app.session2.SessionManager
import app.video.adapters.BannerFragmentFactory
import app.video.detail.viewmodel.VideoDetailViewModel
import app.video.detail.viewmodel.VideoViewModel
import com.telribex.wowbox.Screens
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import kl.smxb.m_video.ui.fragments.SCVideoBannerFragment
import kl.smxb.m_video.ui.fragments.SCVideoNormalFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import video.episodes.ColumnListLoader

/**
 * The video tab's parts (SCVideoFragment, the main screen's page 1): its view model's tabs and categories from the
 * server, the pages BannerFragmentFactory makes of them, and those pages (feed and column grid) listing the
 * server's videos page by page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VideoTabTest : VideoDetailTestBase() {

    @Before
    fun ready() {
        // the pages build their views only while the app they ask (AppHelper's, kept from the first test) is ready
        AppHelper.getInstance().app.markReady()
    }

    @After
    fun pageSizes() {
        // Both sizes are set back to 20 after each test, so the value 2 used by the paging test
        // does not carry over to other tests.
        SessionManager.instance.batchSize = 20
        SessionManager.instance.retryCount = 20
    }

    private fun host(page: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Adding the page to android.R.id.content gives it a container, so it creates its view.
        // commitNow makes that happen before requireView is called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    /** The tab's labels as SCVideoFragment loads them (createExtView, loadData). */
    private fun loadedTabs(): VideoViewModel {
        val vm = VideoViewModel()
        // tabsUseCase is set before observeTabLabels, which does the loading.
        vm.tabsUseCase = ColumnListLoader()
        vm.observeTabLabels()
        // updateEvents stays null until the load answers, and it must then be true.
        Screens.pump(10_000) { vm.updateEvents.value != null }
        assertEquals(true, vm.updateEvents.value)
        return vm
    }

    @Test
    fun tabsAndCategoriesComeFromTheServerAsFeedAndColumnPages() {
        val vm = loadedTabs()
        // the feed first, then the server's columns in their order; the category panel lists the same tabs
        assertEquals(listOf("Hot", "New"), vm.tabs2.drop(1).map { it.tabTitle })
        // Three entries: type 0 for the feed that leads the list, then type 1 for each of the
        // server's two columns.
        assertEquals(listOf(0, 1, 1), vm.tabs2.map { it.typeFragment })
        assertEquals(listOf("hot", "new"), vm.tabItems.drop(1).map { it.tabId })

        val parent = Fragment()
        host(parent)
        // BannerFragmentFactory takes a parent fragment that is already attached to a host, which
        // is why host(parent) runs first.
        val pages = BannerFragmentFactory(parent, 0L)
        pages.setItems(vm.tabs2)
        // One page per entry of tabs2, so three pages: the feed and two columns.
        assertEquals(3, pages.itemCount)
        assertTrue(pages.createFragment(0) is SCVideoBannerFragment)
        val column = pages.createFragment(2) as SCVideoNormalFragment
        // A column page reports the id of its tab as its page type, here the second column's
        // "new".
        assertEquals("new", column.getPageType())
    }

    @Test
    fun feedAndColumnPagesListTheServersVideosPageByPage() {
        // two videos a page: the feed's three videos and the hot column's three come in two pages each
        SessionManager.instance.batchSize = 2
        SessionManager.instance.retryCount = 2
        loadedTabs()
        val feedPage = SCVideoBannerFragment()
        host(feedPage)
        val feed = feedPage.requireView().findViewById<RecyclerView>(R.id.c1_banner_list)
        Screens.pump(15_000) { feed.adapter!!.itemCount == 3 }
        assertEquals(3, feed.adapter!!.itemCount)
        // the tab's banners (three, padded at both ends for the wrap-around)
        val banners = feedPage.requireView().findViewById<ViewPager2>(R.id.c1_banner_pager)
        // Five items for three banners: one padding item at each end.
        assertEquals(5, banners.adapter!!.itemCount)
        assertEquals(View.VISIBLE, banners.visibility)

        val columnPage = SCVideoNormalFragment().apply { setTabId("hot") }
        host(columnPage)
        val column = columnPage.requireView().findViewById<RecyclerView>(R.id.c1_normal_list)
        Screens.pump(15_000) { column.adapter!!.itemCount == 3 }
        assertEquals(3, column.adapter!!.itemCount)
        // The short pump lets the column bind its rows before the holder at position 0 is read.
        Screens.pump(500)
        val first = column.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Harbor Lights", first.findViewById<TextView>(R.id.vipz_view_video_item_video_title_text).text.toString())

        // a tap opens the video's detail; its id and ad flag share one key ("" while the hidden strings are), so the
        // detail gets the flag, no id, and shows its empty state
        first.findViewById<View>(R.id.vipz_view_video_item_video_thumbnail).performClick()
        Screens.pump(1_000)
        // The detail is built from the intent the tap started; its view model is then fetched from
        // the activity's ViewModelProvider.
        val detail = Screens.start(Screens.nextStarted()!!).get() as SCVideoDetailActivity
        val loaded = ViewModelProvider(detail)[VideoDetailViewModel::class.java].loading
        Screens.pump(10_000) { loaded.value != null }
        // loading becomes false, not true, when the detail has no id to load.
        assertEquals(false, loaded.value)
    }
}
