/*
 * Declares one call that shows the dialog and returns the RewardDialog so the caller keeps a
 * handle to it; the listener may be null.
 */
package app.auth.settings

import android.content.Context
import android.os.Bundle
import app.module.Module
import app.reward.dialog.RewardDialog

/**
 * Opens the reward dialog over [context] (an activity) with arguments from
 * RewardDialog.buildArguments; [listener] hears its cancel and actions.
 */
interface RewardDialogModule : Module {
    fun showRewardDialog(context: Context, arguments: Bundle, listener: RewardListener?): RewardDialog
}
