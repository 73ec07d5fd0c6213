package app.invite.model

/**
 * description: 邀请奖励详情数据实体
 * 定义奖励记录展示所需的数据结构
 */
data class InviteRewardDetailEntity(
    val username: String?, // 用户名
    val userId: String?, // 用户ID
    val rewardPoint: Long, // 奖励积分
    val rewardReceivedTime: Long, // 奖励发放时间（时间戳）
)
