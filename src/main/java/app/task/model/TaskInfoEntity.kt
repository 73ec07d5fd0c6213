/*
 * One task row. The progress count and rewardStatus can change in place, and TaskAdapter reads
 * them for the title progress and the button state; taskCount defaults to 0.
 */
package app.task.model

data class TaskInfoEntity(
    val taskId: String ?,
    val taskIndex: Int ,
    val taskName: String? ,
    val taskType: Int ,
    val taskIcon: String? ,
    val taskIconResId: Int ,
    val taskRewardName: String? ,
    val taskRewardIcon: String? ,
    val taskRewardIconResId: Int ,
    var taskNowCompleteNum: Int ,
    val taskNeedCompleteNum: Int ,
    var rewardStatus: Int,
    val taskCount: Int = 0
)
