/*
 * Both LoginLauncher entry points open VIPZVideoDetailActivity through its navigator with the
 * given content id.
 */
package app.gardarix.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.auth.launcher.LoginLauncher
import kl.smxb.m_gardarix.ui.activities.VIPZVideoDetailActivity

/**
 * Opens the video detail screen for a content id.
 */
class VideoDetailNavigator : LoginLauncher {

    /**
     * requestCode is not passed on, and the detail screen is started with a plain start.
     */
    override fun startLoginForResult(activity: Activity, requestCode: Int, contentId: String) {
        VIPZVideoDetailActivity.navigator.start(activity, contentId)
    }

    /**
     * The caller's launcher receives the result.
     */
    override fun launchFromFragment(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String) {
        VIPZVideoDetailActivity.navigator.startForResult(fragment, launcher, contentId)
    }
}
