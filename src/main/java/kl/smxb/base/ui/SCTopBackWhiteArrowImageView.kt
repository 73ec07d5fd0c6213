package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kit.app.common.R
import app.session2.SessionManager
import app.core.ImageLoader

class SCTopBackWhiteArrowImageView constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    private val backArrow: ImageView

    init {
        // rootView is this view during construction, so the lookup only finds it if the layout
        // gives it the back_arrow_white id; otherwise this view itself is the arrow.
        backArrow = rootView.findViewById(R.id.back_arrow_white) ?: this
        // The icon depends on the session state at construction and does not follow later changes.
        ImageLoader.loadResource(backArrow, if (SessionManager.getInstance().isSupported) R.drawable.light_back_signed_in else R.drawable.light_back)
    }

    fun getIvBack() = backArrow
}
