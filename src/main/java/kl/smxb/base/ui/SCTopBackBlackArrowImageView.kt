/*
 * Shows a dark back arrow on this view, or on a view with the back_arrow_black id if the lookup
 * finds one, with a variant picked by the session's isSupported flag.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kit.app.common.R
import app.session2.SessionManager

class SCTopBackBlackArrowImageView constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    private val backArrow: ImageView

    init {
        backArrow = rootView.findViewById(R.id.back_arrow_black) ?: this
        backArrow.setImageResource(if (SessionManager.getInstance().isSupported) R.drawable.dark_back_signed_in else R.drawable.dark_back)
    }

    fun getIvBack() = backArrow
}
