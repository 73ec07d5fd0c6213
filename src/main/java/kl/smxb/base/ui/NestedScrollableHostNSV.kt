/*
 * Wraps a scrollable child inside a ViewPager2 and decides, per gesture, whether the pager may
 * take the swipe. Each dispatch looks up the nearest ViewPager2 ancestor and turns off its user
 * input on ACTION_DOWN. On ACTION_MOVE it turns input back on only for a long drag that lies
 * almost exactly along the pager's axis. It restores input on UP or CANCEL. The child still
 * receives every event through the normal dispatch.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

class NestedScrollableHostNSV constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var touchStartX = 0f
    private var touchStartY = 0f
    private val dragLimit = 6

    private val parentSwipeRefreshLayout: SwipeRefreshLayout?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is SwipeRefreshLayout) {
                v = v.parent as? View
            }
            return v as? SwipeRefreshLayout
        }

    /**
     * Walks up the parent chain on every access and returns null when no ancestor of this type is
     * attached.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // With no pager ancestor, the view behaves as a plain FrameLayout.
        val parentViewPager = this.parentViewPager ?: return super.dispatchTouchEvent(ev)
        val orientation = parentViewPager.orientation

        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
            touchStartY = ev.y
        }
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN)
            parentViewPager.isUserInputEnabled = false;

        if (ev != null && ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - touchStartX
            val dy = ev.y - touchStartY
            val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // With no adapter, lastItem is 0, so the only page counts as both the first and the
            // last.
            val currentItem = parentViewPager?.currentItem?:0
            val lastItem = (parentViewPager?.adapter?.itemCount?:1) - 1
            // ignore the scrollable when drag to right
            if (currentItem == 0 && isHorizontal && dx >= 0) {
                parentViewPager.isUserInputEnabled = false;
                return super.dispatchTouchEvent(ev)
            }

            // ignore the scrollable when drag to left
            if (currentItem == lastItem && isHorizontal && dx <= 0) {
                parentViewPager.isUserInputEnabled = false;
                return super.dispatchTouchEvent(ev)
            }

            val scaledDx: Float = abs(dx)
            val scaledDy: Float = abs(dy)
            // A drag of under one pixel on either axis keeps the pager disabled.
            if (scaledDx < 1 || scaledDy < 1) {
                parentViewPager.isUserInputEnabled = false;
                return super.dispatchTouchEvent(ev)
            }

            // Weights the pager's axis by 0.2 and the cross axis by 1. For a horizontal pager the
            // ratio test below becomes 0.2|dx| > 10|dy|, that is |dx| > 50|dy|. Example: dx 100
            // and dy 1 give 20 against 10, so the pager gets input if 20 also exceeds touchSlop.
            val oriDeciDx = scaledDx * (if (isHorizontal) 0.2f else 1f)
            val oriDeciDy = scaledDy * (if (isHorizontal) 1f else 0.2f)

            val isVerticalOrHorizontal = oriDeciDx > touchSlop || oriDeciDy > touchSlop
            val isParentHorizontal = if (isHorizontal) oriDeciDx > oriDeciDy * 10 else oriDeciDy > oriDeciDx * 10

            if (isVerticalOrHorizontal && isParentHorizontal) {
                parentViewPager.isUserInputEnabled = true;
            } else {
                parentViewPager.isUserInputEnabled = false;
            }
        }
        // Turns input back on when the gesture ends, so the pager is not left locked for the next
        // touch.
        if (ev != null && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL))
            parentViewPager.isUserInputEnabled = true
        return super.dispatchTouchEvent(ev)
    }
}
