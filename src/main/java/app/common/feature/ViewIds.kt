package app.common.feature

import app.R

/** Views of the reward dialog's VIP and diamond pages. */
object ViewIds {
    @JvmField val vipList = R.id.reward_vip_list
    @JvmField val vipConfirm = R.id.reward_vip_confirm
    @JvmField val diamondCover = R.id.reward_diamond_cover
    @JvmField val diamondTitle = R.id.reward_diamond_title
    @JvmField val diamondConfirm = R.id.reward_diamond_confirm
}
