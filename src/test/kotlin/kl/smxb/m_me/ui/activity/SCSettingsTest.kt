/*
 * Checks the settings list and the language page by binding view holders straight from each list's
 * adapter. Rows 0 to 4 each start their own screen, and row 5 asks to clear the cache through a
 * confirm dialog. The language page lists the server's languages with one of them checked.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import app.ViewIds
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.me.R
import com.telribex.wowbox.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCSettingsTest : MeScreenTest() {
    /** The list's row at [i], as the list binds it. */
    private fun row(list: RecyclerView, i: Int): RecyclerView.ViewHolder {
        // A new holder is created and bound per call, so each read shows the adapter's current
        // state, including any change of selection.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
    }

    @Test
    fun clearsTheCacheAndOpensItsPages() {
        val activity = Robolectric.buildActivity(SCSettingsActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.tsamtauhznpdze)
        // rows: profile, linked accounts, about, creator centre, delete account, clear cache
        val pages = listOf(0 to SCInformationActivity::class.java, 1 to SCLinkedActivity::class.java, 2 to SCAboutUsActivity::class.java,
            3 to SCCreatorCenterActivity::class.java, 4 to SCDeleteAccountActivity::class.java)
        for ((i, cls) in pages) {
            row(list, i).itemView.performClick()
            // nextStartedActivity takes each started intent off the queue, so each check sees the
            // start from this row's click.
            assertEquals(cls.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        row(list, 5).itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Confirming shows one toast straight away, without a pump.
        dialog.findViewById<View>(ViewIds.confirmDialogConfirm).performClick()
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun theLanguagePageListsTheServersLanguagesWithTheDevicesOwnChecked() {
        // no settings row opens it (the view model lists no type 2), so it starts by explicit intent
        val activity = Robolectric.buildActivity(SCLanguageActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.me_language_list)
        // The languages come from the server, so the page is polled for up to 10_000 until its
        // list is filled.
        Screens.pump(10_000) { list.adapter!!.itemCount > 0 }
        // rows is a function rather than a list, so the rows are bound anew after the click and
        // show the updated checks.
        val rows = { (0 until list.adapter!!.itemCount).map { row(list, it).itemView } }
        assertEquals(listOf("English", "español", "Indonesia"), rows().map { it.findViewById<TextView>(ViewIds.languageName).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows().map { it.findViewById<View>(ViewIds.languageCheck).visibility })
        rows()[2].performClick()
        // Clicking row 2 moves the check: only Indonesia shows it, and English loses it.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows().map { it.findViewById<View>(ViewIds.languageCheck).visibility })
    }
}
