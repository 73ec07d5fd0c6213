/*
 * Copies text, either given directly or read from a TextView, to the system clipboard under a
 * translated label, then shows a translated toast. Both fields are reassigned on every copy.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import app.core.resources.AppInitializer

object Clipboard {
    private lateinit var clipboardManager: ClipboardManager
    private lateinit var clipData: ClipData

    fun copyText(context: Context, textView: TextView) {
        copyToClipboard(context, textView.text.toString())
    }

    fun copyToClipboard(context: Context, text: String) {
        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipData = ClipData.newPlainText(AppInitializer.getTranslatedString(30567), text)
        clipboardManager.setPrimaryClip(clipData)
        ToastHelper.showToast(context, AppInitializer.getTranslatedString(60055))
    }
}
