/*
 * Checks the manga tab: MangaMainViewModel loads three tabs from the test server,
 * BookFragmentFactory turns type 0 into a banner page and type 1 into a column page, and both
 * kinds of page fill their lists as they fetch comics page by page. Before each test AppHelper's
 * app is marked ready, since the pages build views only then. After each test
 * SessionManager.instance.retryCount is set back to 20, because the paging test lowers it to 2
 * through that shared instance.
 */
package kl.smxb.m_manga

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.base.AppHelper
import app.base.BaseApplication
import app.book.detail.TabLabelsUseCase
import app.manga.chapters.BookFragmentFactory
import app.manga.viewmodel.MangaMainViewModel
import app.session2.SessionManager
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.m_manga.ui.activities.SCMangaBookActivity
import kl.smxb.m_manga.ui.fragments.SCMangaBanner3Fragment
import kl.smxb.m_manga.ui.fragments.SCMangaNormal3Fragment
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The manga tab's parts (SCManga3Fragment, the main screen's page 0): its view model's tabs from the server, the
 * pages BookFragmentFactory makes of them, and those pages (banner page and column grid) listing the server's
 * comics page by page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MangaTabTest : ServerTest() {

    @Before
    fun ready() {
        // the pages build their views only while the app they ask (AppHelper's, kept from the first test) is ready
        AppHelper.getInstance().app.markReady()
    }

    @After
    fun pageSize() {
        // The paging test sets this to 2, two comics a page; 20 is restored for the tests that
        // follow.
        SessionManager.instance.retryCount = 20
    }

    /**
     * setup() and commitNow leave the page's view created before the caller looks it up.
     */
    private fun host(page: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    /** The tab's labels as SCManga3Fragment loads them (its view model on TabLabelsUseCase). */
    private fun loadedTabs(): MangaMainViewModel {
        val vm = MangaMainViewModel()
        vm.setTabLabelsUseCase(TabLabelsUseCase())
        vm.observeTabLabels()
        // Waits until the refresh state is set at all, then requires it to be true; false means
        // the labels did not load.
        Screens.pump(10_000) { vm.getRefreshState().value != null }
        assertEquals(true, vm.getRefreshState().value)
        return vm
    }

    @Test
    fun tabsComeFromTheServerAsBannerAndColumnPages() {
        val vm = loadedTabs()
        val tabs = vm.loadTabs()
        assertEquals(listOf("Recommended", "Hot", "New"), tabs.map { it.tabTitle })
        // The first tab is a banner page (type 0), and the other two are column pages (type 1).
        assertEquals(listOf(0, 1, 1), tabs.map { it.typeFragment })
        assertEquals(listOf("rec", "hot", "new"), vm.tabList.map { it.tabId })

        // The factory needs a parent fragment that is already hosted.
        val parent = Fragment()
        host(parent)
        val pages = BookFragmentFactory(parent, 0L)
        pages.setItems(tabs)
        assertEquals(3, pages.itemCount)
        assertTrue(pages.createFragment(0) is SCMangaBanner3Fragment)
        val column = pages.createFragment(2) as SCMangaNormal3Fragment
        // A column page takes its tab's id as its page type, new for the third tab.
        assertEquals("new", column.getPageType())
    }

    @Test
    fun bannerAndColumnPagesListTheServersComicsPageByPage() {
        // two comics a page: the four comics of the banner page and of the hot column come in two pages each
        SessionManager.instance.retryCount = 2
        loadedTabs()
        val bannerPage = SCMangaBanner3Fragment()
        host(bannerPage)
        val list = bannerPage.requireView().findViewById<RecyclerView>(R.id.c1_banner_list)
        // With two comics a page, four items means both pages have been fetched.
        Screens.pump(15_000) { list.adapter!!.itemCount == 4 }
        assertEquals(4, list.adapter!!.itemCount)
        // the tab's two banners, padded at both ends for the wrap-around
        val banners = bannerPage.requireView().findViewById<ViewPager2>(R.id.c1_banner_pager)
        assertEquals(4, banners.adapter!!.itemCount)

        // setTabId runs before the page is hosted, so the page fetches the hot column.
        val columnPage = SCMangaNormal3Fragment().apply { setTabId("hot") }
        host(columnPage)
        val column = columnPage.requireView().findViewById<RecyclerView>(R.id.c1_normal_list)
        Screens.pump(15_000) { column.adapter!!.itemCount == 4 }
        assertEquals(4, column.adapter!!.itemCount)
        // Gives the rows time to bind before the first one is read.
        Screens.pump(500)
        val first = column.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Lantern Street", first.findViewById<TextView>(R.id.c1_content_title).text.toString())

        // a tap on the cover opens the comic's detail
        first.findViewById<View>(R.id.c1_content_cover).performClick()
        // Lets the click start the detail before the started intent is read.
        Screens.pump(1_000)
        assertEquals(SCMangaBookActivity::class.java.name, Screens.nextStarted()!!.component!!.className)
    }
}
