/*
 * Row container that, while interception is on (the default), takes every touch from its children.
 * A tap anywhere inside it, the radio button included, then reaches the layout's own touch and
 * click handling. setIsInterception(false) restores normal ConstraintLayout dispatch.
 */
package kl.smxb.m_me.ui.dialog.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class SCCustomInterceptionLayout : ConstraintLayout {
    private var interceptionEnabled: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val interceptTouchEvent = if (interceptionEnabled) true else super.onInterceptTouchEvent(ev)
        return interceptTouchEvent
    }

    fun setIsInterception(isInterception: Boolean) {
        interceptionEnabled = isInterception
    }
}
