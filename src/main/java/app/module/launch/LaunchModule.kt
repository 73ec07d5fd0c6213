package app.module.launch

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.Module
import f.a.g.c

interface LaunchModule : Module {
    fun launchActivity(a: Activity, logicModule: Int, source: String, pageModule: Int)
    /**
     * The fragment variant takes a c<Intent> in place of the activity's Int.
     */
    fun launchFragment(f: Fragment, isBreak: c<Intent>, source: String, pageModule: Int)
}
