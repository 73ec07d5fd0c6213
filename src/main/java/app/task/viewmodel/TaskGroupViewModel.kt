/*
 * Gives the screen SyncStore's entries, ordered by the newest reward received, and relays
 * fetchEntries outcomes through loadingState.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.account.SyncStore
import app.invite.model.InviteRewardDetailEntity

class TaskGroupViewModel : ViewModel() {
    private val taskRepository = SyncStore.instance
    private val loadingLiveData = h.o.a.a.a.b<Boolean>()
    val loadingState: h.o.a.a.a.b<Boolean>
        get() = loadingLiveData
    private var groupList = mutableListOf<InviteRewardDetailEntity>()

    fun getGroupList(): MutableList<InviteRewardDetailEntity> {
        // The list returned by entries is sorted in place; it is not copied here.
        groupList = taskRepository.entries
        // A list of zero or one entry is returned unsorted.
        if (groupList.size > 1) {
            // Most recently received rewards first.
            groupList.sortWith(Comparator { o1, o2 ->
                compareValues(o2.rewardReceivedTime, o1.rewardReceivedTime)
            })
        }
        return groupList
    }

    fun refreshGroups() {
        taskRepository.fetchEntries { success ->
            loadingLiveData.postValue(success)
        }
    }
}
