/*
 * Implements the video module's navigation by opening the video detail screen for a content id,
 * either directly from an activity or through a fragment's result launcher.
 */
package app.video.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.video.VideoModule
import androidx.activity.result.ActivityResultLauncher
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity

class VideoDetailNavigator : VideoModule {
    override fun playVideo(activity: Activity, position: Int, contentId: String) {
        SCVideoDetailActivity.start(activity, contentId)
    }

    override fun playVideoInFragment(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String) {
        SCVideoDetailActivity.startForResult(fragment, launcher, contentId)
    }
}
