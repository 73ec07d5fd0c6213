/*
 * Robolectric tests of Main2Activity's pages, each run with the app marked ready and a member's
 * session. start() builds a visible activity. page() finds a fragment of a given type among the
 * activity's fragments, and grid() finds its recommend list. Pages load server data
 * asynchronously, so each test pumps on a condition and then repeats it as an assertion; a timeout
 * then fails with a clear message. The favourites test changes the server's favourites through
 * toggleFavourite, both before the screen opens and while it is stopped.
 */
package kl.smxb.m_new_view.main.revv

import app.base.BaseApplication
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.AppHelper
import app.net.call.ApiClient
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.m_me.ui.activity.SCBrowseRecordActivity
import kl.smxb.m_me.ui.fragment.favor.SCComicFavorFragment
import kl.smxb.m_new_view.main.revv.favor.FavorFragment
import kl.smxb.m_new_view.main.revv.manga.SCMangaNewVFragment
import kl.smxb.m_new_view.main.revv.video.SCVideoNewVFragment
import kl.smxb.m_new_view.me.revv.activity.MeRevvActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The member main screen's pages (app.history.TabAdapter): comics, videos and favourites, with their app bar and history strip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Main2PagesTest : ServerTest() {

    @Before
    fun signedInMember() {
        // markReady runs before every test and before the sign-in, so the activity that each test
        // builds later finds the app already ready.
        AppHelper.getInstance().app.markReady()
        signInAsMember()
    }

    private fun start(): Main2Activity =
        Robolectric.buildActivity(Main2Activity::class.java, Intent(app, Main2Activity::class.java)).setup().visible().get()

    private inline fun <reified F : Fragment> page(activity: Main2Activity): F? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    private fun grid(page: Fragment): RecyclerView = page.requireView().findViewById(R.id.nv_content_recommend)

    @Test
    fun theTabsShowTheServersComicsVideosAndTheFavourites() {
        val activity = start()
        val tabs = activity.findViewById<TabLayout>(R.id.yqopohexxqoe)
        assertEquals(3, tabs.tabCount)

        // The condition stays false while the comic page or its adapter is missing. It turns true
        // once the recommend list holds the server's four comics.
        Screens.pump(15_000) { page<SCMangaNewVFragment>(activity)?.let { grid(it).adapter?.itemCount } == 4 }
        val comics = grid(page<SCMangaNewVFragment>(activity)!!)
        assertEquals(4, comics.adapter!!.itemCount)
        // The extra pump lets the list bind its rows before the holder at position 0 is read.
        Screens.pump(300)
        assertEquals("Lantern Street", comics.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.nv_tv_title).text.toString())

        // Selecting tab 1 makes the pager create the video page, which then loads its own list.
        tabs.getTabAt(1)!!.select()
        Screens.pump(15_000) { page<SCVideoNewVFragment>(activity)?.let { grid(it).adapter?.itemCount } == 3 }
        assertEquals(3, grid(page<SCVideoNewVFragment>(activity)!!).adapter!!.itemCount)

        tabs.getTabAt(2)!!.select()
        // The favourites page has no list of its own to wait for, only its view with the comic and
        // video tabs.
        Screens.pump(3_000) { page<FavorFragment>(activity)?.view != null }
        // the favourites page: its comic and video tabs
        assertEquals(2, page<FavorFragment>(activity)!!.requireView().findViewById<TabLayout>(R.id.nv_favor_tabs).tabCount)
    }

    /** Adds the content to the account's favourites on the server, or takes it out. */
    private fun toggleFavourite(id: String) {
        var done = false
        // done is set whatever the result, so the pump ends as soon as the server answers.
        ApiClient.fetchContentStatus(id, 0) { done = true }
        Screens.pump(3_000) { done }
    }

    /**
     * The favourites list belongs to the nested SCComicFavorFragment. It is null until the
     * favourites tab has created that fragment and its view.
     */
    private fun favourites(activity: Main2Activity): RecyclerView? = page<SCComicFavorFragment>(activity)?.view?.findViewById(R.id.me_rv_base)

    private fun favouriteTitle(activity: Main2Activity): String? =
        favourites(activity)?.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString()

    @Test
    fun theFavouritesTabListsTheServersFavouritesAndReadsThemAgainOnReturn() {
        // c2 is put in the favourites before the screen opens, so the first load already lists it.
        toggleFavourite("c2")
        val screen = Robolectric.buildActivity(Main2Activity::class.java, Intent(app, Main2Activity::class.java)).setup().visible()
        val activity = screen.get()
        activity.findViewById<TabLayout>(R.id.yqopohexxqoe).getTabAt(2)!!.select()
        Screens.pump(15_000) { favouriteTitle(activity) != null }
        // a date row, then the favourite
        assertEquals(2, favourites(activity)!!.adapter!!.itemCount)
        assertEquals("Tin Orchard", favouriteTitle(activity))

        // while another screen is open the favourites change (c2 goes, c3 comes); back on this one the tab reads them again
        toggleFavourite("c2")
        toggleFavourite("c3")
        // Stopping and restarting the same activity, instead of building a new one, checks that
        // the tab reloads on its own return path.
        screen.pause().stop().restart().start().resume()
        // The wait ends only when the first favourite is c3's title, which means the reload has
        // replaced the old list.
        Screens.pump(15_000) { favouriteTitle(activity) == "Salt and Ember" }
        assertEquals("Salt and Ember", favouriteTitle(activity))
        assertEquals(2, favourites(activity)!!.adapter!!.itemCount)
        Screens.pump(1_000)
        // After the reload, the loading view of the favourites list must also be hidden.
        assertEquals(View.GONE, page<SCComicFavorFragment>(activity)!!.requireView().findViewById<View>(R.id.me_base_loading).visibility)
    }

    @Test
    fun theAppBarOpensTheMeScreenAndTheHistoryStripTheBrowseRecords() {
        var read = false
        // Submitting reading progress for c1 before the screen opens gives the server one history
        // entry for the strip to show.
        ApiClient.submitReadingProgress("c1", 0, 1_000L, 2_000L) { read = it.isSuccess }
        Screens.pump(3_000) { read }

        val activity = start()
        // The strip is filled after the page's own load, so the test waits until its adapter holds
        // that one entry.
        Screens.pump(5_000) { page<SCMangaNewVFragment>(activity)?.view?.findViewById<RecyclerView>(R.id.nv_rv_recent_history)?.adapter?.itemCount == 1 }
        val root = page<SCMangaNewVFragment>(activity)!!.requireView()
        // the strip lists the server's recent history
        assertEquals(1, root.findViewById<RecyclerView>(R.id.nv_rv_recent_history).adapter!!.itemCount)

        root.findViewById<View>(R.id.nv_recently_viewed).performClick()
        // nextStartedActivity removes the entry it returns, so the check after the next tap sees
        // only the Me screen.
        assertEquals(SCBrowseRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.main_app_bar_me).performClick()
        assertEquals(MeRevvActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
