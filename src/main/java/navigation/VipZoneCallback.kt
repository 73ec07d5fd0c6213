/*
 * The VIP zone search calls into this callback, and implementers handle both gate actions.
 */
package navigation

import android.view.View

/** The VIP zone search's gate for non-members: sign in, or open the VIP page. */
interface VipZoneCallback {
    fun onVipButtonClicked(view: View)

    fun openVipPage(bizTrackerType: Int)
}
