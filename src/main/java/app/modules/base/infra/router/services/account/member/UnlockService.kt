/*
 * Module contract with one call; callers pass the current activity and fragment together with the
 * code under which they expect the unlock result.
 */
package app.modules.base.infra.router.services.account.member

import android.app.Activity
import androidx.fragment.app.Fragment
import app.module.Module

/** Opens the page where a member unlocks covered content; the result comes back under [requestCode]. */
interface UnlockService : Module {
    fun openUnlockPage(activity: Activity, fragment: Fragment, requestCode: Int)
}
