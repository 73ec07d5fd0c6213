/*
 * Implements the auth and share bridge interfaces by opening the task-center and invite screens
 * and by relaying check-in and task-data responses to shared singletons. TaskStore.instance both
 * receives task-data responses and answers the reward check in isActive. AccountState.instance
 * likewise takes check-in responses and answers isLoading.
 */
package app.task.bridge

import android.app.Activity
import android.content.Intent
import app.account.AccountState
import app.account.TaskStore
import app.remote.dto.CheckInResponse
import app.remote.dto.TaskDataResponse
import app.auth.profile.AuthView
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.net.call.result.Response
import app.session2.SessionManager
import kl.smxb.services_task.ui.activity.InviteTaskActivity
import kl.smxb.services_task.ui.activity.TaskCenterActivity
import share.ShareRouter

class TaskCenterEntryImpl : AuthView, ShareRouter {
    /**
     * Example: session enabled and the user is a member gives false; in any other case the result
     * is whatever hasAnyReward returns.
     */
    override fun isActive(): Boolean {
        val sessionEnabled =
            SessionManager.getInstance().isEnabled
        if (sessionEnabled && AccountManager.instance.isMember) {
            return false
        }
        val hasReward = TaskStore.instance.hasAnyReward()
        return hasReward
    }

    override fun openPrivacy(activity: Activity) {
        val intent = Intent(activity, TaskCenterActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Also used by ShareUser, which ignores its other arguments.
     */
    override fun openTerms(activity: Activity) {
        val ctx = activity
        val intent = Intent(ctx, InviteTaskActivity::class.java)
        ctx.startActivity(intent)
    }

    /** The chat screen's share tips: the invitation is shared from the invite page. */
    override fun ShareUser(activity: Activity, requestCode: Int, tipsId: String, userId: String) = openTerms(activity)

    override fun openForResult(activity: Activity, requestCode: Int) {
        val ctx = activity
        val intent = Intent(ctx, TaskCenterActivity::class.java)
        // The request code travels as an intent extra whose key is a translated string.
        intent.putExtra(
            AppInitializer.getTranslatedString(30852),
            requestCode
        )
        ctx.startActivity(intent)
    }

    override fun isLoading() = AccountState.instance.isSignRequired()

    override fun observeUser(hasCheckInResp: Response<CheckInResponse>) {
        AccountState.instance.applyResponse(hasCheckInResp)
    }

    override fun observeConfig(newData: Response<TaskDataResponse>) {
        TaskStore.instance.updateRewardState(newData)
    }
}
