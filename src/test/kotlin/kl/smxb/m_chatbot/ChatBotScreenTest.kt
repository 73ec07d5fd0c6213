/*
 * Drives the chat bot detail screen against the test server's bots. The screen is built from an
 * explicit intent that carries the bot id. open waits until the send button is enabled, and send
 * types, taps and pumps until a condition on the message list holds. A failure is caused by
 * pointing ServerAddress at a StubServer that was started and stopped at once, so nothing answers
 * there. The live address is restored before the resend. The list is newest first, so index 0 is
 * the latest message; in these assertions status 2 marks a failed send and 3 a sent one.
 */
package kl.smxb.m_chatbot

import app.base.BaseApplication
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.res.StringTable
import app.data.account.AccountManager as Accounts
import app.net.call.ServerAddress
import backend.StubServer
import chatlist.ChatMessage
import chatlist.MessageAdapter
import com.telribex.wowbox.R
import com.telribex.wowbox.Screens
import kl.smxb.m_chatbot.ui.detail.ChatBotDetailActivity
import kl.smxb.m_new_view.login.newv2.act.SignupNewVActivity
import kl.smxb.m_video.VideoDetailTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The chat bot screen (opened by explicit intent: nothing in the app opens it) with the server stand-in's bot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ChatBotScreenTest : VideoDetailTestBase() {

    private fun open(bot: String = "b1"): ChatBotDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatBotDetailActivity::class.java).putExtra(StringTable[30418], bot)
        val activity = Robolectric.buildActivity(ChatBotDetailActivity::class.java, intent).setup().get()
        // The enabled send button is the sign the screen has finished loading; the wait gives up
        // after 15 s.
        Screens.pump(15_000) { activity.findViewById<ImageView>(R.id.chat_btn_send).isEnabled }
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    private fun messages(activity: ChatBotDetailActivity) =
        (activity.findViewById<RecyclerView>(R.id.chat_msg_list).adapter as MessageAdapter<ChatMessage>).getDataList()

    /**
     * The sleep keeps any two sends more than a second apart. The condition lambda is given the
     * current list on every pump tick.
     */
    private fun send(activity: ChatBotDetailActivity, text: String, until: (List<ChatMessage>) -> Boolean) {
        Thread.sleep(1_100) // the send button ignores a second tap within a second
        activity.findViewById<EditText>(R.id.chat_edit_input).setText(text)
        activity.findViewById<ImageView>(R.id.chat_btn_send).performClick()
        Screens.pump(15_000) { until(messages(activity)) }
    }

    @Test
    fun historyThenASendAndItsReplyThenAResendAfterAFailure() {
        val chat = open()
        // a new chat: the bot's greeting
        assertEquals(listOf(true), messages(chat).map { it.fromBot })

        // A send adds two entries on top of the greeting, giving 3: the reply at index 0 and the
        // question below it at index 1.
        send(chat, "Tell me about Harbor Lights") { it.size == 3 }
        assertEquals("Harbor Lights: A ferry captain's last season.", messages(chat)[0].messageText)
        assertEquals(3, messages(chat)[1].status)

        // the server cannot be reached: the message fails and shows its resend button
        val live = ServerAddress.get()!!
        // Starting and stopping at once yields an address where nothing listens, so the next
        // request fails.
        val gone = StubServer().let { val url = it.start(); it.stop(); url }
        ServerAddress.set(app, gone)
        send(chat, "hi") { it[0].status == 2 }
        assertEquals("hi", messages(chat)[0].messageText)

        ServerAddress.set(app, live)
        val list = chat.findViewById<RecyclerView>(R.id.chat_msg_list)
        // Position 0 is the failed "hi", the only row whose resend button is tapped.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.chat_item_resend).performClick()
        // Four rows (greeting, question, reply, failed hi), plus the bot's answer to the resent
        // hi, make 5. The hi now sits at index 1 with status 3.
        Screens.pump(15_000) { messages(chat).size == 5 }
        assertEquals("Hello! I'm Page.", messages(chat)[0].messageText)
        assertEquals(3, messages(chat)[1].status)

        // opened again, the chat shows its history from the server, newest first
        chat.finish()
        // Reopened, the history holds the four exchanged messages and not the greeting.
        val again = open()
        assertEquals(listOf("Hello! I'm Page.", "hi", "Harbor Lights: A ferry captain's last season.", "Tell me about Harbor Lights"),
            messages(again).map { it.messageText })
    }

    @Test
    fun aResentOlderMessageGetsItsAnswer() {
        // the other bot, whose chat the test above does not expect to find in use
        val chat = open("b2")
        val live = ServerAddress.get()!!
        ServerAddress.set(app, StubServer().let { val url = it.start(); it.stop(); url })
        send(chat, "hi") { it[0].status == 2 }
        // The final assertion reads status from this same object, so it passes only if the resend
        // updates the message in place.
        val hi = messages(chat)[0]
        ServerAddress.set(app, live)
        val before = messages(chat).size
        // A successful send adds the question and its answer, so the list grows by 2.
        send(chat, "Tell me about Harbor Lights") { it.size == before + 2 }
        // the failed message, now under a newer question and its answer, is sent again
        val list = chat.findViewById<RecyclerView>(R.id.chat_msg_list)
        // indexOf finds where the failed message now sits, since newer rows were added above it.
        // After the resend only its answer is added, for before + 3.
        list.findViewHolderForAdapterPosition(messages(chat).indexOf(hi))!!.itemView.findViewById<android.view.View>(R.id.chat_item_resend).performClick()
        Screens.pump(15_000) { messages(chat).size == before + 3 }
        assertEquals(3, hi.status)
    }

    @Test
    fun aVisitorsTapOnTheTipsOpensTheSignUpPage() {
        // a visitor: the app holds no account id (an earlier class may have left one)
        Accounts.getInstance().initialize(app)
        val chat = open()
        // The tips view is tapped with the account state cleared just above.
        chat.findViewById<android.view.View>(res.ViewIds.m_chat_v_center_tips).performClick()
        assertEquals(SignupNewVActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }
}
