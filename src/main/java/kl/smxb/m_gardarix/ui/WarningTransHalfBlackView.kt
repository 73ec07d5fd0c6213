/*
 * A confirm/cancel warning panel whose title, content and two buttons come from an inflated
 * layout, with a TransitionController bound to the confirm button. The reset, start, stop, refresh
 * and dismiss methods pass through to the controller only while this view is VISIBLE and the
 * controller is in a matching state. A click on either button first tries to dismiss, then reports
 * the choice through an optional Int callback. The reset method also clears that callback, so
 * setCallback must be called again after a reset.
 */
package kl.smxb.m_gardarix.ui

import transition.TransitionController
import gardarix.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * With JvmOverloads, Java callers and XML inflation also get a (context, attrs) constructor in
 * which defStyle is 0.
 */
class WarningTransHalfBlackView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    val btnConfirm: TextView
    val btnCancel: TextView
    val title: TextView
    val content: TextView

    /**
     * The controller is built over btnConfirm alone, so every transition it runs acts on that
     * button.
     */
    private var controller: TransitionController

    private var callback: ((Int) -> Unit)? = null

    init {
        // Passing attachToRoot as true makes the inflated views children of this FrameLayout,
        // which lets the findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_warning_trans_half_black, this, true)

        btnConfirm = findViewById(R.id.btn_confirm)
        btnCancel = findViewById(R.id.btn_cancel)
        title = findViewById(R.id.tv_title)
        content = findViewById((R.id.tv_content))

        btnConfirm.setOnClickListener(this)
        btnCancel.setOnClickListener(this)

        controller = TransitionController(btnConfirm)
    }

    /**
     * The callback is cleared even while the view is hidden; only the controller reset depends on
     * visibility.
     */
    fun reset() {
        callback = null
        if (visibility == View.VISIBLE) {
            controller.reset()
        }
    }

    fun start() {
        if (visibility == View.VISIBLE && controller.isIdle) {
            controller.start()
        }
    }

    fun stop() {
        if (visibility == View.VISIBLE && controller.isActive) {
            controller.stop()
        }
    }

    // The callback receives 1 for confirm and 2 for cancel
    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    /**
     * When visible, an active controller is restarted, a controller that is neither active nor
     * idle gets updateState(false), and an idle one is left alone.
     */
    fun refresh() {
        if (visibility == View.VISIBLE) {
            if (controller.isActive) {
                controller.restart()
            } else if (!controller.isIdle) {
                controller.updateState(false)
            }
        }
    }

    fun dismiss() {
        if (visibility == View.VISIBLE && controller.isIdle) {
            controller.dismiss()
        }
    }

    /**
     * The callback fires even when dismiss() does nothing because the view is hidden or the
     * controller is not idle; ids other than the two buttons are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_confirm -> {
                dismiss()
                callback?.invoke(1)
            }
            R.id.btn_cancel -> {
                dismiss()
                callback?.invoke(2)
            }
        }
    }

    companion object
}
