/*
 * Opens the block list with one blocked user added to the visitor's server account and checks that
 * the second tab's page lists it. Tabs match pager pages, and FragmentStateAdapter tags its pages
 * "f" plus their item id, so "f1" is the second page.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import block.BlockListFragment
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.R

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BlockListTest : ServerTest() {
    @Test
    fun showsOneTabPerTypeAndThePageListsTheServersEntries() {
        signInAsVisitor()
        // The entry goes under key 2 of the last account's blocked map before the activity starts,
        // so the page's request returns it.
        server.accounts.last().blocked[2] = mutableListOf(mapOf("id" to "u9", "name" to "Blocked Nine"))

        val activity = Screens.start(Intent(app, BlockListActivity::class.java)).get() as BlockListActivity
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        // Null until the page fragment exists, so the wait below keeps polling.
        fun page() = activity.supportFragmentManager.findFragmentByTag("f1") as? BlockListFragment
        Screens.pump(5000) { page()?.adapter?.itemCount == 1 }
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val list = page()!!.requireView() as RecyclerView
        // Measures and lays out the list so a holder exists for row 0.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 800)
        // The row's item view is itself the TextView that shows the name.
        assertEquals("Blocked Nine", (list.findViewHolderForAdapterPosition(0)!!.itemView as android.widget.TextView).text.toString())
    }
}
