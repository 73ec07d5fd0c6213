/*
 * A configurable alert dialog. Chained setters store the title, tip, email and confirm texts plus
 * two flags, and onCreate copies them into the inflated views, so the setters must run before the
 * dialog is first shown. One click handler serves the confirm, cancel and email views by comparing
 * which view was clicked. Confirm dismisses by default. With callbackOnConfirm set, it calls the
 * listener with the dialog's type instead and leaves dismissing to the caller. Tapping the email
 * text copies it through Clipboard.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.core.Clipboard
import app.core.resources.AppInitializer
import app.DefaultValues
import app.LayoutIds
import app.ViewIds

open class ConfirmDialog(context: Context, private val type: Int, themId: Int = DefaultValues.dialogTheme) : AlertDialog(context, themId), View.OnClickListener {
    private lateinit var confirmView : TextView
    private lateinit var cancelView : TextView
    private lateinit var emailView : TextView
    private lateinit var tipView : TextView
    private lateinit var tipTitleView : TextView

    private var confirmListener: ConfirmListener? = null
    private var showCancel = false
    private var titleText = ""
    private var tipText = ""
    private var emailText = ""
    private var confirmText = ""
    private var callbackOnConfirm = false

    /**
     * The constructor's type is passed back unchanged, so one listener can tell several dialogs
     * apart.
     */
    interface ConfirmListener {
        fun onConfirm(type : Int)
    }

    fun setCallbackOnConfirm(callbackOnConfirm : Boolean): ConfirmDialog {
        this.callbackOnConfirm = callbackOnConfirm
        return this
    }

    fun setTitleText(text : String): ConfirmDialog {
        this.titleText = text
        return this
    }

    fun setTipText(text: String) : ConfirmDialog {
        this.tipText = text
        return this
    }

    fun setConfirmListener(confirmOnClickListener : ConfirmListener) : ConfirmDialog {
        confirmListener = confirmOnClickListener
        return this
    }

    fun setEmailText(text : String) : ConfirmDialog {
        emailText = text
        return this
    }

    fun setShowCancel(showCancelParam : Boolean): ConfirmDialog {
        showCancel = showCancelParam
        return this
    }

    fun setConfirmText(text : String): ConfirmDialog {
        confirmText = text
        return this
    }

    override fun onClick(view: View?) {
        when (view) {
            // With callbackOnConfirm true, a listener must have been set or the !! throws; the
            // dialog stays open after the callback.
            confirmView -> if (!callbackOnConfirm) dismiss() else confirmListener!!.onConfirm(type)
            emailView -> Clipboard.copyText(context, emailView)
            cancelView -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.confirmDialog)

        confirmView = findViewById(ViewIds.confirmDialogConfirm)
        emailView = findViewById(ViewIds.confirmDialogEmail)
        tipView = findViewById(ViewIds.confirmDialogTip)
        tipTitleView = findViewById(ViewIds.confirmDialogTipTitle)
        cancelView = findViewById(ViewIds.confirmDialogCancel)
        val layout: ConstraintLayout = findViewById(ViewIds.confirmDialogRoot)

        tipTitleView.text = titleText
        tipView.text = tipText
        emailView.text = emailText

        // Cancel is GONE unless setShowCancel(true), so by default confirm is the only button that
        // closes the dialog.
        cancelView.visibility = if (showCancel) View.VISIBLE else View.GONE

        confirmView.setOnClickListener(this)
        cancelView.setOnClickListener(this)
        emailView.setOnClickListener(this)

        // An empty confirmText falls back to the translated default label, so setConfirmText("")
        // keeps the default.
        confirmView.text = if (TextUtils.isEmpty(confirmText))
            AppInitializer.getTranslatedString(60056) else confirmText

        cancelView.text = AppInitializer.getTranslatedString(60057)
    }
}
