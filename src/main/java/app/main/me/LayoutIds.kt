package app.main.me

import app.R

/** Layouts of the me part. */
object LayoutIds {
    @JvmField val rewardDialog = R.layout.reward_dialog_card
}
