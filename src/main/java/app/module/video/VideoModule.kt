package app.module.video

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.Module
import f.a.g.c

interface VideoModule: Module {
    fun playVideo(activity: Activity, requestCode: Int, resultCode: String)
    /**
     * The fragment variant passes a c<Intent> where the activity variant passes an Int.
     */
    fun playVideoInFragment(activity: Fragment, requestCode: c<Intent>, resultCode: String)
}
