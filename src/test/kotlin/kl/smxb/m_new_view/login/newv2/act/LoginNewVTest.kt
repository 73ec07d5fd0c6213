/*
 * Robolectric tests of LoginNewVActivity's sign-in method list, run against ServerTest's server.
 * Setup runs before each test and clears saved log-ins and any Facebook account. It also turns
 * ToggleState on and loads the server's log-in settings into SessionManager, so the screen built
 * afterwards sees them. Each test opens a new activity through open(), then lays out the list and
 * taps a row by adapter position with clickRow(). The tests rely on this order of rows: 0 starts
 * Google sign-in, 1 Facebook, 2 the id log-in.
 */
package kl.smxb.m_new_view.login.newv2.act

import com.telribex.wowbox.ServerTest
import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.lib.loginservice.R
import app.net.call.ApiClient
import app.prefs2.ToggleState
import app.session2.SessionManager
import sdk.api.header.HeaderConfig
import com.facebook.FacebookSignIn
import com.telribex.wowbox.Screens
import kl.smxb.services_login.ui.LoginIdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginNewVTest : ServerTest() {
    @Before
    fun setUp() {
        // the saved log-ins are cleared so each test starts without any
        app.settingsPrimary.remove(AppInitializer.getTranslatedString(30085), AppInitializer.getTranslatedString(30302))
        FacebookSignIn.account = null
        ToggleState.instance.enabled = true
        // The server's log-in settings (links, log-in kinds), as the login screens read them.
        var loaded = false
        // The callback only sets a local flag. Screens.pump keeps the main looper running for up
        // to 3000 ms until the flag is set, so the settings are in SessionManager before any test
        // opens the screen.
        ApiClient.fetchAdConfig { SessionManager.getInstance().onDataLoaded(app, it); loaded = true }
        Screens.pump(3000) { loaded }
    }

    /**
     * setup() takes the activity through create, start and resume, so the list and its adapter
     * exist when a test looks them up.
     */
    private fun open(): LoginNewVActivity =
        Robolectric.buildActivity(LoginNewVActivity::class.java, Intent(app, LoginNewVActivity::class.java)).setup().get()

    private fun clickRow(activity: LoginNewVActivity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.tiazgwf)
        // A RecyclerView in a Robolectric activity has no view holders until it is measured and
        // laid out. Without this step findViewHolderForAdapterPosition returns null and the !!
        // throws. The 720x1280 bounds leave room for every row.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The short pump lets work posted by the click, such as a toast or a started activity, run
        // before the caller asserts.
        Screens.pump(100)
    }

    @Test
    fun agreementGatesTheMethodsAndIdLoginOpens() {
        val activity = open()
        val box = activity.findViewById<CheckBox>(R.id.hcxwcfukb)
        box.performClick()  // unticks the agreement
        // Row 2 is the id log-in. With the agreement unticked, the tap must only show a toast and
        // start nothing.
        clickRow(activity, 2)
        assertNotNull("refused with a toast", ShadowToast.getLatestToast())
        // nextStartedActivity removes the entry it returns. Here it must find none, so the later
        // check sees only the activity started after the agreement is ticked again.
        assertNull(shadowOf(app).nextStartedActivity)

        box.performClick()
        Thread.sleep(1100)  // the row debouncer drops a second tap on the same row within 1 s
        clickRow(activity, 2)
        assertEquals(LoginIdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun googleStartsGoogleSignIn() {
        val activity = open()
        clickRow(activity, 0)
        assertEquals(1000, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun facebookSignsInSavesTheAccountAndGoesOn() {
        // An account set on FacebookSignIn before the screen opens is what the Facebook row signs
        // in with.
        FacebookSignIn.account = FacebookSignIn.Account("fb-100", "Fay", "fay@example.invalid")
        val activity = open()
        clickRow(activity, 1)
        // The Facebook sign-in also goes through the server, so the test waits up to 8000 ms for
        // the activity to finish itself.
        Screens.pump(8000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // An Authorization header on HeaderConfig shows that the server accepted the sign-in and a
        // session was set.
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertMainScreenStarted()
    }
}
