/*
 * Callback contract the reader hands to LoginService; each dialog event arrives through one of its
 * three methods.
 */
package kl.smxb.common.app.module.service.provider.api

import android.app.Dialog

/** What the reader's unlock and log-in dialogs report back to the reader. */
interface ReadingCallback {
    /** [option] 0: recharge, 1: purchase; [index] is the dialog's request code. */
    fun onDialogOption(dialog: Dialog, option: Int, index: Int)

    fun dismissDialog(dialog: Dialog)

    fun onEmptyAction()
}
