package app.module.video

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.Module
import androidx.activity.result.ActivityResultLauncher

interface VideoModule: Module {
    fun playVideo(activity: Activity, requestCode: Int, resultCode: String)
    /**
     * The fragment variant passes a ActivityResultLauncher<Intent> where the activity variant passes an Int.
     */
    fun playVideoInFragment(activity: Fragment, requestCode: ActivityResultLauncher<Intent>, resultCode: String)
}
