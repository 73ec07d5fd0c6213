package app.task.dialog

import f.n.d.d

/**
 * Implementations show the invite dialog using the passed activity.
 */
interface InviteDialogShower {
    fun showDialog(activity: d)
}
