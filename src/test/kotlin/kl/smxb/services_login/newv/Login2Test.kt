/*
 * Robolectric tests of Login2Activity, a two-tab pager with a log-in tab and a sign-up tab. Setup
 * clears saved log-ins and any Facebook account, then loads the server's log-in settings into
 * SessionManager before a test opens the screen. page() measures and lays out the whole window, so
 * the pager creates its pages; it then returns the view of the page fragment of the requested
 * type. One test signs up as a visitor from the sign-up tab. The other checks that the agreement
 * box gates the id log-in, then signs in with Facebook.
 */
package kl.smxb.services_login.newv

import com.telribex.wowbox.ServerTest
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.session2.SessionManager
import com.facebook.FacebookSignIn
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import kl.smxb.services_login.R
import kl.smxb.services_login.newv.login.LoginFragment
import kl.smxb.services_login.newv.signup.SignupFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sdk.api.header.HeaderConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Login2Test : ServerTest() {
    @Before
    fun setUp() {
        // No saved log-ins (with the hidden strings empty, every stored key is "").
        app.settingsPrimary.remove(AppInitializer.getTranslatedString(30085))
        FacebookSignIn.account = null
        // The server's log-in settings (log-in kinds), as the log-in tab reads them.
        var loaded = false
        ApiClient.fetchAdConfig { SessionManager.getInstance().onDataLoaded(app, it); loaded = true }
        // The pump runs up to 3000 ms until the callback has stored the settings in
        // SessionManager.
        Screens.pump(3000) { loaded }
    }

    private fun open(): Login2Activity {
        val activity = Robolectric.buildActivity(Login2Activity::class.java).setup().get()
        // A short pump lets work the activity posts at start, such as selecting the first tab, run
        // before the test reads the tabs.
        Screens.pump(200)
        return activity
    }

    /** The pager's page of the given kind, laid out so its rows can be clicked. */
    private inline fun <reified T : Fragment> page(activity: Login2Activity): View {
        val root = activity.window.decorView
        // EXACTLY specs give the window a fixed 720x1280 size, so the pager lays out and creates
        // its page fragments before they are looked up.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        Screens.pump(100)
        // first() throws if the pager has not yet created a page of type T.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().first().requireView()
    }

    @Test
    fun visitorSignUpOnTheSignUpTabSignsIn() {
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.ikyvkzkz)
        assertEquals(2, tabs.tabCount)
        // Without a session or saved log-ins the sign-up tab comes first.
        assertEquals(1, tabs.selectedTabPosition)
        val list = page<SignupFragment>(activity).findViewById<RecyclerView>(R.id.imgqnjxu)
        // The list inside the page is laid out as well, so its view holders exist for the tap.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        // Three rows on the sign-up tab; the last one, at position 2, is the visitor sign-up that
        // asks for confirmation.
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Confirming the dialog is what starts the server sign-up.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.confirmDialogConfirm).performClick()
        Screens.pump(10000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertMainScreenStarted()
    }

    @Test
    fun logInTabNeedsTheAgreementThenSignsInWithFacebook() {
        FacebookSignIn.account = FacebookSignIn.Account("fb-300", "Tess", "tess@example.invalid")
        val activity = open()
        activity.findViewById<TabLayout>(R.id.ikyvkzkz).getTabAt(0)!!.select()
        val login = page<LoginFragment>(activity)
        // The Facebook button is looked up now and tapped at the end, after the agreement checks.
        val facebook = login.findViewById<View>(R.id.account_login_fb)
        // The agreement box belongs to the activity, not to a page, so it gates the log-in tab's
        // rows.
        activity.findViewById<View>(R.id.xzdoueuicwtes).performClick()  // unticks the agreement
        login.findViewById<View>(R.id.tv_id).performClick()
        assertNotNull("refused with a toast", ShadowToast.getLatestToast())
        // nextStartedActivity removes what it returns. Finding nothing here also keeps the queue
        // empty for the check after the box is ticked again.
        assertNull(shadowOf(app).nextStartedActivity)

        activity.findViewById<View>(R.id.xzdoueuicwtes).performClick()
        login.findViewById<View>(R.id.tv_id).performClick()
        assertEquals(LoginIdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        facebook.performClick()
        // The Facebook sign-in goes through the server, so the test waits up to 10000 ms for the
        // activity to finish itself.
        Screens.pump(10000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertMainScreenStarted()
    }
}
