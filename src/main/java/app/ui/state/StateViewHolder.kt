/*
 * Wraps a swappable view in a full-size FrameLayout that serves as the RecyclerView item. The
 * constructor's default layout inserts the first view, and setStateView later replaces it. Both go
 * through replaceWith, which leaves the layout with one child or none.
 */
package app.ui.state

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于在 RecyclerView 中展示任意状态视图。
 */
class StateViewHolder(
    parent: ViewGroup,
    stateView: View?,
    private val stateLayout: FrameLayout =
        FrameLayout(parent.context).apply {
            /**
             * The wrapper fills its parent, so a centered state view sits in the middle of the
             * whole item area.
             */
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            /**
             * Runs while the default layout is built, so a null stateView just leaves it empty.
             */
            replaceWith(this, stateView)
        }
) : RecyclerView.ViewHolder(stateLayout) {

    fun setStateView(view: View?) {
        replaceWith(stateLayout, view)
    }

    companion object {
        fun replaceWith(group: ViewGroup, view: View?) {
            // A null view clears the layout and leaves it empty.
            if (view == null) {
                group.removeAllViews()
                return
            }
            (view.parent as? ViewGroup)?.removeView(view)
            // A view may have only one parent, so it is detached from any old one just above.
            // Params are set only when missing, so a caller's own params, gravity included, are
            // kept.
            if (view.layoutParams == null) {
                view.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            // Clearing before adding replaces the previous state view. If the same view was
            // already here, the removeView above took it out, so it is simply added back.
            group.removeAllViews()
            group.addView(view)
        }
    }
}
