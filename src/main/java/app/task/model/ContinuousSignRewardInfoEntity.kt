/*
 * Fixed reward tier for a run of consecutive sign-in days, with remote and bundled icons.
 */
package app.task.model

data class ContinuousSignRewardInfoEntity (
    val continuousSignId: String?,
    val continuousSignDays: Int,
    val rewardName: String?,
    val rewardIcon: String?,
    val rewardIconResId: Int,
    val rewardStatus: Int
)
