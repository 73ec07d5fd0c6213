/*
 * Runs the feedback flow end to end against the test server. The form's submit is enabled only
 * with a type and a description, and submitting closes the screen and starts the thanks screen.
 * FeedbackState then loads the entry back together with the server's reply. Opening the reply
 * screen marks that reply read on the server, and an unread reply seeded on the server puts a
 * badge on the replies tab.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.content.Intent
import android.util.Base64
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.feedback.FeedbackState
import app.modules.me.R
import com.telribex.wowbox.Screens
import kl.smxb.m_me.ui.fragment.SCFeedbackFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCFeedbackTest : MeScreenTest() {
    @Test
    fun sendsFeedbackThenShowsTheReply() {
        val activity = Robolectric.buildActivity(SCFeedbackActivity::class.java).setup().visible().get()
        Screens.pump(500)
        val form = activity.supportFragmentManager.fragments.first { it is SCFeedbackFragment }.requireView()
        val submit = form.findViewById<TextView>(R.id.tv_submit)
        assertFalse("refused without a text", submit.isEnabled)
        // tv_app_error picks the feedback type; with the description set below, submit turns
        // enabled.
        form.findViewById<TextView>(R.id.tv_app_error).performClick()
        form.findViewById<EditText>(R.id.et_email).setText("mia@example.invalid")
        form.findViewById<EditText>(R.id.et_description).setText("Reader closes on chapter 3")
        assertTrue(submit.isEnabled)
        submit.performClick()
        Screens.pump(3000) { activity.isFinishing }
        val thanks = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SCThanksFeedbackActivity::class.java.name, thanks.component!!.className)

        // my feedback: the entry comes back from the server with its reply, unread
        var loaded = false
        FeedbackState.instance.loadEntries { loaded = it }
        Screens.pump(3000) { loaded }
        val entry = FeedbackState.instance.entries!!.single()
        // The stored entry keeps the description Base64-encoded in its url field, so it is decoded
        // before comparing.
        assertEquals("Reader closes on chapter 3", String(Base64.decode(entry.url, Base64.DEFAULT)))
        assertTrue(FeedbackState.instance.hasUnanswered)

        // opening the reply shows it and marks it read on the server
        val reply = Robolectric.buildActivity(SCReplyShowActivity::class.java,
            Intent().putExtra(AppInitializer.getTranslatedString(30834), 0)).setup().get()
        // The intent carries 0 under the translated extra key, and the screen shows the reply of
        // that entry.
        assertTrue(reply.findViewById<TextView>(R.id.me_reply_detail).text.startsWith("Thanks"))
        loaded = false
        // The read mark is checked in the server's stored feedback map for the last account, and
        // the test waits until replyRead turns true.
        Screens.pump(3000) { server.accounts.last().feedback.single()["replyRead"] == true }
        assertEquals(true, server.accounts.last().feedback.single()["replyRead"])
    }

    /** A reply not yet read marks the replies tab with a badge when the screen opens. */
    @Test
    fun anUnreadReplyMarksTheRepliesTab() {
        // Seeds the last account with one answered feedback entry whose replyRead is false, in the
        // map shape the server stores.
        server.accounts.last().feedback.add(mutableMapOf("id" to "f-1", "title" to "", "content" to "Reader closes on chapter 3",
            "contact" to "", "type" to 1, "time" to System.currentTimeMillis(), "images" to emptyList<String>(),
            "reply" to "Thanks, we have received your feedback.", "replyRead" to false))
        val activity = Robolectric.buildActivity(SCFeedbackActivity::class.java).setup().visible().get()
        // Tab 1 is the replies tab. Its badge appears once the screen has loaded the entries, so
        // the test waits for it.
        Screens.pump(3000) { activity.mTabLayout.getTabAt(1)?.badge != null }
        assertTrue(activity.mTabLayout.getTabAt(1)?.badge?.isVisible == true)
    }
}
