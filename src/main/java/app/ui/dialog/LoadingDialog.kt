/*
 * A non-cancellable loading dialog that shows a spinning icon and a message. setText stores the
 * message and onCreate copies it into the text view, so the text must be set before the first
 * show. show() starts the spin only after super.show() has run onCreate, because iconView is null
 * until then.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import app.AnimRes
import app.DefaultValues
import app.LayoutIds
import app.ViewIds

class LoadingDialog(context: Context?, themeId: Int = DefaultValues.dialogTheme) : AlertDialog(context, themeId) {
    private var iconView: ImageView? = null
    private var textView: TextView? = null
    private var text: String? = null
    private var iconVisible = true

    fun setText(text : String) {
        this@LoadingDialog.text = text
    }

    /** The same as [setText], as the search screen calls it. */
    fun setMessage(text: String) = setText(text)

    fun startSpinning() {
        val spinAnim = AnimationUtils.loadAnimation(context, AnimRes.spin)
        val interpolator = LinearInterpolator()
        // A linear interpolator keeps the rotation speed constant, so repeated spins join without
        // easing in and out.
        spinAnim.interpolator = interpolator
        iconView?.startAnimation(spinAnim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.loadingDialog)
        // Neither back nor outside taps close the dialog; the caller must dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        iconView = findViewById(ViewIds.loadingDialogIcon)
        textView = findViewById(ViewIds.loadingDialogText)

        iconView?.visibility = if (iconVisible) View.VISIBLE else View.GONE
        textView?.text = text
    }

    override fun show() {
        super.show()

        if (iconView != null && iconView!!.visibility == View.VISIBLE) startSpinning()
    }
}
