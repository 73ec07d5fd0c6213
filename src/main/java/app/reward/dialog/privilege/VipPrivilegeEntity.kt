package app.reward.dialog.privilege

import androidx.annotation.DrawableRes

/**
 * @param imgResId 资源id
 * @param des 描述
 * @param detailDes 作用
 */
data class VipPrivilegeEntity(
    @DrawableRes val imgResId: Int,
    val des: String?,
    val detailDes: String?
)
