/*
 * Checks the purchase record screen after a chapter is unlocked with diamonds on the test server.
 * The screen should show two tabs, and its comic page should list that one purchase under the
 * comic's title.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import app.modules.me.ViewIds as MeIds
import app.me.res.ViewIds as RecordIds
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.me.ViewIds
import app.net.call.ApiClient
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import kl.smxb.m_me.ui.fragment.purchase_record.SCComicPurchaseRecordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCPurchaseRecordTest : MeScreenTest() {
    @Test
    fun listsTheComicsTheUserBought() {
        // a chapter bought with diamonds (orders stay unpaid, so only unlocks are purchases)
        server.accounts.last().diamonds = 100
        var bought = false
        // Fetching episode c1-e4 with 100 diamonds on the account records the purchase. Only a
        // successful reply sets bought, so a failed fetch leaves the wait to run out.
        ApiClient.fetchComicEpisode("c1", "c1-e4") { bought = it.isSuccess }
        Screens.pump(3000) { bought }

        val activity = Robolectric.buildActivity(SCPurchaseRecordActivity::class.java).setup().visible().get()
        assertEquals(2, activity.findViewById<TabLayout>(MeIds.tab_layout).tabCount)
        // The wait tolerates nulls until the comic fragment's list exists and holds the one
        // record.
        Screens.pump(4000) {
            activity.supportFragmentManager.fragments.filterIsInstance<SCComicPurchaseRecordFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(ViewIds.rvBase)?.adapter?.itemCount == 1
        }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<SCComicPurchaseRecordFragment>().single()
            .requireView().findViewById<RecyclerView>(ViewIds.rvBase)
        assertEquals(1, list.adapter!!.itemCount)
        // Measuring and laying out at 720 by 800 gives the list view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(RecordIds.recordTitle).text.contains("Lantern Street"))
    }
}
