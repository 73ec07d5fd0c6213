/*
 * Sets the layout direction to left-to-right on construction, so the children keep left-to-right
 * order even under a right-to-left locale.
 */
package kl.smxb.base.ui.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class SCLTRLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }
}
