/*
 * Robolectric tests of two sign-up steps, each run with a visitor's session from signInAsVisitor.
 * The interests test checks that the enter button is enabled only while at least one interest is
 * picked, and that submitting finishes the screen and starts the main screen. The password test
 * fills both fields, taps finish and checks that the interests step starts next. It then asks the
 * server directly whether the new password signs in to the account that now holds it.
 */
package kl.smxb.services_login.ui

import com.telribex.wowbox.ServerTest
import android.view.View
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import app.base.BaseApplication
import app.main.login.R
import app.components.login.R as PasswordR
import com.telribex.wowbox.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class InterestingTest : ServerTest() {
    @Before
    fun signIn() = signInAsVisitor()

    @Test
    fun pickedInterestsAreSentThenTheAppGoesOn() {
        val activity = Robolectric.buildActivity(InterestingActivity::class.java).setup().get()
        val enter = activity.findViewById<View>(R.id.aqeuswxrjzt)
        assertFalse("nothing picked yet", enter.isEnabled)
        activity.findViewById<View>(R.id.tlrak).performClick()
        // Picking one interest is enough to enable the enter button.
        assertTrue(enter.isEnabled)
        activity.findViewById<View>(R.id.tlrak).performClick()
        assertFalse("the only pick was taken back", enter.isEnabled)

        // A different interest is picked before entering, so the submission holds a picked
        // interest.
        activity.findViewById<View>(R.id.kivhzizrpkthv).performClick()
        enter.performClick()
        Screens.pump(5000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertMainScreenStarted()
    }

    @Test
    fun aChosenPasswordIsKeptByTheServerThenTheInterestsStepOpens() {
        val activity = Robolectric.buildActivity(PasswordActivity::class.java).setup().get()
        val finish = activity.findViewById<View>(PasswordR.id.tvFinish)
        activity.findViewById<EditText>(PasswordR.id.etPassword).setText("secret7")
        // After only the first field is filled, the finish button must still be disabled.
        assertFalse("both fields are needed", finish.isEnabled)
        activity.findViewById<EditText>(PasswordR.id.etPasswordAgain).setText("secret7")
        finish.performClick()
        Screens.pump(5000) { activity.isFinishing }
        assertEquals(InterestingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the account's id now signs in with that password
        val id = server.accounts.single { it.credential == "secret7" }.id
        // server.answer calls the server's log-in handler directly with the id and the password,
        // and the returned accountId must be that same id.
        assertEquals(id, server.answer("login", mapOf("account" to id, "credential" to "secret7"), null)["accountId"])
    }
}
