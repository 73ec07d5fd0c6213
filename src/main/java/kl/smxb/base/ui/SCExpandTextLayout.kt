/*
 * Wraps a text view and an arrow icon so that tapping either one toggles between two animated
 * states. Taps reach onClick, which starts expand or collapse, flips the expanded flag, swaps the
 * arrow icon and reports the new state to expandListener if one is set. setContentText reveals
 * both views and hideContent hides them again.
 */
package kl.smxb.base.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.core.resources.AppInitializer
import app.core.common.Colors
import app.core.common.LayoutIds
import app.core.common.ViewIds

class SCExpandTextLayout : FrameLayout, View.OnClickListener {
    val contentView: TextView
    private val coreView: View
    val expandArrow: ImageView
    private var animator: ObjectAnimator? = null
    /**
     * Only onClick changes this flag, so calling expand or collapse directly animates the view
     * without updating isExpanded.
     */
    private var expanded = false
    private var expandListener: ((Boolean) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        coreView = LayoutInflater.from(context).inflate(
            LayoutIds.expandText,
            this, true
        )
        expandArrow = coreView.findViewById(ViewIds.expandArrow)
        contentView = coreView.findViewById(ViewIds.expandContent)
        contentView.setOnClickListener(this)
        expandArrow.setOnClickListener(this)
    }

    fun expand() {
        // Animates an int property, named by string lookup 30434, from its current value to 15
        // over 200 ms. collapse does the same with target 3. Each call replaces the stored
        // animator.
        animator = ObjectAnimator.ofInt(contentView, AppInitializer.getTranslatedString(30434), 15)
        animator?.setDuration(200)?.start()
    }

    fun hideContent() {
        // INVISIBLE keeps the views' layout space, unlike GONE.
        contentView.setVisibility(INVISIBLE)
        expandArrow.setVisibility(INVISIBLE)
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun setContentText(text: String?) {
        // Null or empty text is ignored, which leaves the previous text and visibility unchanged.
        if (TextUtils.isEmpty(text)) {
            return
        }
        contentView.setText(text)
        contentView.setVisibility(VISIBLE)
        expandArrow.setVisibility(VISIBLE)
    }

    fun collapse() {
        animator = ObjectAnimator.ofInt(contentView, AppInitializer.getTranslatedString(30434), 3)
        animator?.setDuration(200)?.start()
    }

    override fun onClick(v: View?) {
        val id = v?.getId() ?: 0
        if (id == ViewIds.expandContent || id == ViewIds.expandArrow) {
            if (isExpanded()) {
                collapse()
                expanded = false
                expandArrow.setImageResource(Colors.iconOpenCategory)
            } else {
                expand()
                expanded = true
                expandArrow.setImageResource(Colors.iconCloseCategory)
            }
            // Reads the flag after it has been flipped, so the listener receives the new state.
            expandListener?.let {
                it(isExpanded())
            }
        }
    }
}
