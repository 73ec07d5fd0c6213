/*
 * Exposes the task centre's data, which lives in the shared TaskStore. Load and refresh calls
 * forward to the store and post each store callback's outcome to LiveData, and postValue delivers
 * it to observers on the main thread. The getters read the store's lists, flags and summary
 * directly, so they show whatever the last finished load left there and are current only once the
 * matching LiveData has fired. init() chains two requests, sign-in info first and task groups
 * second, and reports both through initState().
 */
package app.task.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.AccountState
import app.account.TaskStore
import app.base.BaseApplication
import app.net.call.result.FailureResult
import app.task.model.RewardInfo
import app.task.model.TaskInfo

/**
 * The task centre's shared state (TaskCenterActivity and its three tabs): the daily and newcomer
 * task lists and badge flags from TaskStore, and the result of the last reward claim.
 */
class TaskCenterViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The store the getters read; the lists, flags and claim summary live there, not in this view
     * model.
     */
    private val store = TaskStore.instance

    /**
     * The cast requires the application to be a BaseApplication; any other Application throws
     * ClassCastException here.
     */
    init {
        // The rewarded-ad time (HelpViewModel.onRewardTimestamp) is kept in this store.
        store.setSharedPrefs((app as BaseApplication).settingsPrimary)
    }

    /** A task-group load finished (true: loaded). */
    val taskUpdates = MutableLiveData<Boolean>()

    /** The badge flags were refreshed; true when any tab has something to collect. */
    val badgeUpdates = MutableLiveData<Boolean>()

    /** A reward claim finished (true: claimed). */
    val rewardState = MutableLiveData<Boolean>()

    /**
     * Backs initState(); only init() posts to it.
     */
    private val initLiveData = MutableLiveData<Boolean>()

    private var userId = 0

    /** Set once the current claim's reward has been shown, so it is not shown again. */
    private var rewardClaimed = false

    fun loadUser(userId: Int) {
        this.userId = userId
    }

    fun loadTasks() {
        store.refreshRewardGroups { success -> taskUpdates.postValue(success) }
    }

    fun refreshTabs() {
        // badgeUpdates carries hasAnyReward() read after the refresh ends, not the refresh's
        // success, so a failed refresh still posts the flags as they stand.
        store.refreshTaskGroups { badgeUpdates.postValue(store.hasAnyReward()) }
    }

    /**
     * Sends the same request as refreshTabs.
     */
    fun refreshRewards() = refreshTabs()

    /** Check-in tab: today's check-in is still open. */
    fun hasDailyTask(): Boolean = store.isLoggedIn()

    /** Daily tab: a daily task reward waits. */
    fun hasInviteTask(): Boolean = store.hasGroup0Reward

    /** Newcomer tab: a newcomer task reward waits. */
    fun hasRewardTask(): Boolean = store.hasGroup1Reward

    fun getLastFailure(): FailureResult? = store.lastError

    /** The daily tasks (group 0) of the last load; rows are edited in place by the tab. */
    fun getTaskList(): MutableList<TaskInfo> {
        // Before any load each call returns a new empty list, so edits to it are not kept; after a
        // load the caller gets the store's own list.
        return store.taskList0 ?: mutableListOf()
    }

    /** The newcomer tasks (group 1). */
    fun getTasks(): MutableList<TaskInfo> {
        return store.taskList1 ?: mutableListOf()
    }

    fun initTasks() {
        rewardClaimed = false
    }

    /** Claims the reward of daily task [taskId]; the result comes through rewardState. */
    fun requestTaskReward(taskId: String, group: Int) = claim(taskId)

    /** Claims the reward of newcomer task [taskId]; the result comes through rewardState. */
    fun startTask(taskId: String, group: Int) = claim(taskId)

    /**
     * rewardClaimed is cleared before the request so the coming result counts as new; the group
     * argument of both public callers is not passed on.
     */
    private fun claim(taskId: String) {
        rewardClaimed = false
        store.claimTask(taskId) { success -> rewardState.postValue(success) }
    }

    fun resetRewardState() {
        // Sets the same flag as markRewardClaimed.
        rewardClaimed = true
    }

    fun markRewardClaimed() {
        rewardClaimed = true
    }

    /**
     * getCurrentReward and getRewardInfo both return the same store summary.
     */
    fun getCurrentReward(): RewardInfo? = store.taskSummary

    fun getRewardInfo(): RewardInfo? = store.taskSummary

    /** When the last rewarded ad was watched to the end (epoch millis; 0 = never). */
    val lastClaimMillis: Long
        get() = store.getLastSyncTime()

    /** A rewarded ad has been watched, so the ad task's reward can be claimed. */
    val isAdLoaded: Boolean
        get() = lastClaimMillis > 0

    /** The ad task's wait between two ads, in seconds (its taskCount). */
    val countDownSeconds: Int
        get() = getTaskList().firstOrNull { it.taskType == 9 }?.taskCount ?: 0

    /** Newcomer rows 0-2 (bind account, VIP card, feedback): done on the server, reward not yet taken. */
    fun isTask0Ready(): Boolean = isNewcomerReady(0)
    fun isTask1Ready(): Boolean = isNewcomerReady(1)
    fun isTask2Ready(): Boolean = isNewcomerReady(2)

    private fun isNewcomerReady(row: Int): Boolean {
        // Rows are taken by position in the newcomer list; a row beyond the list's end reads as
        // not ready.
        val task = getTasks().getOrNull(row) ?: return false
        // Ready needs rewardStatus 0 and a positive count for the row's taskType in taskCounts; a
        // type absent from taskCounts counts as 0. For example, rewardStatus 0 with count 1 is
        // ready, but rewardStatus 0 with no entry is not.
        return task.rewardStatus == 0 && (store.taskCounts[task.taskType] ?: 0) > 0
    }

    /** Check-in tab: loads today's check-in state, calendar and streak rewards (AccountState), then the badge flags. */
    fun init() {
        // The task-group refresh starts only after the sign info has answered. initState gets true
        // only when both requests succeeded; a failed sign-info fetch still runs the refresh and
        // then posts false.
        AccountState.instance.fetchSignInfo { signLoaded ->
            store.refreshTaskGroups { success -> initLiveData.postValue(signLoaded && success) }
        }
    }

    fun initState(): MutableLiveData<Boolean> = initLiveData

    /** After a check-in: reload the badges and task lists. */
    fun refresh() {
        // These are two separate requests, so their results arrive independently on badgeUpdates
        // and taskUpdates.
        refreshTabs()
        loadTasks()
    }
}
