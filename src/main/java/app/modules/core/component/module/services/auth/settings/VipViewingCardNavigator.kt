/*
 * Module contract with one call that takes the current activity and fragment plus the code the
 * viewing-card result returns under.
 */
package app.modules.core.component.module.services.auth.settings

import android.app.Activity
import androidx.fragment.app.Fragment
import app.module.Module

/** Opens the VIP viewing-card page; the result comes back under [requestCode]. */
interface VipViewingCardNavigator : Module {
    fun navigate(activity: Activity, fragment: Fragment, requestCode: Int)
}
