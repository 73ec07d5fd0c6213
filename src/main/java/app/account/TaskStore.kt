/*
 * Keeps one shared copy of task and reward state that is filled from ApiClient callbacks.
 * refreshRewardGroups fetches the banner list and sorts each task group, by its total, into
 * taskList0 or taskList1 while switching the rules and common-problem tab flags. refreshTaskGroups
 * fetches the wallet and passes it to updateRewardState, which sets the login and per-group reward
 * flags. claimTask fetches task detail, stores its server time in the TimeTracker module and
 * rebuilds taskSummary. setSharedPrefs must run before getLastSyncTime, which otherwise throws.
 */
package app.account

import app.BackgroundRes
import app.auth.settings.TimeTracker
import app.core.resources.AppInitializer
import app.data.prefs.PreferenceStore
import app.module.ModuleManager
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.PagedResult
import app.remote.dto.TaskDataResponse
import app.net.HostResolver
import app.task.model.RewardInfo
import app.task.model.TaskInfo
import app.task.pager.state.TabVisibilityState

class TaskStore {

    /**
     * Null until setSharedPrefs is called, and getLastSyncTime depends on it.
     */
    private var spHolder: PreferenceStore? = null
    /**
     * Replaced only after a successful claimTask; a failed call keeps the previous summary.
     */
    var taskSummary: RewardInfo? = null
        private set
    private var hasLoggedIn: Boolean = false
    var hasGroup0Reward: Boolean = false
        private set
    var hasGroup1Reward: Boolean = false
        private set

    var lastError: FailureResult? = null
        private set

    /**
     * Null until a group with total 0 arrives. Each such group creates a new list, so the last one
     * in a response wins.
     */
    var taskList0: MutableList<TaskInfo>? = null
        private set
    var taskList1: MutableList<TaskInfo>? = null
        private set
    /**
     * Maps task type to task count for the total-1 group. It is cleared on each parse, and a
     * repeated type keeps the last count.
     */
    val taskCounts: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Each list gets one true per flagged entry of its count, and only whether it is empty is
     * read.
     */
    private val group0Rewards = mutableListOf<Boolean>()
    private val group1Rewards = mutableListOf<Boolean>()

    /**
     * Returns 0 when nothing is stored under the key; checkNotNull throws IllegalStateException if
     * no store was set.
     */
    fun getLastSyncTime(): Long =
        checkNotNull(spHolder).getLong(AppInitializer.getTranslatedString(30046), 0L)

    fun isLoggedIn(): Boolean = hasLoggedIn
    fun hasAnyReward(): Boolean = hasLoggedIn || hasGroup0Reward || hasGroup1Reward

    /**
     * Every group goes through both parsers, and each parser ignores groups whose total is not its
     * own, so a group with total 2 changes nothing. On failure both tab flags are cleared, but the
     * lists keep their old contents.
     */
    fun refreshRewardGroups(onResult: (Boolean) -> Unit) {
        ApiClient.fetchBannerList { result ->
            if (result.isSuccess && result.data != null) {
                val data = result.data!!
                data.taskGroupInfoList?.forEach { taskGroupInfo ->
                    parseGroup0(taskGroupInfo, HostResolver.resolveHost(data.host))
                    parseGroup1(taskGroupInfo, HostResolver.resolveHost(data.host))
                }
                // Success is reported even when the group list is null.
                onResult(true)
            } else {
                TabVisibilityState.instance.rulesVisible = false
                TabVisibilityState.instance.commonProblemVisible = false
                onResult(false)
            }
        }
    }

    fun refreshTaskGroups(onResult: (Boolean) -> Unit) {
        ApiClient.fetchWallet { result ->
            updateRewardState(result)
            onResult(result.isSuccess)
        }
    }

