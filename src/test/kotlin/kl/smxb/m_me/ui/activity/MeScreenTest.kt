/*
 * Makes every subclass test begin with signInAsVisitor, so server.accounts.last() is the signed-in
 * visitor.
 */
package kl.smxb.m_me.ui.activity

import com.telribex.wowbox.ServerTest
import org.junit.Before

/** The me screens' tests: the server stand-in runs for each class, and each test starts signed in as a visitor. */
abstract class MeScreenTest : ServerTest() {
    @Before
    fun startSignedIn() = signInAsVisitor()
}
