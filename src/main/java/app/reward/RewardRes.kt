/*
 * Groups the reward dialog's resource ids into four objects by kind: style, layout, view and
 * drawable. Each id is a static field that Java reads directly.
 */
package app.reward

import app.R

// Resources of the reward dialog (RewardDialog, RewardDialogContent) and its VIP privilege rows.
object StyleRes {
    @JvmField val REWARD_DIALOG = R.style.RewardDialog
}

object LayoutIds {
    @JvmField val REWARD_CONTENT = R.layout.reward_dialog_content
    @JvmField val itemVipPrivilege = R.layout.reward_item_vip_privilege
}

/**
 * The first three ids are the dialog's container, tab strip and pager; the privilege_ ids belong
 * to a privilege row.
 */
object ViewIds {
    @JvmField val CONTAINER = R.id.reward_content_container
    @JvmField val TAB_LAYOUT = R.id.reward_content_tabs
    @JvmField val VIEW_PAGER = R.id.reward_content_pager
    @JvmField val privilegeIcon = R.id.privilege_icon
    @JvmField val privilegeDes = R.id.privilege_des
    @JvmField val privilegeDetailDes = R.id.privilege_detail_des
}

/**
 * Four privilege icons, numbered 1 to 4 in their resource names.
 */
object DrawableIds {
    @JvmField val privilegeIconFirst = R.drawable.reward_privilege_icon1
    @JvmField val privilegeIconSecond = R.drawable.reward_privilege_icon2
    @JvmField val privilegeIconThird = R.drawable.reward_privilege_icon3
    @JvmField val privilegeIconFourth = R.drawable.reward_privilege_icon4
}
