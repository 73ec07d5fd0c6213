/*
 * Drives the browse-record and favourite screens. Each test writes records through ApiClient and
 * waits for each reply with send, opens a screen with Robolectric, then polls Screens.pump until
 * the wanted fragment's list holds the expected count. list finds a page's list by fragment type,
 * and rows lays that list out so its view holders can be read. Row 0 of every list here is not a
 * record (the comic history shows a date header there), so records start at index 1. Two tests
 * drive the paging classes directly, without a screen.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.view.View
import android.view.View.MeasureSpec
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.core.me.ViewIds
import app.entity.BrowseHistoryMergeData
import app.entity.FavorRecordMergeData
import app.favorite.BaseVideoDataSource
import app.favorite.VideoFavoriteList
import app.net.call.ApiClient
import app.video.browse.VideoBrowseListDataSource
import com.telribex.wowbox.Screens
import kl.smxb.m_me.ui.fragment.browse.SCComicBrowseRecordFragment
import kl.smxb.m_me.ui.fragment.browse.SCVideoBrowseRecordFragment
import kl.smxb.m_me.ui.fragment.browse.SCalleryBrowseRecordFragment
import kl.smxb.m_me.ui.fragment.favor.SCGalleryFavorFragment
import kl.smxb.m_me.ui.fragment.favor.SCComicFavorFragment
import kl.smxb.m_me.ui.fragment.favor.SCVideoFavorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Browse records and favourites: listed from the server, edit mode, select all. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RecordsTest : MeScreenTest() {
    /**
     * Returns null while no fragment of type F is attached or it has no view yet, so pump
     * conditions can poll it before the pager creates that page.
     */
    private inline fun <reified F : Fragment> list(activity: FragmentActivity): RecyclerView? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view?.findViewById(ViewIds.rvBase)

    /** Lays the list out and returns the row views, in adapter order. */
    private fun rows(list: RecyclerView): List<View> {
        // The specs are a fixed 720 by 1200. Without measure and layout no view holders are bound,
        // findViewHolderForAdapterPosition returns null and the !! throws, so every row has to fit
        // within those 1200 pixels.
        list.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1200, MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1200)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Waits until the call's completion callback has run. The Boolean handed to the callback is
     * dropped, so success and failure both end the wait.
     */
    private fun send(call: ((Boolean) -> Unit) -> Unit) {
        var done = false
        call { done = true }
        Screens.pump(3000) { done }
    }

    @Test
    fun browseRecordsListTheHistoryAndSelectAllInEditMode() {
        // Type 0 lands on the comic page and type 2 on the video page. c3 is written after c1 with
        // later times, so with newest first Salt and Ember leads.
        send { d -> ApiClient.submitReadingProgress("c1", 0, 1_000L, 2_000L) { d(it.isSuccess) } }
        send { d -> ApiClient.submitReadingProgress("c3", 0, 3_000L, 4_000L) { d(it.isSuccess) } }
        send { d -> ApiClient.submitReadingProgress("v1", 2, 5_000L, 6_000L) { d(it.isSuccess) } }

        val activity = Robolectric.buildActivity(SCBrowseRecordActivity::class.java).setup().visible().get()
        // Three rows: the header plus the two comics.
        Screens.pump(5000) { list<SCComicBrowseRecordFragment>(activity)?.adapter?.itemCount == 3 }
        val comics = list<SCComicBrowseRecordFragment>(activity)!!
        // a date header, then the comics, newest first
        val titles = rows(comics).drop(1).map { it.findViewById<TextView>(R.id.me_browse_name).text.toString() }
        assertEquals(listOf("Salt and Ember", "Lantern Street"), titles)
        // the video page lists the watched video
        activity.findViewById<ViewPager2>(R.id.rjfuqlryftu).currentItem = 1
        // Selecting item 1 makes the pager create the video page; its two rows are the header plus
        // v1.
        Screens.pump(5000) { list<SCVideoBrowseRecordFragment>(activity)?.adapter?.itemCount == 2 }
        assertEquals("Harbor Lights", rows(list<SCVideoBrowseRecordFragment>(activity)!!)[1].findViewById<TextView>(R.id.me_browse_name).text.toString())
        // The test returns to the comic page before edit mode, since the ticks checked below are
        // on the comic rows.
        activity.findViewById<ViewPager2>(R.id.rjfuqlryftu).currentItem = 0
        Screens.pump(300)

        // edit mode shows the ticks; "all" ticks every record
        activity.findViewById<View>(R.id.vngehrndqoc).performClick()
        Screens.pump(300)
        // Here ruxgawica is shown only in edit mode: it is visible now and GONE after cancel.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ruxgawica).visibility)
        activity.findViewById<View>(R.id.cnljgzpjkdh).performClick()
        Screens.pump(300)
        // drop(1) skips the header, which carries no tick.
        rows(comics).drop(1).forEach {
            val tick = it.findViewById<CheckBox>(R.id.me_browse_select)
            assertEquals(View.VISIBLE, tick.visibility)
            assertTrue(tick.isChecked)
        }
        // cancel leaves edit mode
        activity.findViewById<View>(R.id.ifkvnfcdinmci).performClick()
        Screens.pump(300)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ruxgawica).visibility)
        assertEquals(View.GONE, rows(comics)[1].findViewById<View>(R.id.me_browse_select).visibility)

    }

    @Test
    fun favouritesListTheSavedComicsAndVideosAndEnterEditMode() {
        // The test relies on these calls leaving comic c2 (type 0) and video v3 (type 2) among the
        // favourites.
        send { d -> ApiClient.fetchContentStatus("c2", 0) { d(it) } }
        send { d -> ApiClient.fetchContentStatus("v3", 2) { d(it) } }

        val activity = Robolectric.buildActivity(SCFavorRecordActivity::class.java).setup().visible().get()
        // Two rows: the first row plus c2's favourite. Favourite rows use the tvTitle id, not the
        // browse row's name id.
        Screens.pump(5000) { list<SCComicFavorFragment>(activity)?.adapter?.itemCount == 2 }
        val comic = rows(list<SCComicFavorFragment>(activity)!!)[1]
        assertEquals("Tin Orchard", comic.findViewById<TextView>(kl.smxb.m_me.ViewIds.tvTitle).text.toString())

        activity.findViewById<View>(R.id.vngehrndqoc).performClick()
        Screens.pump(300)
        // While in edit mode the pager takes no swipes; the click on gyhqfhfyysc then leaves edit
        // mode and hides goobnraiistg.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.goobnraiistg).visibility)
        assertTrue(!activity.findViewById<ViewPager2>(R.id.gzsrgicgjrah).isUserInputEnabled)
        activity.findViewById<View>(R.id.gyhqfhfyysc).performClick()
        Screens.pump(300)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.goobnraiistg).visibility)

        // The test switches to the video page only after edit mode ends, and there v3 shows as
        // Northbound.
        activity.findViewById<ViewPager2>(R.id.gzsrgicgjrah).currentItem = 1
        Screens.pump(5000) { list<SCVideoFavorFragment>(activity)?.adapter?.itemCount == 2 }
        val video = rows(list<SCVideoFavorFragment>(activity)!!)[1]
        assertEquals("Northbound", video.findViewById<TextView>(kl.smxb.m_me.ViewIds.tvTitle).text.toString())
    }

    /** Past 50 loaded favourites the video list keeps at most two of a page: a page of one still loads. */
    @Test
    fun aVideoFavouritesPagePastFiftyWithOneItemLoads() {
        send { d -> ApiClient.fetchContentStatus("v3", 2) { d(it) } }
        var replied = false
        // The object fetchPayRecord returns is used as the page and is read only after its
        // callback has fired. Because v3 was favourited first, the page holds that one favourite.
        val reply = ApiClient.fetchPayRecord(1) { replied = true }
        Screens.pump(3000) { replied }
        val list = VideoFavoriteList(object : BaseVideoDataSource.LoadCallback { override fun onFirstLoad(isFirst: Boolean) {} })
        // the page of one favourite, converted as the list's load converts each page: fifty times, then past the mark
        repeat(50) { list.toItems(reply) }
        // The 51st conversion is past the mark, yet last() still finds the single favourite.
        assertEquals("Northbound", list.toItems(reply).last().favorRecord!!.title)
    }

    /** A refresh reloads the page the list is scrolled to: the favourites' and the video history's refresh key is that page's own. */
    @Test
    fun aRefreshReloadsThePageTheListIsScrolledTo() {
        fun <T : Any> refreshKey(source: PagingSource<Int, T>, row: (Int) -> T): Int? {
            // There are three pages of 20 rows, and page p is keyed p-1 (null for page 1) and p+1.
            // Anchor 25 with no leading placeholders is 25 - 20 = row 5 of page 2, so both sources
            // should answer 2.
            val pages = (1..3).map { p -> PagingSource.LoadResult.Page(List(20) { row(p) }, if (p == 1) null else p - 1, p + 1) }
            // scrolled to a row of page 2
            return source.getRefreshKey(PagingState(pages, 25, PagingConfig(20), 0))
        }
        val favourites = VideoFavoriteList(object : BaseVideoDataSource.LoadCallback { override fun onFirstLoad(isFirst: Boolean) {} })
        assertEquals(2, refreshKey(favourites) { FavorRecordMergeData(1, 2, "day $it", 0, null) })
        val history = VideoBrowseListDataSource(object : VideoBrowseListDataSource.LoadCallback { override fun onFirstLoad(isFirst: Boolean) {} })
        assertEquals(2, refreshKey(history) { BrowseHistoryMergeData(1, 2, "day $it", null, 0, null, null, null, null) })
    }

    /**
     * No record screen's pager lists a gallery page (BrowsePagerAdapter has no factory or tab title for its album id,
     * FavorPagerAdapter no gallery type), so each gallery page is shown in its record screen, whose view models it shares.
     */
    @Test
    fun theGalleryPagesListTheServersGalleryFavouritesAndHistory() {
        send { d -> ApiClient.fetchContentStatus("c4", 1) { d(it) } }
        send { d -> ApiClient.submitReadingProgress("c3", 1, 1_000L, 2_000L) { d(it.isSuccess) } }

        val favourites = Robolectric.buildActivity(SCFavorRecordActivity::class.java).setup().visible().get()
        // commitNow attaches the gallery page into the content view at once, so its list can be
        // polled right away.
        favourites.supportFragmentManager.beginTransaction().add(android.R.id.content, SCGalleryFavorFragment()).commitNow()
        // c4 with type 1 is the one gallery favourite, Paper Comets at row 1.
        Screens.pump(5000) { list<SCGalleryFavorFragment>(favourites)?.adapter?.itemCount == 2 }
        assertEquals("Paper Comets", rows(list<SCGalleryFavorFragment>(favourites)!!)[1].findViewById<TextView>(kl.smxb.m_me.ViewIds.tvTitle).text.toString())

        val history = Robolectric.buildActivity(SCBrowseRecordActivity::class.java).setup().visible().get()
        history.supportFragmentManager.beginTransaction().add(android.R.id.content, SCalleryBrowseRecordFragment()).commitNow()
        // c3's progress with type 1 is the one gallery history record, Salt and Ember at row 1.
        Screens.pump(5000) { list<SCalleryBrowseRecordFragment>(history)?.adapter?.itemCount == 2 }
        assertEquals("Salt and Ember", rows(list<SCalleryBrowseRecordFragment>(history)!!)[1].findViewById<TextView>(R.id.me_browse_name).text.toString())
    }
}
