package app.module.launch

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.Module
import androidx.activity.result.ActivityResultLauncher

interface LaunchModule : Module {
    fun launchActivity(a: Activity, logicModule: Int, source: String, pageModule: Int)
    /**
     * The fragment variant takes a ActivityResultLauncher<Intent> in place of the activity's Int.
     */
    fun launchFragment(f: Fragment, isBreak: ActivityResultLauncher<Intent>, source: String, pageModule: Int)
}
