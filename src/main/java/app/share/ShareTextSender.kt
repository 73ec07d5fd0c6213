/*
 * Keeps one shared instance that opens the system chooser over a plain-text send intent.
 */
package app.share

import android.app.Activity
import android.content.Intent

/** Hands a text to the system share sheet. */
class ShareTextSender private constructor() {

    fun shareText(activity: Activity, text: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // A null title leaves the chooser's title to the system. Starting from an Activity needs
        // no new-task flag.
        activity.startActivity(Intent.createChooser(send, null))
    }

    companion object {
        private val instance = ShareTextSender()

        @JvmStatic
        fun getInstance(): ShareTextSender = instance
    }
}
