/*
 * One Robolectric test of SignupNewVActivity's visitor sign-up. It turns ToggleState on, opens the
 * screen and lays out its list. It then taps the last row, confirms the dialog that row opens, and
 * waits for the server sign-in to finish the activity. Success is judged by the Authorization
 * header and by ServerTest's assertMainScreenStarted.
 */
package kl.smxb.m_new_view.login.newv2.act

import com.telribex.wowbox.ServerTest
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.base.BaseApplication
import app.prefs2.ToggleState
import sdk.api.header.HeaderConfig
import com.telribex.wowbox.Screens
import kl.smxb.m_new_view.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SignupNewVTest : ServerTest() {
    @Before
    fun setUp() {
        ToggleState.instance.enabled = true
    }

    @Test
    fun visitorSignUpSignsInAndGoesToTheMainScreen() {
        val activity = Robolectric.buildActivity(SignupNewVActivity::class.java, Intent(app, SignupNewVActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_signup)
        // Measuring and laying out the list creates its view holders; without this the holder
        // lookup below returns null.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        // Without the server's log-in settings only Google and the visitor row are listed.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("the visitor sign-up asks first", dialog)
        // The confirm button of the dialog (ViewIds.confirmDialogConfirm) is what starts the
        // visitor sign-up; the first tap alone only opens the dialog.
        dialog.findViewById<android.view.View>(ViewIds.confirmDialogConfirm).performClick()
        // The sign-up is a server call, so the test pumps for up to 8000 ms until the activity
        // finishes itself.
        Screens.pump(8000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertMainScreenStarted()
    }
}
