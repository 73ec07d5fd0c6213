/*
 * Implements LaunchModule by forwarding both launch requests to SCMangaBookActivity's static
 * helpers.
 */
package app.manga.launch

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.module.launch.LaunchModule
import kl.smxb.m_manga.ui.activities.SCMangaBookActivity

/**
 * Opens SCMangaBookActivity on behalf of the [LaunchModule] interface.
 */
class MangaBookLauncher : LaunchModule {
    override fun launchActivity(
        activity: Activity,
        requestCode: Int,
        contentId: String,
        index: Int
    ) {
        // requestCode is not passed on; the activity gets only the content id and index.
        SCMangaBookActivity.start(activity, contentId, index)
    }

    override fun launchFragment(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Intent>,
        contentId: String,
        requestCode: Int
    ) {
        // Passes the fragment, result launcher, content id and request code through in that order.
        SCMangaBookActivity.launch(fragment, launcher, contentId, requestCode)
    }
}
