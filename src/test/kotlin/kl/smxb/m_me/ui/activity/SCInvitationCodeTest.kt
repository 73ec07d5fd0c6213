package kl.smxb.m_me.ui.activity

import android.widget.EditText
import android.widget.TextView
import app.auth.AccountManager
import app.base.AppHelper
import app.base.BaseApplication
import app.modules.me.ViewIds
import app.net.call.ServerAddress
import backend.StubServer
import sdk.api.header.HeaderConfig
import com.telribex.wowbox.Screens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCInvitationCodeTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Before
    fun signInAsVisitor() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().init(app)
        ServerAddress.set(app, url)
        HeaderConfig.setAuthorization(null)
        var done = false
        AccountManager.getInstance().syncProfile { done = true }
        Screens.pump(3000) { done }
    }

    @Test
    fun redeemsAnInviteCode() {
        val activity = Robolectric.buildActivity(SCInvitationCodeActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(ViewIds.et_invitation_code)
        val redeem = activity.findViewById<TextView>(ViewIds.tv_exchange)

        redeem.performClick()
        assertEquals("an empty code is refused at once", 1, ShadowToast.shownToastCount())

        field.setText("NOPE")
        redeem.performClick()
        Screens.pump(3000) { ShadowToast.shownToastCount() == 2 }
        assertEquals("an unknown code is refused by the server", 2, ShadowToast.shownToastCount())
        assertEquals("NOPE", field.text.toString())

        // reader1, the server's seeded account, hands out this code.
        field.setText("INV1")
        redeem.performClick()
        Screens.pump(3000) { field.text.isEmpty() }
        assertEquals("", field.text.toString())
        assertEquals(3, ShadowToast.shownToastCount())
    }
}
