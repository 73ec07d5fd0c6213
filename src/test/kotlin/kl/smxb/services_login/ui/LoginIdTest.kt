/*
 * Logs in through LoginIdActivity's id and password fields against the test server. A right
 * password finishes the screen, sets an Authorization header, starts the main screen, keeps the id
 * for the next log-in screen and reloads the wallet. A wrong password shows a toast and does none
 * of these.
 */
package kl.smxb.services_login.ui

import com.telribex.wowbox.ServerTest
import android.widget.EditText
import android.widget.TextView
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.login.R
import app.login.store.LoginRecordStore
import app.wallet.WalletRepository
import sdk.api.header.HeaderConfig
import com.telribex.wowbox.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginIdTest : ServerTest() {
    @Before
    fun setUp() {
        // the saved log-ins are cleared so each test starts without any
        app.settingsPrimary.remove(AppInitializer.getTranslatedString(30085), AppInitializer.getTranslatedString(30302))
    }

    /**
     * Also checks that the log-in button stays disabled until both fields hold text, then clicks
     * it and returns without waiting for the reply.
     */
    private fun logIn(id: String, password: String): LoginIdActivity {
        val activity = Robolectric.buildActivity(LoginIdActivity::class.java).setup().get()
        val login = activity.findViewById<TextView>(R.id.loginText)
        assertFalse("log-in refused while the fields are empty", login.isEnabled)
        activity.findViewById<EditText>(R.id.userIdInput).setText(id)
        assertFalse("log-in refused without a password", login.isEnabled)
        activity.findViewById<EditText>(R.id.passwordInput).setText(password)
        assertTrue(login.isEnabled)
        login.performClick()
        return activity
    }

    @Test
    fun rightPasswordSignsInAndKeepsTheId() {
        // Gives the server account 7 points for the wallet reload below to pick up.
        server.accounts.first { it.account == "reader1" }.points = 7
        val activity = logIn("reader1", "secret")
        Screens.pump(5000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertMainScreenStarted()
        // The kept id is read back from LoginRecordStore here and, at the end, from the next
        // log-in screen's id field.
        assertEquals("reader1", LoginRecordStore.getInstance().getLastUserId(activity.baseApplication))
        // the wallet is read again for the signed-in account
        Screens.pump(3000) { WalletRepository.getInstance().pointsCount == 7L }
        assertEquals(7L, WalletRepository.getInstance().pointsCount)

        // The next id log-in screen starts with the kept id.
        val again = Robolectric.buildActivity(LoginIdActivity::class.java).setup().get()
        assertEquals("reader1", again.findViewById<EditText>(R.id.userIdInput).text.toString())
    }

    @Test
    fun wrongPasswordIsRefusedByTheServer() {
        val activity = logIn("reader1", "wrong")
        // The server's refusal shows as a toast, and the test waits for it before checking that
        // nothing else happened.
        Screens.pump(5000) { ShadowToast.getLatestToast() != null }
        assertNotNull(ShadowToast.getLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(HeaderConfig.headers()["Authorization"])
        assertNull(Screens.nextStarted())
        // An empty last id means no log-in was kept after the refusal.
        assertEquals("", LoginRecordStore.getInstance().getLastUserId(activity.baseApplication))
    }
}
