/*
 * Single navigation module serving both ActivityEventModule and ActivityLifecycleModule: it picks
 * the main screen by membership, opens the splash screen, starts MainActivity with a launcher
 * value and forwards float-button updates.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import app.data.account.AccountManager
import app.module.event.ActivityEventModule
import app.module.lifecycle.ActivityLifecycleModule
import com.telribex.wowbox.MainActivity
import com.telribex.wowbox.SCSplashActivity
import kl.smxb.m_new_view.main.revv.Main2Activity

class MainNavigator : ActivityEventModule, ActivityLifecycleModule {

    companion object {
        @JvmField val instance = MainNavigator()
        @JvmStatic fun getInstance() = instance
    }

    /**
     * Members go to Main2Activity and everyone else to MainActivity; membership is read again on
     * each call.
     */
    override fun onActivityStart(activity: Activity) {
        // 依 AccountManager 狀態選擇 Main2Activity 或 MainActivity
        val intent = if (AccountManager.getInstance().isMember) {
            Intent(activity, Main2Activity::class.java)
        } else {
            Intent(activity, MainActivity::class.java)
        }
        activity.startActivity(intent)
    }

    /**
     * BaseActivity calls this lifecycle hook just before finishing a screen the app is not ready
     * for.
     */
    override fun onActivityCreate(activity: Activity) {
        SCSplashActivity.start(activity)
    }

    override fun onActivityRequest(activity: Activity, launcher: Int) {
        MainActivity.start(activity, launcher)
    }

    override fun onActivityUpdate(activity: Activity, visibility: Int, state: Int, cached: Boolean) {
        // Other activity types are ignored.
        if (activity is MainActivity) {
            activity.updateFloatButton(visibility, state, cached)
        }
    }
}
