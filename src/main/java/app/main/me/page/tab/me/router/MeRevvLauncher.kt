/*
 * Serves as a FragmentModule whose attach callback only starts MeRevvActivity from the activity it
 * receives.
 */
package app.main.me.page.tab.me.router

import app.module.picker.FragmentModule
import androidx.fragment.app.FragmentActivity
import kl.smxb.m_new_view.me.revv.activity.MeRevvActivity

class MeRevvLauncher : FragmentModule {
    override fun onAttachFragment(activity: FragmentActivity) {
        MeRevvActivity.start(activity)
    }
}
