/*
 * A plain reply holder whose defaults are false, null and 0. elapsedTime returns serverTime as
 * stored, and GroupReward pairs a count with a flag.
 */
package app.remote.dto

/** The task centre's badge state: whether today's check-in is open and which task groups have rewards. */
class TaskDataResponse {
    var isLoggedIn: Boolean = false
    var taskGroupRewardList: List<GroupReward>? = null
    var serverTime: Long = 0

    class GroupReward {
        var count: Int = 0
        var flag: Boolean = false
    }

    fun elapsedTime(): Long = serverTime
}
