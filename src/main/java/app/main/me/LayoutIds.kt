/*
 * Names the reward dialog, the card and list rows, and the option dialog layouts.
 */
package app.main.me

import app.R

/** Layouts of the me part. */
object LayoutIds {
    @JvmField val rewardDialog = R.layout.reward_dialog_card
    @JvmField val meCardItem = R.layout.me_item_card
    @JvmField val meListItem = R.layout.me_item_list
    @JvmField val optionDialog = R.layout.d_option_dialog
}
