/*
 * ConstraintLayout that, once setIsIntercept(true) is called, swallows every touch event in
 * dispatchTouchEvent so its children see none of them, while still letting its parent intercept.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class InterceptConstraintLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private var intercept = false
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (intercept) {
            // The flag is true here, so this always passes false and re-allows ancestors to
            // intercept.
            parent.requestDisallowInterceptTouchEvent(!intercept)
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setIsIntercept(isIntercept: Boolean) {
        intercept = isIntercept
    }

}
