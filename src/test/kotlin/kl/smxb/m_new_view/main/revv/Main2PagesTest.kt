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

        Screens.pump(15_000) { page<SCMangaNewVFragment>(activity)?.let { grid(it).adapter?.itemCount } == 4 }
        val comics = grid(page<SCMangaNewVFragment>(activity)!!)
        assertEquals(4, comics.adapter!!.itemCount)
        Screens.pump(300)
        assertEquals("Lantern Street", comics.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.nv_tv_title).text.toString())

        tabs.getTabAt(1)!!.select()
        Screens.pump(15_000) { page<SCVideoNewVFragment>(activity)?.let { grid(it).adapter?.itemCount } == 3 }
        assertEquals(3, grid(page<SCVideoNewVFragment>(activity)!!).adapter!!.itemCount)

        tabs.getTabAt(2)!!.select()
        Screens.pump(3_000) { page<FavorFragment>(activity)?.view != null }
        // the favourites page: its comic and video tabs
        assertEquals(2, page<FavorFragment>(activity)!!.requireView().findViewById<TabLayout>(R.id.nv_favor_tabs).tabCount)
    }

    @Test
    fun theAppBarOpensTheMeScreenAndTheHistoryStripTheBrowseRecords() {
        var read = false
        ApiClient.submitReadingProgress("c1", 0, 1_000L, 2_000L) { read = it.isSuccess }
        Screens.pump(3_000) { read }

        val activity = start()
        Screens.pump(5_000) { page<SCMangaNewVFragment>(activity)?.view?.findViewById<RecyclerView>(R.id.nv_rv_recent_history)?.adapter?.itemCount == 1 }
        val root = page<SCMangaNewVFragment>(activity)!!.requireView()
        // the strip lists the server's recent history
        assertEquals(1, root.findViewById<RecyclerView>(R.id.nv_rv_recent_history).adapter!!.itemCount)

        root.findViewById<View>(R.id.nv_recently_viewed).performClick()
        assertEquals(SCBrowseRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.main_app_bar_me).performClick()
        assertEquals(MeRevvActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
