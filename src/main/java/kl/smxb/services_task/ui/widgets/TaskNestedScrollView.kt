/*
 * A NestedScrollView whose scrollTo calls can be switched off with setScrollToEnable.
 */
package kl.smxb.services_task.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class TaskNestedScrollView : NestedScrollView {

    private var scrollEnabled = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setScrollToEnable(scrollable: Boolean) {
        scrollEnabled = scrollable
    }

    override fun scrollTo(scrollX: Int, scrollY: Int) {
        // While disabled the request is dropped, not kept, so enabling again does not apply it.
        if(scrollEnabled) super.scrollTo(scrollX, scrollY)
    }
}
