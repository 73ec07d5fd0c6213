/*
 * Wraps AccountState for the sign-in task screen. Its getters read AccountState's current values
 * on each access, and its two actions start AccountState requests whose success flags are posted
 * to MutableLiveData. postValue hands each value to the main thread, so the callbacks may run on
 * any thread.
 */
package app.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountState
import app.net.call.result.FailureResult
import app.task.model.CheckInCalendarEntry
import app.task.model.ContinuousSignRewardInfo
import app.task.model.RewardInfo

class TaskViewModel : ViewModel() {
    private val taskRepository = AccountState.instance
    private val loadingLiveData = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean>
        get() = loadingLiveData
    private val rewardLiveData = MutableLiveData<Boolean>()
    val rewardState: MutableLiveData<Boolean>
        get() = rewardLiveData
    private val claimLiveData = MutableLiveData<Boolean>()
    val claimState: MutableLiveData<Boolean>
        get() = claimLiveData
    private val resultLiveData = MutableLiveData<Boolean>()
    val resultState: MutableLiveData<Boolean>
        get() = resultLiveData

    /**
     * True exactly when AccountState reports that signing is required.
     */
    val isLoggedIn: Boolean get() = taskRepository.isSignRequired()
    val sharedPrefs: FailureResult? get() = taskRepository.lastError
    val taskSummary: RewardInfo? get() = taskRepository.primary
    val nextSummary: RewardInfo? get() = taskRepository.secondary
    val taskList: List<ContinuousSignRewardInfo>? get() = taskRepository.devices
    val rewardList: List<CheckInCalendarEntry>? get() = taskRepository.shops

    val host: String get() = taskRepository.date
    val taskCount: Int get() = taskRepository.status

    /**
     * loadAccount runs for any type. Only 1003, 1007 and 1015 have a state to receive the result,
     * going to rewardState, claimState and resultState in that order.
     */
    fun claimTask(type: Int, id: String?) {
        taskRepository.loadAccount(id) { success ->
            // The request type decides which state receives the result; other types are ignored.
            when (type) {
                1003 -> rewardLiveData.postValue(success)
                1007 -> claimLiveData.postValue(success)
                1015 -> resultLiveData.postValue(success)
                else -> {}
            }
        }
    }

    fun refreshLoading() {
        // The requestSign outcome goes to loadingState.
        taskRepository.requestSign { success ->
            loadingLiveData.postValue(success)
        }
    }
}
