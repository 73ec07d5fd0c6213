/*
 * Implements the module by creating the dialog and showing it straight away. It returns the same
 * dialog so the caller holds the shown instance, and a null listener is passed to create as it is.
 */
package app.reward.dialog

import android.content.Context
import android.os.Bundle
import app.auth.settings.RewardDialogModule
import app.auth.settings.RewardListener

/** The reward dialog module: builds the dialog from its arguments and shows it. */
class RewardDialogLauncher : RewardDialogModule {
    override fun showRewardDialog(context: Context, arguments: Bundle, listener: RewardListener?): RewardDialog {
        return RewardDialog.create(context, arguments, listener).also { it.show() }
    }
}
