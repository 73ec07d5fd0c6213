/*
 * Shows a confirmation dialog with a checkbox and reports the checkbox state through
 * ResultCallback when confirm is tapped. onCreate inflates the layout, finds the views, wires
 * their clicks to the handler methods and fills the texts from LocalizedStrings. Tapping the label
 * toggles the box, and dismiss clears it so the next showing starts unchecked. A callback must be
 * set with setResultCallback first, otherwise confirm only updates agreed.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.core.resources.LocalizedStrings
import app.dialog2.BaseDialog
import com.telribex.wowbox.R

/**
 * 带勾选框的确认弹窗，点击确认时把勾选状态回调出去
 */
class AgreementDialog(context: Activity) : BaseDialog(context) {
    
    private var titleText: TextView? = null
    private var confirmButton: TextView? = null
    private var agreeLabel: TextView? = null
    private var agreeCheckBox: CheckBox? = null
    private var closeArea: View? = null
    private var helpIcon: ImageView? = null
    /**
     * Holds the checkbox state as last read by a handler; resetAgreement puts it back to false.
     */
    private var agreed = false
    private var callback: ResultCallback? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bgapw)
        
        titleText = findViewById(R.id.rqchlfkig)
        confirmButton = findViewById(R.id.nqsrforni)
        agreeLabel = findViewById(R.id.fuyvbvdflm)
        agreeCheckBox = findViewById(R.id.mhcbyqlfbvnmq)
        helpIcon = findViewById(R.id.osirzxlqtioxda)
        closeArea = findViewById(R.id.rdpfrwxekoucvq)
        
        closeArea?.setOnClickListener {
            onCloseClicked(it)
        }
        
        agreeLabel?.setOnClickListener {
            onAgreeLabelClicked(it)
        }
        
        confirmButton?.setOnClickListener {
            onConfirmClicked(it)
        }
        
        helpIcon?.setOnClickListener {
            onHelpIconClicked(it)
        }
        
        titleText?.text = LocalizedStrings.getString(60003)
        agreeLabel?.text = LocalizedStrings.getString(60004)
        confirmButton?.text = LocalizedStrings.getString(60056)
    }
    
    fun onCloseClicked(view: View) {
        dismiss()
    }
    
    fun onAgreeLabelClicked(view: View) {
        // Reads the state from before the click, stores it in agreed, then flips the box; a
        // missing checkbox counts as unchecked.
        var checked = agreeCheckBox?.isChecked() ?: false
        agreed = checked
        agreeCheckBox?.setChecked(!checked)
    }
    
    fun onConfirmClicked(view: View) {
        var checked = agreeCheckBox?.isChecked() ?: false
        agreed = checked
        // The callback gets the current checkbox state but the dialog stays open, so closing is
        // left to the callback or the close area.
        callback?.onResult(checked)
    }
    
    fun onHelpIconClicked(view: View) {
        
    }
    
    override fun dismiss() {
        super.dismiss()
        // Runs after the base dismiss so a reused instance does not show up again with the box
        // already checked.
        resetAgreement()
    }
    
    fun setResultCallback(callback: ResultCallback) {
        this.callback = callback
    }
    
    fun resetAgreement() {
        agreed = false
        agreeCheckBox?.setChecked(false)
    }
    
    interface ResultCallback {
        fun onResult(agreed: Boolean)
    }
}
