/*
 * Gives every cell the same 2 dp inset on all four sides, converted from the view's context, so
 * neighbouring cells end up 4 dp apart.
 */
package kl.smxb.services_task.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DpConverter

/** Even gaps between the check-in calendar's day cells. */
class CalendarItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = DpConverter.toPixels(view.context, 2f)
        outRect.set(gap, gap, gap, gap)
    }
}
