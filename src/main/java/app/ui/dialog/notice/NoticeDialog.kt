/*
 * Shows a themed alert dialog with one text row per notice entry, filled with the entry's name,
 * and a close view that dismisses it.
 */
package app.ui.dialog.notice

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.DefaultValues
import app.LayoutIds
import app.ViewIds
import app.remote.model.Entry2

/** Lists the server's notice entries (ItemStore) once the start-up requests report them (event 20001). */
class NoticeDialog(context: Context, private val items: List<Entry2>) :
    AlertDialog(context, DefaultValues.dialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.noticeDialog)
        val list = findViewById<LinearLayout>(ViewIds.noticeDialogList)
        for (item in items) {
            // The row layout's root must be a TextView, or the cast throws. Inflating with
            // attachToRoot false takes layout params from the list, and addView then attaches the
            // row once.
            val row = layoutInflater.inflate(LayoutIds.noticeDialogItem, list, false) as TextView
            row.text = item.name
            list.addView(row)
        }
        findViewById<View>(ViewIds.noticeDialogClose).setOnClickListener { dismiss() }
    }
}
