/*
 * Checks the three outcomes of redeeming an invite code by the running toast count. An empty field
 * is refused before any wait. An unknown code is refused by the server and left in the field. A
 * known code is accepted and the field is cleared.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.widget.EditText
import android.widget.TextView
import app.modules.me.ViewIds
import com.telribex.wowbox.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCInvitationCodeTest : MeScreenTest() {

    @Test
    fun redeemsAnInviteCode() {
        val activity = Robolectric.buildActivity(SCInvitationCodeActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(ViewIds.et_invitation_code)
        val redeem = activity.findViewById<TextView>(ViewIds.tv_exchange)

        redeem.performClick()
        assertEquals("an empty code is refused at once", 1, ShadowToast.shownToastCount())

        field.setText("NOPE")
        redeem.performClick()
        // Each outcome adds exactly one toast, so the wait ends when the count reaches 2.
        Screens.pump(3000) { ShadowToast.shownToastCount() == 2 }
        assertEquals("an unknown code is refused by the server", 2, ShadowToast.shownToastCount())
        assertEquals("NOPE", field.text.toString())

        // reader1, the server's seeded account, hands out this code.
        field.setText("INV1")
        redeem.performClick()
        // Success is seen as the field being emptied, and the third toast comes with it.
        Screens.pump(3000) { field.text.isEmpty() }
        assertEquals("", field.text.toString())
        assertEquals(3, ShadowToast.shownToastCount())
    }
}
