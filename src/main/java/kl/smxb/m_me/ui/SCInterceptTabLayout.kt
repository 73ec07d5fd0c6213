/*
 * A TabLayout that, while the flag is on, takes every touch event itself without passing it to the
 * tabs.
 */
package kl.smxb.m_me.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.material.tabs.TabLayout

class SCInterceptTabLayout : TabLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    private var isIntercept = false
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isIntercept) {
            // With the flag on this passes false, so the parent may still intercept; returning
            // true takes the event without running the tabs' handling.
            parent.requestDisallowInterceptTouchEvent(!isIntercept)
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setIsIntercept(isIntercept: Boolean) {
        this.isIntercept = isIntercept
    }
}
