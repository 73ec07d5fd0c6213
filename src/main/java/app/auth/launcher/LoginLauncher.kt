/*
 * Declares two entry points for one job: one starts from an activity and returns under a request
 * code, the other starts from a fragment through an ActivityResultLauncher.
 */
package app.auth.launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.module.Module

/** Module that opens the screen a locked content id leads to, from an activity or a fragment. */
interface LoginLauncher : Module {
    fun startLoginForResult(activity: Activity, requestCode: Int, contentId: String)

    fun launchFromFragment(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String)
}
