/*
 * Shows a two-button tip dialog whose texts and listener are stored by chained setters before the
 * dialog is shown. onCreate copies the stored strings into the views, so setters called after
 * creation do not change what is displayed. The close icon dismisses the dialog, and each operate
 * button passes the type given at construction to the OperateListener.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.DefaultValues
import app.ui.LayoutIds
import app.ui.ViewIds

class TipDialog(
    context: Context,
    type: Int, themId: Int = DefaultValues.dialogTheme
) : AlertDialog(context, themId),
    View.OnClickListener {

    /**
     * type is passed back unchanged in every OperateListener callback.
     */
    var type=type
    /**
     * Texts start empty, so any text not set before onCreate shows as blank.
     */
    private var titleText: String = ""
    private var contentText: String = ""
    private var operate1Text: String = ""
    private var operate2Text: String = ""

    private var listener: OperateListener? = null

    private lateinit var ivClose: ImageView
    private lateinit var tvContent: TextView
    private lateinit var tvTipTitle: TextView
    private lateinit var tvOperate1: TextView
    private lateinit var tvOperate2: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.dialogTip)
        ivClose = findViewById(ViewIds.tipClose)
        tvContent = findViewById(ViewIds.tipContent)
        tvTipTitle = findViewById(ViewIds.tipTitle)
        tvOperate1 = findViewById(ViewIds.tipOperate1)
        tvOperate2 = findViewById(ViewIds.tipOperate2)

        tvTipTitle.setText(titleText)
        tvContent.setText(contentText)
        tvOperate1.setText(operate1Text)
        tvOperate2.setText(operate2Text)

        ivClose.setOnClickListener(this)
        tvOperate1.setOnClickListener(this)
        tvOperate2.setOnClickListener(this)
    }

    /**
     * One callback per operate button, each receiving the dialog's type.
     */
    interface OperateListener {
        fun onOperate1(type: Int)
        fun onOperate2(type: Int)
    }

    /**
     * Each setter stores its value and returns this so calls can be chained; nothing reaches the
     * views until onCreate.
     */
    fun setListener(dialogOperateOnClickListener: OperateListener): TipDialog {
        this.listener = dialogOperateOnClickListener
        return this
    }

    fun setTitleText(text: String): TipDialog {
        this.titleText = text
        return this
    }

    fun setContentText(text: String): TipDialog {
        this.contentText = text
        return this
    }

    fun setOperate1Text(text: String): TipDialog {
        this.operate1Text = text
        return this
    }

    fun setOperate2Text(text: String): TipDialog {
        this.operate2Text = text
        return this
    }

    /**
     * The dialog stays open after either operate callback unless the listener dismisses it.
     */
    override fun onClick(v: View?) {
        if (v == ivClose) {
            dismiss()
        } else if (v == tvOperate1) {
            listener!!.onOperate1(type)
        } else if (v == tvOperate2) {
            listener!!.onOperate2(type)
        }
    }
}
