package app.invite.model

/**
 * description: 邀请用户列表项数据实体
 * 定义邀请用户列表展示所需的数据结构
 */
data class InvitedUserEntity(
    val userAvatarIcon: Int = 0, // 用户头像图标资源ID
    val userAvatar: String?, // 用户头像
    val userName: String?, // 用户名
    val userId: String?, // 用户ID
    val registerTime: Long, // 注册时间（时间戳）
)
