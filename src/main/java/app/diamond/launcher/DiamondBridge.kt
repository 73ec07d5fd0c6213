package app.diamond.launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.auth.settings.DiamondModule
import kl.smxb.services_wallet.xshop.gdiamond.v2.ui.activity.DiamondV2Activity

/** The diamond shop module: opens DiamondV2Activity for a result. */
class DiamondBridge : DiamondModule {
    override fun B(fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, contentId: String, productId: Int) {
        DiamondV2Activity.launchFromFragment(fragment, position, launcher, module, contentId, productId)
    }
}
