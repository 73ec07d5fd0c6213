/*
 * Exposes view ids as static fields for Java callers. They cover the VIP and diamond pages' list,
 * cover, title and confirm views. They also cover the me screen's back, settings, avatar, name,
 * id, info and item list views.
 */
package app.common.feature

import app.R

/** Views of the reward dialog's VIP and diamond pages. */
object ViewIds {
    @JvmField val vipList = R.id.reward_vip_list
    @JvmField val vipConfirm = R.id.reward_vip_confirm
    @JvmField val diamondCover = R.id.reward_diamond_cover
    @JvmField val diamondTitle = R.id.reward_diamond_title
    @JvmField val diamondConfirm = R.id.reward_diamond_confirm
    @JvmField val meBack = R.id.me_back
    @JvmField val meSettings = R.id.me_settings
    @JvmField val meAvatar = R.id.me_avatar
    @JvmField val meUserName = R.id.me_user_name
    @JvmField val meUserId = R.id.me_user_id
    @JvmField val meUserInfo = R.id.me_user_info
    @JvmField val meItemList = R.id.me_item_list
}
