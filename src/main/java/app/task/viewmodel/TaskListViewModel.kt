/*
 * Wraps SyncStore for the invited-user list. It returns the repository's items sorted with the
 * newest registration first, passes enabled, config and syncTime through unchanged, and turns each
 * fetch callback's success flag into a posted state value.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.account.SyncStore
import app.invite.model.InvitedUserEntity
import app.task.model.AfInviteLinkConfig

class TaskListViewModel : ViewModel() {
    private val taskRepository = SyncStore.instance
    private val loadingLiveData = h.o.a.a.a.b<Boolean>()
    val loadingState: h.o.a.a.a.b<Boolean>
        get() = loadingLiveData
    private var taskList = mutableListOf<InvitedUserEntity>()
    private val rewardLiveData = h.o.a.a.a.b<Boolean>()
    val rewardState: h.o.a.a.a.b<Boolean>
        get() = rewardLiveData
    private val claimLiveData = h.o.a.a.a.b<Boolean>()
    val claimState: h.o.a.a.a.b<Boolean>
        get() = claimLiveData

    fun getTaskList(): MutableList<InvitedUserEntity>? {
        // The list returned by items is sorted in place, and the result is never null in this
        // code.
        taskList = taskRepository.items
        if (taskList.size > 1) {
            // Newest registrations first.
            taskList.sortWith(Comparator { p0, p1 ->
                compareValues(p1.registerTime, p0.registerTime)
            })
        }
        return taskList
    }

    /**
     * Reports SyncStore's enabled flag as it stands.
     */
    fun isFinished(): Boolean = taskRepository.enabled

    fun getTaskGroup(): AfInviteLinkConfig? = taskRepository.config

    fun refreshClaim() {
        // The fetchSettings outcome is posted to rewardState.
        taskRepository.fetchSettings { success ->
            rewardLiveData.postValue(success)
        }
    }

    fun refreshReward() {
        // The fetchConfig outcome is posted to claimState.
        taskRepository.fetchConfig { success ->
            claimLiveData.postValue(success)
        }
    }

    fun getTimeLeft(): Long =
        taskRepository.syncTime

    fun refreshLoading() {
        // The fetchItems outcome is posted to loadingState.
        taskRepository.fetchItems { success ->
            loadingLiveData.postValue(success)
        }
    }
}
