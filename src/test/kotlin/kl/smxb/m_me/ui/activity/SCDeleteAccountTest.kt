/*
 * Checks the delete-account rule that submit is enabled only when the reason text is filled and
 * all three ticks in the list are given. It then checks that submitting shows the server's closing
 * notice in a dialog.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.modules.me.R
import com.telribex.wowbox.Screens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCDeleteAccountTest : MeScreenTest() {
    /** The list's row at [i], as the list binds it. */
    private fun row(list: RecyclerView, i: Int): RecyclerView.ViewHolder? {
        // Each call creates and binds a fresh view holder instead of laying the list out, so the
        // test relies on the adapter's data, not a reused view, to keep each tick between calls.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
    }

    @Test
    fun submitsOnlyOnceEveryTickIsGiven() {
        val activity = Robolectric.buildActivity(SCDeleteAccountActivity::class.java).setup().visible().get()
        val submit = activity.findViewById<TextView>(R.id.bezvu)
        val ticks = activity.findViewById<RecyclerView>(R.id.nlkidz)
        // The reason text is set first, so the ticks are the only missing condition.
        activity.findViewById<EditText>(R.id.eflpiiajmyt).setText("no longer reading")
        Screens.pump(200)
        assertFalse("refused before the ticks", submit.isEnabled)

        for (i in 0 until 3) {
            row(ticks, i)!!.itemView.performClick()
            Screens.pump(50)
            // After ticks 0 and 1 submit stays disabled; the third tick, at i == 2, enables it.
            assertTrue("enabled only with all three", submit.isEnabled == (i == 2))
        }
        row(ticks, 1)!!.itemView.performClick()
        assertFalse("a cleared tick refuses again", submit.isEnabled)
        // Re-ticking row 1 restores all three ticks before the submit.
        row(ticks, 1)!!.itemView.performClick()

        submit.performClick()
        // The wait ends on either outcome; the assertion after it then requires the dialog.
        Screens.pump(3000) { activity.isFinishing || org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("the server's answer shows the closing notice", org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
