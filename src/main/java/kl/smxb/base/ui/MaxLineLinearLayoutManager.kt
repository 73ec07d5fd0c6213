/*
 * Linear layout manager that stops re-measuring once the adapter holds more items than maxLines.
 * Auto-measure is turned off, and onMeasure reports the manager's current width and height, so the
 * list keeps its previous size.
 */
package kl.smxb.base.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaxLineLinearLayoutManager constructor(
) : LinearLayoutManager(null) {
    /**
     * Defaults to 0, so any non-empty adapter keeps the size fixed until this is raised.
     */
    var maxLines = 0
    override fun isAutoMeasureEnabled(): Boolean {
        return if (itemCount <= maxLines) {
            super.isAutoMeasureEnabled()
        } else false
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        if (itemCount > maxLines && itemCount != 0) {
            val width = width
            val height = height
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }
}
