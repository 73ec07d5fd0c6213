/*
 * Inflates an app bar that holds a text icon and a profile icon shown only to members. It exposes
 * setters for the icon image and for the profile icon's click listener.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.core.common.LayoutIds
import app.core.common.ViewIds
import app.data.account.AccountManager

class SCMainAppBarView : FrameLayout {
    private var textIcon: ImageView? = null
    private var meView: ImageView? = null
    private var coreView: View? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        coreView = LayoutInflater.from(context).inflate(LayoutIds.mainAppBar, this, true)
        textIcon = coreView?.findViewById(ViewIds.appBarTextIcon)
        meView = coreView?.findViewById(ViewIds.appBarMe)
        // Visibility is decided once at construction from AccountManager's membership flag.
        // Nothing here updates it if membership changes later.
        meView?.visibility =
            if (AccountManager.getInstance()
                    .isMember
            ) VISIBLE else GONE
    }

    /**
     * Delegates with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setIvTextIcon(resId: Int): Unit {
        textIcon?.setImageResource(resId)
    }

    fun setMeOnClickListener(onClickListener: View.OnClickListener) {
        meView?.setOnClickListener(onClickListener)
    }
}