    fun claimTask(taskId: String, onResult: (Boolean) -> Unit) {
        ApiClient.fetchTaskDetail(taskId) { result ->
            lastError = result.error
            var success = false
            if (result.isSuccess && result.data != null) {
                val data = result.data!!
                ModuleManager.instance.getModule(TimeTracker::class.java).startMillis = data.serverTime
                taskSummary = null
                // The icon address is the resolved host followed by content, so host "h/" and
                // content "a.png" give "h/a.png". A missing size or type becomes 0.
                taskSummary = RewardInfo(
                    data.deviceInfo?.name,
                    "${HostResolver.resolveHost(data.host)}${data.deviceInfo?.content}",
                    0,
                    data.deviceInfo?.size ?: 0,
                    data.deviceInfo?.type ?: 0
                )
                success = true
            }
            onResult(success)
        }
    }

    // Only groups whose total is 0 belong to the first task list.
    private fun parseGroup0(src: PagedResult, host: String) {
        if (src.total == 0) {
            taskList0 = mutableListOf()
            // The rules tab shows only when the group has at least one page.
            if (src.pages.isNullOrEmpty()) {
                TabVisibilityState.instance.rulesVisible = false
            } else {
                TabVisibilityState.instance.rulesVisible = true
            }
            // Each page becomes a TaskInfo whose two image addresses are the host joined to the
            // page's relative paths.
            src.pages?.forEach {
                taskList0?.add(
                    TaskInfo(
                        it.taskId,
                        it.taskIndex,
                        it.taskName,
                        it.taskType,
                        "$host${it.iconPath}",
                        BackgroundRes.taskIconResId,
                        it.rewardName,
                        "$host${it.rewardIconPath}",
                        BackgroundRes.taskRewardIconResId,
                        it.nowCompleteNum,
                        it.needCompleteNum,
                        it.rewardStatus,
                        it.taskCount
                    )
                )
            }
        }
    }

    // Only groups whose total is 1 belong to the second task list; their counts are kept by task type.
    private fun parseGroup1(src: PagedResult, host: String) {
        if (src.total == 1) {
            taskList1 = mutableListOf()
            if (src.pages.isNullOrEmpty()) {
                TabVisibilityState.instance.commonProblemVisible = false
            } else {
                TabVisibilityState.instance.commonProblemVisible = true
            }
            taskCounts.clear()
            src.pages?.forEach {
                taskCounts[it.taskType] = it.taskCount
                taskList1?.add(
                    TaskInfo(
                        it.taskId,
                        it.taskIndex,
                        it.taskName,
                        it.taskType,
                        "$host${it.iconPath}",
                        BackgroundRes.taskIconResId,
                        it.rewardName,
                        "$host${it.rewardIconPath}",
                        BackgroundRes.taskRewardIconResId,
                        it.nowCompleteNum,
                        it.needCompleteNum,
                        it.rewardStatus,
                        it.taskCount
                    )
                )
            }
        }
    }

    fun setSharedPrefs(sp: PreferenceStore) {
        this.spHolder = sp
    }

    /**
     * With the entries {count 0, flag true} and {count 1, flag false}, hasGroup0Reward becomes
     * true and hasGroup1Reward false. An empty or missing list clears both reward flags, and a
     * failed response also clears hasLoggedIn.
     */
    fun updateRewardState(newData: Response<TaskDataResponse>) {
        if (newData.isSuccess) {
            hasLoggedIn = newData.data?.isLoggedIn ?: false
            if (!newData.data?.taskGroupRewardList.isNullOrEmpty()) {
                group0Rewards.clear()
                group1Rewards.clear()
                newData.data?.taskGroupRewardList!!.forEach {
                    if (it.count == 0 && it.flag) group0Rewards.add(true)
                    if (it.count == 1 && it.flag) group1Rewards.add(true)
                }
                hasGroup0Reward = group0Rewards.isNotEmpty()
                hasGroup1Reward = group1Rewards.isNotEmpty()
            } else {
                hasGroup0Reward = false
                hasGroup1Reward = false
            }
        } else {
            hasLoggedIn = false
            hasGroup0Reward = false
            hasGroup1Reward = false
        }
    }

    companion object {
        val instance = TaskStore()
    }
}
