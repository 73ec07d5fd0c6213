package kl.smxb.services_login.ui

import android.os.Bundle
import app.ui.activity.PortraitActivity

/**
 * 功能描述: 登录界面
 */
class LoginActivity : PortraitActivity() {

    /**
     * Both lifecycle hooks have empty bodies, and needsFullscreen returns false.
     */
    override fun onPostCreated(savedInstanceState: Bundle) {
        //do nothing
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        //do nothing
    }

    override fun needsFullscreen(): Boolean = false
}
