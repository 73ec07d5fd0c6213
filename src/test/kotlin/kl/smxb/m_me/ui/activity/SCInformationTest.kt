/*
 * Checks the Me module's profile screens against the test server. SCNameActivity refuses a blank
 * name and saves a new one. SCInformationActivity shows the new name once the rename's intent is
 * handed back through newIntent, and the Me tab of MainPagerAdapter shows it too. The other tests
 * count the information rows, open the gender dialog and follow the avatar row through its
 * permission request.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import app.modules.me.ViewIds as MeIds
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.me.ViewIds
import app.core.resources.AppInitializer
import androidx.fragment.app.FragmentActivity
import app.main.MainPagerAdapter
import app.R as AppR
import app.ViewIds as RowIds
import app.modules.me.R
import com.telribex.wowbox.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCInformationTest : MeScreenTest() {
    /**
     * Read on each call, so it gives the server's current copy of the last account made.
     */
    private fun visitor() = server.accounts.last()

    @Test
    fun anEmptyNameIsRefused() {
        val activity = Robolectric.buildActivity(SCNameActivity::class.java).setup().get()
        activity.findViewById<EditText>(MeIds.et_name).setText("  ")
        activity.findViewById<TextView>(MeIds.tv_submit).performClick()
        // Exactly one toast and no started activity: the blank name goes nowhere.
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** The text that row [i] of [rows] shows, as the list binds it. */
    private fun shown(rows: RecyclerView, i: Int): String {
        // A fresh holder is created and bound for the row, so the text comes from the adapter's
        // data whether or not the row is laid out on screen.
        @Suppress("UNCHECKED_CAST") val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(rows, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
        return row.itemView.findViewById<TextView>(RowIds.infoValue).text.toString()
    }

    @Test
    fun aRenameIsSavedAndShownOnTheInformationPageAndOnMe() {
        val info = Robolectric.buildActivity(SCInformationActivity::class.java).setup().visible()
        val names = info.get().findViewById<RecyclerView>(R.id.dncllyruqwel)
        // Row 1 of this two-row list (avatar, name) holds the name.
        assertEquals(visitor().nickname, shown(names, 1))
        val rename = Robolectric.buildActivity(SCNameActivity::class.java).setup().get()
        rename.findViewById<EditText>(MeIds.et_name).setText("Mira")
        rename.findViewById<TextView>(MeIds.tv_submit).performClick()
        // The rename screen's started intent is delivered to the open information page as a new
        // intent, and the test then waits for row 1 to change.
        info.newIntent(shadowOf(rename).nextStartedActivity)
        Screens.pump(5_000) { shown(names, 1) == "Mira" }
        assertEquals("Mira", visitor().nickname)
        assertEquals("Mira", shown(names, 1))

        // the Me tab shows the new name too
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = MainPagerAdapter(host)
        // The page is built at the position getTabPositions gives for 999; getValue throws if the
        // map has no such key.
        val me = pages.createFragment(pages.getTabPositions().getValue(999))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        assertEquals("Mira", me.requireView().findViewById<TextView>(AppR.id.thqfqvhpawp).text.toString())
    }

    @Test
    fun showsTheProfileRowsAndTheGenderChoice() {
        val activity = Robolectric.buildActivity(SCInformationActivity::class.java).setup().visible().get()
        val rows = activity.findViewById<RecyclerView>(R.id.mtyzlcknijp)
        assertEquals("gender, birthday, country", 3, rows.adapter!!.itemCount)
        assertEquals("avatar and name", 2, activity.findViewById<RecyclerView>(R.id.dncllyruqwel).adapter!!.itemCount)

        @Suppress("UNCHECKED_CAST") val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Row 0 of the three is the gender row, and its click is expected to show
        // SCChooseGenderDialog after 200 ms of pumping.
        adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        Screens.pump(200)
        // first throws if no such dialog fragment was added.
        val dialog = activity.supportFragmentManager.fragments.first { it is kl.smxb.m_me.ui.dialog.SCChooseGenderDialog }
        assertEquals(true, dialog.requireView().findViewById<android.view.View>(ViewIds.clFemale) != null)
    }

    /** The avatar row asks for the camera and media, and the picture choice opens once the user grants them. */
    @Test
    fun theAvatarChoiceOpensOnceThePermissionsAreGranted() {
        val activity = Robolectric.buildActivity(SCInformationActivity::class.java).setup().visible().get()
        val rows = activity.findViewById<RecyclerView>(R.id.dncllyruqwel)
        @Suppress("UNCHECKED_CAST") val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        // The request the avatar row made; the test grants exactly those permissions.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        // An IntArray of zeros reads as all granted, since PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // The window dimmed to half alpha is what the test takes as the picture choice being
        // shown.
        assertEquals(0.5f, activity.window.attributes.alpha)
    }
}
