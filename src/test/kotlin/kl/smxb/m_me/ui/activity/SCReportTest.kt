/*
 * Checks the report screen with a content id passed in its intent. Submit is enabled only once a
 * reason and text are given. Submitting closes the screen and stores a report on the test server
 * with that reason, text and content id.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.core.resources.AppInitializer
import app.module.me.ViewIds
import com.telribex.wowbox.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCReportTest : MeScreenTest() {

    @Test
    fun reportsWithTheChosenReasonAndText() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SCReportActivity::class.java)
            .putExtra(AppInitializer.getTranslatedString(30707), "c1")
        // The extra's key comes from getTranslatedString. The report stored below carries c1 as
        // its contentId, so this extra names the content being reported.
        val activity = Robolectric.buildActivity(SCReportActivity::class.java, intent).setup().get()
        val submit = activity.findViewById<TextView>(ViewIds.T_SUBMIT)
        assertFalse("nothing to send without a text", submit.isEnabled)
        activity.findViewById<TextView>(ViewIds.TV_CONTENT_WRONG).performClick()
        activity.findViewById<EditText>(ViewIds.ET_REPORT_DES).setText("wrong chapter order")
        assertTrue(submit.isEnabled)
        submit.performClick()
        Screens.pump(3000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val report = server.reports.last()
        // Clicking TV_CONTENT_WRONG is what gives reasonType 2 in the stored report.
        assertEquals(2, (report["reasonType"] as Number).toInt())
        assertEquals("wrong chapter order", report["reportContent"])
        assertEquals("c1", report["contentId"])
    }
}
