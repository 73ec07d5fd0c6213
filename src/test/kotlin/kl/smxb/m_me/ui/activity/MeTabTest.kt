/*
 * Builds the Me tab through MainPagerAdapter, as the main screen does, and checks its header
 * against the signed-in account and two of its entries. The tab position comes from
 * getTabPositions under key 999; createFragment makes the fragment for that position, which is
 * then hosted in a plain activity. The menu is measured and laid out so its rows exist before one
 * is clicked.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.entity.MeListEntity
import app.main.MainPagerAdapter
import app.ui.adapter.RedDotAdapter
import com.telribex.wowbox.Screens
import kl.smxb.m_me.ui.fragment.SCMeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's Me tab (SCMeFragment): the user header and the menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MeTabTest : MeScreenTest() {
    @Test
    fun theMeTabShowsTheUserAndItsEntriesOpenTheirScreens() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = MainPagerAdapter(host)
        // getValue throws NoSuchElementException if 999 has no position.
        val me = pages.createFragment(pages.getTabPositions().getValue(999))
        assertTrue(me is SCMeFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        // Gives the header time to bind the account before it is read.
        Screens.pump(300)

        val view = me.requireView()
        // the signed-in account, as the server's log-in reply gave it
        val account = server.accounts.last()
        assertEquals(account.nickname, view.findViewById<TextView>(R.id.thqfqvhpawp).text.toString())
        assertEquals(account.id, view.findViewById<TextView>(R.id.rbavbtmqldkmic).text.toString())

        // the favourites row (type 6) opens the favourites; the history bar opens the browse records
        val menu = view.findViewById<RecyclerView>(R.id.qihyvyianrkkji)
        // The adapter's data is read as MeListEntity rows to find one by type.
        @Suppress("UNCHECKED_CAST") val rows = (menu.adapter as RedDotAdapter).data as List<MeListEntity>
        // indexOfFirst gives -1 if no row has type 6, and the holder lookup then fails through !!.
        val favourites = rows.indexOfFirst { it.type == 6 }
        val exactly = android.view.View.MeasureSpec.EXACTLY
        // A 4000 tall layout leaves room for the favourites row to be laid out.
        menu.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, exactly), android.view.View.MeasureSpec.makeMeasureSpec(4000, exactly))
        menu.layout(0, 0, 720, 4000)
        menu.findViewHolderForAdapterPosition(favourites)!!.itemView.performClick()
        assertEquals(SCFavorRecordActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // Lets the click finish before the history bar is clicked.
        Screens.pump(1000)
        view.findViewById<android.view.View>(R.id.lxmpo).performClick()
        assertEquals(SCBrowseRecordActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
