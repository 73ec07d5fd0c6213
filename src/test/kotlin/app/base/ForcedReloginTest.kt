/*
 * Drives a real screen into a server call made with an expired token and checks where the reply
 * ends up. The invitation screen submits a code, and Screens.pump waits until the app's broadcast
 * log holds an intent with the re-login action. The assertions then check that broadcast, the
 * toast count, the input field, the registered receivers and the activity's state.
 */
package app.base

import com.telribex.wowbox.ServerTest
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.core.resources.AppInitializer
import app.modules.me.ViewIds
import com.telribex.wowbox.Screens
import kl.smxb.m_me.ui.activity.SCInvitationCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import sdk.api.header.HeaderConfig

/**
 * Forced re-login: a reply of type 126-129 does not reach the caller; it goes out as the app's
 * broadcast, which every resumed BaseActivity listens for. The broadcast's action is a hidden
 * string (30602), "" here, and BaseActivity.handleBroadcast drops broadcasts without an action
 * before it routes to the log-in screen (PickerModule -> AuthRouterImpl -> LoginNewVActivity).
 * That check stays: every hidden broadcast action is "" here, and without it the wallet's
 * payment broadcast (30112) would log the user out of every screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ForcedReloginTest : ServerTest() {
    @Test
    fun anExpiredSessionSendsTheReloginBroadcast() {
        // A token the server no longer knows: its session has expired.
        HeaderConfig.setAuthorization("expired")

        // setup() brings the activity to resumed, so its receiver is registered before the click
        // sends the request.
        val activity = Robolectric.buildActivity(SCInvitationCodeActivity::class.java).setup().get()
        activity.findViewById<EditText>(ViewIds.et_invitation_code).setText("INV1")
        activity.findViewById<TextView>(ViewIds.tv_exchange).performClick()
        // A lambda rather than a value, so each call rescans every broadcast sent so far; pump
        // polls it until it finds an intent or its 5000 limit runs out.
        val sent = { shadowOf(app).broadcastIntents.firstOrNull { it.action == AppInitializer.getTranslatedString(30602) } }
        Screens.pump(5000) { sent() != null }

        // Its two extras (type 30603, request code 30604) are keyed by hidden strings, both "" here.
        val broadcast: Intent = sent() ?: throw AssertionError("no re-login broadcast")
        // No toast shows that the failure never reached the screen's own callback.
        assertEquals("the caller is not answered", 0, ShadowToast.shownToastCount())
        // The typed code is still there, so the screen was neither reset nor recreated.
        assertEquals("INV1", activity.findViewById<EditText>(ViewIds.et_invitation_code).text.toString())
        // The resumed screen's receiver takes the broadcast...
        assertTrue(shadowOf(app).getReceiversForIntent(broadcast).any { it is BaseActivity.ActionReceiver })
        // ...and, its action being empty, leaves the screen where it is.
        assertFalse(activity.isFinishing)
        // With no started activity, no log-in screen was launched.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
