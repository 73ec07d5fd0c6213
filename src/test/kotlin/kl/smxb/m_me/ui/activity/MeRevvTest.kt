/*
 * Starts the Me screen through MeRevvLauncher and checks that the header shows the signed-in
 * account's nickname and that the settings entry, the user info entry and three of the six grid
 * rows each start the expected activity. started clicks a view and reads the started activity from
 * the Robolectric shadow; row binds a holder itself instead of laying out the grid.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.feature.ViewIds
import app.main.me.page.tab.me.router.MeRevvLauncher
import com.telribex.wowbox.Screens
import kl.smxb.m_new_view.me.revv.activity.MeRevvActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MeRevvTest : MeScreenTest() {
    private fun started(activity: MeRevvActivity, view: View): String {
        view.performClick()
        // nextStartedActivity returns the oldest started intent that has not been read yet, and
        // removes it; if nothing started, !! fails the test.
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    /** The list's row at [i], as the list binds it. */
    private fun row(list: RecyclerView, i: Int): RecyclerView.ViewHolder {
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is created and bound without being attached to the grid; the click handlers
        // set while binding are what started relies on.
        return adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
    }

    @Test
    fun theMeScreenOpensEachEntry() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The launcher starts the Me screen from the host; its intent is read from the host's
        // shadow.
        MeRevvLauncher().onAttachFragment(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        // visible() attaches the window as well as running setup.
        val me = Robolectric.buildActivity(MeRevvActivity::class.java, intent).setup().visible().get()
        assertEquals(server.accounts.last().nickname, me.findViewById<android.widget.TextView>(ViewIds.meUserName).text.toString())

        assertEquals(SCSettingsActivity::class.java.name, started(me, me.findViewById(ViewIds.meSettings)))
        assertEquals(SCInformationActivity::class.java.name, started(me, me.findViewById(ViewIds.meUserInfo)))

        val grid = me.findViewById<RecyclerView>(ViewIds.meItemList)
        assertEquals(6, grid.adapter!!.itemCount)
        // Grid positions 2, 3 and 4 open feedback, purchase records and the invitation code, in
        // that order.
        val rows = listOf(2 to SCFeedbackActivity::class.java, 3 to SCPurchaseRecordActivity::class.java, 4 to SCInvitationCodeActivity::class.java)
        for ((i, cls) in rows) assertEquals(cls.name, started(me, row(grid, i).itemView))
    }
}
