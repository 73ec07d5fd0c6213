/*
 * Checks which screen each ActivityNavigator call starts from a plain host activity, reading the
 * started intent off the host's shadow. It also checks that the linked screen shows the account id
 * and copies it to the clipboard when tapped.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import app.data.account.AccountManager
import app.modules.me.R
import app.ui.navigation.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCLinkedTest : MeScreenTest() {
    @Test
    fun theNavigatorOpensTheLinkedScreenWhichCopiesTheUid() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator().setFullScreen(host, true)
        // nextStartedActivity removes the intent it returns, so each later read sees the next
        // start. This intent is handed to the linked screen unchanged.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SCLinkedActivity::class.java.name, intent.component!!.className)

        val linked = Robolectric.buildActivity(SCLinkedActivity::class.java, intent).setup().get()
        val uid = linked.findViewById<TextView>(R.id.tv_uid)
        assertEquals(AccountManager.getInstance().accountId, uid.text.toString())
        uid.performClick()
        // The clipboard's first item must hold exactly the uid that is shown.
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(uid.text.toString(), clip.getItemAt(0).text.toString())
    }

    @Test
    fun theNavigatorOpensFeedbackReportAndCountryScreens() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val nav = ActivityNavigator()
        // Each start is checked with the arguments passed here: the report screen with c1 and 7,
        // and the country list with an empty string and 1.
        nav.onActivityPause(host)
        assertEquals(SCFeedbackActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        nav.requestPermission(host, "c1", 7)
        assertEquals(SCReportActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        nav.checkPermission(host, "", 1)
        assertEquals(SCCountryListActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
