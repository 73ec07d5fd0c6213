package kl.smxb.m_me.ui.activity

import app.base.AppHelper
import com.telribex.wowbox.ServerTest
import org.junit.Before

/** The me screens' tests: the server stand-in runs for each class, and each test starts signed in as a visitor. */
abstract class MeScreenTest : ServerTest() {
    @Before
    fun startSignedIn() {
        // the app singletons outlive a test here: the one AppHelper holds is the app the fragments ask
        AppHelper.getInstance().app.markReady()
        signInAsVisitor()
    }
}
