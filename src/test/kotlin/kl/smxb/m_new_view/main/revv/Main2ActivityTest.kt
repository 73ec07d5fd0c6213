/*
 * Checks, with a member's session from signInAsMember, that Main2Activity shows one tab per entry
 * of TabAdapter.tabConfig.allTabs. It also checks that the visitor bar is visible and that tapping
 * it starts SignupNewVActivity. The test ends by clearing the Authorization header, so the session
 * is not carried into later tests.
 */
package kl.smxb.m_new_view.main.revv

import app.base.BaseApplication
import android.content.Intent
import android.view.View
import app.history.TabAdapter
import app.platform.main.R
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.m_new_view.login.newv2.act.SignupNewVActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.api.header.HeaderConfig

/** The member main screen: one tab per page of this build, and the visitor bar that leads a visitor to sign up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Main2ActivityTest : ServerTest() {
    @Test
    fun aVisitorSeesTheVisitorBarWhichOpensTheSignUp() {
        // a visitor's account that the server counts as a member's
        signInAsMember()

        val activity = Robolectric.buildActivity(Main2Activity::class.java, Intent(app, Main2Activity::class.java)).setup().get()
        // The count is compared with the tab configuration, not with a fixed number, so the check
        // holds for whatever tabs the build lists.
        assertEquals(TabAdapter.tabConfig.allTabs.size, activity.findViewById<TabLayout>(R.id.yqopohexxqoe).tabCount)
        val bar = activity.findViewById<View>(R.id.visitor_container)
        assertEquals(View.VISIBLE, bar.visibility)

        bar.performClick()
        // Screens.nextStarted returns the intent of the activity started by the tap; it is null if
        // the tap started nothing, and the safe calls then make the assertion fail.
        assertEquals(SignupNewVActivity::class.java.name, Screens.nextStarted()?.component?.className)
        HeaderConfig.setAuthorization(null)
    }
}
