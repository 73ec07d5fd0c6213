/*
 * A popup anchored to the bottom of a window, with three text buttons. The constructor inflates
 * and wires the layout once. Cancel only dismisses. Confirm and extra first call the registered
 * ActionListener and then dismiss. The listener is read when a button is clicked, so
 * setActionListener can be called at any point before a click. showAt places the popup full-width
 * at the bottom of the parent view's window.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import app.core.resources.AppInitializer
import app.LayoutIds
import app.ViewIds

class ActionPopup(context: Context?) : PopupWindow(context) {
    private var actionListener: ActionListener? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var extraView: TextView? = null

    init {
        onCreate(context)
    }

    fun onCreate(context: Context?) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(LayoutIds.actionPopup, null)
        contentView = rootView

        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT

        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, and focus lets
        // the popup receive key events.
        isFocusable = true
        isOutsideTouchable = true
        setAnimationStyle(android.R.style.Animation_Dialog)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        extraView = rootView.findViewById(ViewIds.actionPopupExtra)
        confirmView = rootView.findViewById(ViewIds.actionPopupConfirm)
        cancelView = rootView.findViewById(ViewIds.actionPopupCancel)

        cancelView?.setOnClickListener { dismiss() }

        // The listener runs before dismiss; with no listener set, the click only dismisses.
        confirmView?.setOnClickListener {
            actionListener?.onConfirm()
            dismiss()
        }

        extraView?.setOnClickListener {
            actionListener?.onExtra()
            dismiss()
        }

        cancelView?.text = AppInitializer.getTranslatedString(60057)
        confirmView?.text = AppInitializer.getTranslatedString(60060)
        extraView?.text = AppInitializer.getTranslatedString(60061)
    }

    interface ActionListener {
        fun onConfirm()
        fun onExtra()
    }

    fun setActionListener(imageCallBack: ActionListener) {
        actionListener = imageCallBack
    }

    fun showAt(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }
}
