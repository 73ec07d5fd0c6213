package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import app.modules.me.ViewIds as MeIds
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.me.ViewIds
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.modules.me.R
import app.remote.model.DetailedItem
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
    private fun visitor() = server.accounts.last()

    @Test
    fun anEmptyNameIsRefused() {
        val activity = Robolectric.buildActivity(SCNameActivity::class.java).setup().get()
        activity.findViewById<EditText>(MeIds.et_name).setText("  ")
        activity.findViewById<TextView>(MeIds.tv_submit).performClick()
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun showsTheProfileRowsAndTheGenderChoice() {
        // the signed-in account as the account loaders hand it to the app
        AccountManager.getInstance().updateAndPost(true, DetailedItem().apply { title = visitor().id; body = visitor().nickname }, null)
        val activity = Robolectric.buildActivity(SCInformationActivity::class.java).setup().visible().get()
        val rows = activity.findViewById<RecyclerView>(R.id.mtyzlcknijp)
        assertEquals("gender, birthday, country", 3, rows.adapter!!.itemCount)
        assertEquals("avatar and name", 2, activity.findViewById<RecyclerView>(R.id.dncllyruqwel).adapter!!.itemCount)

        @Suppress("UNCHECKED_CAST") val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        Screens.pump(200)
        val dialog = activity.supportFragmentManager.fragments.first { it is kl.smxb.m_me.ui.dialog.SCChooseGenderDialog }
        assertEquals(true, dialog.requireView().findViewById<android.view.View>(ViewIds.clFemale) != null)
    }
}
