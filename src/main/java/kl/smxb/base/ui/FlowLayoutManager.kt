/*
 * Lays items out left to right in rows and wraps to a new row when the next item would pass the
 * RecyclerView's width. Each layout pass scraps every attached view, then binds, measures and
 * places each adapter position in order. A row is as tall as its tallest item, and the next row
 * starts below it.
 */
package kl.smxb.base.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FlowLayoutManager : RecyclerView.LayoutManager() {
    private var lineCount = 0
    /**
     * Lets RecyclerView size itself from where the children land, so a wrap-content height follows
     * the rows.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)

        val totalSpaceWidth = width
        val itemCount = itemCount

        var lineWidth = 0
        var lineHeight = 0
        var offsetY = 0
        for (i in 0 until itemCount) {
            val child: View = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child,0,0)
            val width = getDecoratedMeasuredWidth(child)
            val height = getDecoratedMeasuredHeight(child)
            // Example with width 300 and items 120, 120, 100: lineWidth becomes 120 and then 240,
            // so the second item sits at x 120..240. It then becomes 340, which is more than 300,
            // so the third item starts a new row at x 0..100.
            lineWidth += width
            if (lineWidth <= totalSpaceWidth) {
                layoutDecorated(child,lineWidth - width, offsetY, lineWidth, offsetY + height)
                lineHeight = lineHeight.coerceAtLeast(height)
            } else {
                if (lineHeight == 0) {
                    //如果当前行高为0（尚未赋值），那么取当前view的高度为行高
                    lineHeight = height
                }
                offsetY += lineHeight
                layoutDecorated(child,0, offsetY, width, offsetY + height)
                lineHeight = height
                lineWidth = width
                lineCount++
            }
        }
    }
}
