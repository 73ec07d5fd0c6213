package ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.forum.post.R

/**
 * Draws the divider drawable across the RecyclerView's width between consecutive children, centred
 * on each child's bottom edge. ItemDecoration.onDraw runs before the items themselves are drawn,
 * so the divider lies beneath item content.
 */
class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = context.getDrawable(R.drawable.divider)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        drawVertical(c, parent)
    }

    private fun drawVertical(canvas: Canvas, view: RecyclerView) {
        val childCount = view.childCount
        var child = view.getChildAt(0)

        // drawable의 고유한 높이
        val dividerHeight = divider?.intrinsicHeight

        // divider 위치
        val dividerLeft = view.left
        val dividerRight = view.right

        // Each pass draws at the bottom of the previous child, so the last child gets no divider.
        // For example, a height of 4 with a child bottom at 100 gives bounds 98 to 102.
        for (index in 1 until childCount) {
            // divider 그릴 위치 계산 : 이전 자식 뷰의 하단을 중심으로 divider_top 과 divider_bottom
            dividerHeight?.let {
                val dividerTop = child.bottom + (-it / 2)
                val dividerBottom = child.bottom + it / 2
                divider?.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            }

            // 그리기
            divider?.draw(canvas)
            child = view.getChildAt(index)
        }
    }
}
