/*
 * Implements both module interfaces by forwarding to DiamondV2Activity. startSecurityCheck
 * launches from an Activity with a request code. B launches from a Fragment with an
 * ActivityResultLauncher. The position, module, content id and product id pass through unchanged
 * on both routes.
 */
package app.diamond.launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import android.app.Activity
import app.auth.settings.DiamondModule
import app.common.base.framework.service.api.auth.settings.AccountSecurityService
import kl.smxb.services_wallet.xshop.gdiamond.v2.ui.activity.DiamondV2Activity

/** The diamond shop module: opens DiamondV2Activity for a result. */
class DiamondBridge : DiamondModule, AccountSecurityService {
    /** The me screen's diamond entry. */
    override fun startSecurityCheck(activity: Activity, position: Int, requestCode: Int, module: String, contentId: String, productId: Int) {
        DiamondV2Activity.launch(activity, position, requestCode, module, contentId, productId)
    }

    override fun B(fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, contentId: String, productId: Int) {
        DiamondV2Activity.launchFromFragment(fragment, position, launcher, module, contentId, productId)
    }
}
