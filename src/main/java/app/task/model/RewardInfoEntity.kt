/*
 * Fixed reward: name, remote or bundled icon, type and count.
 */
package app.task.model

data class RewardInfoEntity(
    val rewardName: String?,
    val rewardIcon: String?,
    val rewardIconResId: Int,
    val rewardType: Int,
    val rewardCount: Int,
)
