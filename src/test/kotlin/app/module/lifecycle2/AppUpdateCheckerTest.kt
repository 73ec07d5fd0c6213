/*
 * Checks AppUpdateChecker.isUpdateRequiredFor against Flags built by flags(), whose preferences
 * priority is always 3. Each call builds a fresh checker and applies the config first, so no state
 * carries over between cases.
 */
package app.module.lifecycle2

import app.base.BaseApplication
import app.net.lists.Flags
import app.remote.model.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** When the main screen offers an update (event 20000): the start-up flags against the session count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AppUpdateCheckerTest {
    private fun flags(visible: Boolean = true, premium: Boolean = false, locked: Boolean = false, name: String? = null) =
        Flags().apply {
            this.visible = visible
            this.premium = premium
            this.locked = locked
            preferences = Preferences().apply { priority = 3; this.name = name }
        }

    private fun offered(flags: Flags?, session: Int) = AppUpdateChecker().apply { applyConfig(flags) }.isUpdateRequiredFor(session)

    @Test
    fun offeredBelowThePriorityUnlessSwitchedOffForcedOrLocked() {
        // With priority 3, session 2 gives true and session 3 gives false, so the offer stops once
        // the session count reaches the priority.
        assertEquals(listOf(true, false), listOf(2, 3).map { offered(flags(), it) })
        // A set name lifts the limit: session 9 is offered although 9 is above 3.
        assertEquals(true, offered(flags(name = "v2"), 9))
        assertEquals(false, offered(flags(visible = false), 0))
        assertEquals(false, offered(flags(premium = true), 0))
        assertEquals(false, offered(flags(locked = true), 0))
        // With no flags, nothing is offered.
        assertEquals(false, offered(null, 0))
    }
}
