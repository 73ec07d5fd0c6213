/*
 * Both callbacks receive the dialog instance, so one listener can serve several dialogs.
 */
package app.auth.settings

import app.reward.dialog.RewardDialog

/** Hears the reward dialog: cancel, or an action with the dialog's pending request code. */
interface RewardListener {
    fun onRewardCancel(dialog: RewardDialog)

    fun onRewardAction(dialog: RewardDialog, action: Int, requestCode: Int)
}
