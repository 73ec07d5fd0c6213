/*
 * Single-method contract for showing a dialog from a FragmentActivity.
 */
package app.task.dialog

import androidx.fragment.app.FragmentActivity

interface InviteDialogShower {
    fun showDialog(activity: FragmentActivity)
}
