/*
 * Shows a confirmation dialog with a title, a check box and confirm, cancel and close controls,
 * and reports the check box state to a callback the caller supplies. onCreate inflates the layout,
 * looks up the views and wires their clicks to companion handlers, so the view fields stay null
 * until then. Confirm copies the check box into checked and passes it to the callback without
 * closing the dialog. Cancel flips the check box. Of the handlers, only close calls dismiss, and
 * every dismiss clears the check state so the next showing starts unchecked.
 */
package app.dialog3

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.core.resources.AppInitializer
import app.dialog2.BaseDialog
import app.res.LayoutIds
import app.res.ViewIds

class ConfirmDialog(context: Activity) : BaseDialog(context) {
    /**
     * Optional: when it is null, confirm still updates checked but notifies no one.
     */
    private var callback: CheckCallback? = null

    /**
     * Copy of the check box state, taken on confirm or cancel and reset to false on dismiss.
     */
    private var checked: Boolean = false

    fun setCallback(callback: CheckCallback) {
        this.callback = callback
    }

    interface CheckCallback {
        fun onChecked(checked: Boolean)
    }

    var titleView: TextView? = null
    var confirmButton: TextView? = null
    var cancelButton: TextView? = null
    var checkBox: CheckBox? = null
    var iconView: ImageView? = null
    var closeView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.dialog_confirm)
        this.titleView = findViewById(ViewIds.tv_title)
        this.confirmButton = findViewById(ViewIds.tv_confirm)
        this.cancelButton = findViewById(ViewIds.tv_cancel)
        this.checkBox = findViewById(ViewIds.cb_check)
        this.iconView = findViewById(ViewIds.iv_icon)
        this.closeView = findViewById(ViewIds.v_close)

        // The companion handlers are static-style, so each lambda passes this dialog in
        // explicitly.
        closeView?.setOnClickListener { view: View? -> onCloseClicked(this, view) }
        cancelButton?.setOnClickListener { view: View? -> onCancelClicked(this, view) }
        confirmButton?.setOnClickListener { view: View? -> onConfirmClicked(this, view) }
        iconView?.setOnClickListener { view: View? -> onIconClicked(view) }

        titleView?.text = AppInitializer.getTranslatedString(60003)

        cancelButton?.text = AppInitializer.getTranslatedString(60004)

        confirmButton?.text = AppInitializer.getTranslatedString(60056)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so both the flag and the box are cleared on each path that
        // ends in dismiss, the close view included.
        resetChecked()
    }

    fun resetChecked() {
        checked = false
        checkBox?.isChecked = false
    }

    companion object {
        private fun onCloseClicked(dialog: ConfirmDialog, view: View?) {
            dialog.dismiss()
        }

        private fun onCancelClicked(dialog: ConfirmDialog, view: View?) {
            // Reads the current state, then writes its negation back. For example, a checked box
            // ends up unchecked, and the dialog stays open.
            dialog.checked = dialog.checkBox?.isChecked ?: false
            dialog.checkBox?.isChecked = !dialog.checked
        }

        private fun onConfirmClicked(dialog: ConfirmDialog, view: View?) {
            dialog.checked = dialog.checkBox?.isChecked ?: false
            val callback = dialog.callback
            if (callback != null) {
                callback.onChecked(dialog.checked)
            }
        }

        private fun onIconClicked(view: View?) {
            // Swallows the click without any action.
        }
    }
}
