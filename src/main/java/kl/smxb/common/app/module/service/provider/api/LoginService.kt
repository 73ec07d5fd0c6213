/*
 * Contract the reader calls when a chapter cannot be opened; both dialogs report the user's choice
 * through ReadingCallback, tagged with requestCode.
 */
package kl.smxb.common.app.module.service.provider.api

import android.app.Activity
import android.os.Bundle
import app.module.Module

/** The reader's dialogs for a chapter it cannot open: unlock it (pay) or log in first. */
interface LoginService : Module {
    fun showUnlockDialog(activity: Activity, unlockInfo: Bundle, callback: ReadingCallback, requestCode: Int)

    fun showLoginDialog(activity: Activity, callback: ReadingCallback, requestCode: Int)
}
