/*
 * View ids of the reward dialog, the option dialog, and the me card and list rows, grouped by
 * prefix.
 */
package app.main.me

import app.R

/** Views of the me part. */
object ViewIds {
    /**
     * The reward* ids belong to the reward dialog and are interleaved with the option dialog's
     * option* ids.
     */
    @JvmField val rewardOverlay = R.id.reward_overlay
    /**
     * Option dialog: root, title, list and confirm button.
     */
    @JvmField val optionRoot = R.id.option_root
    @JvmField val optionTitle = R.id.option_title
    @JvmField val optionList = R.id.option_list
    @JvmField val optionConfirm = R.id.option_confirm
    @JvmField val rewardClose = R.id.reward_close
    @JvmField val rewardCover = R.id.reward_cover
    @JvmField val rewardTitle = R.id.reward_card_title
    @JvmField val rewardConfirm = R.id.reward_confirm
    @JvmField val rewardSecondaryText = R.id.reward_secondary_text
    @JvmField val rewardPrimaryText = R.id.reward_primary_text
    @JvmField val rewardRoot = R.id.reward_root
    @JvmField val rewardInfoLabel = R.id.reward_info_label
    @JvmField val rewardPrice = R.id.reward_price
    @JvmField val rewardDetail = R.id.reward_detail
    @JvmField val rewardDivider = R.id.reward_divider
    @JvmField val rewardThumbnail = R.id.reward_thumbnail
    /**
     * Card row: container, icon, title and arrow.
     */
    @JvmField val meCardView = R.id.me_card_view
    @JvmField val meCardIcon = R.id.me_card_icon
    @JvmField val meCardTitle = R.id.me_card_title
    @JvmField val meCardArrow = R.id.me_card_arrow
    /**
     * List row: icon and title.
     */
    @JvmField val meItemIcon = R.id.me_item_icon
    @JvmField val meItemTitle = R.id.me_item_title
}
