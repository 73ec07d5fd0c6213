/*
 * Reacts to an activity being destroyed by starting SCGameListActivity from that same activity.
 */
package app.game.list

import android.app.Activity
import app.module.destroy.ActivityDestroyModule
import kl.smxb.m_game.entrance.SCGameListActivity

class GameListNavigatorImpl : ActivityDestroyModule {
    override fun onActivityDestroy(activity: Activity) {
        SCGameListActivity.start(activity)
    }
}
