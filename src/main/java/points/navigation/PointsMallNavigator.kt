/*
 * Opens the points mall for PointsMallModule by starting PointsMallActivity from the supplied
 * activity.
 */
package points.navigation

import android.app.Activity
import app.auth.settings.PointsMallModule
import kl.smxb.services_wallet.xshop.gpm.ui.activities.PointsMallActivity

class PointsMallNavigator : PointsMallModule {
    override fun openPage(activity: Activity) {
        PointsMallActivity.start(activity)
    }
}
