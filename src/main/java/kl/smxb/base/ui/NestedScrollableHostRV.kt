/*
 * FrameLayout placed around a scrollable child, often a RecyclerView, inside a ViewPager2; it
 * switches the pager's user input on and off so the child keeps gestures it can use.
 * onInterceptTouchEvent calls updateParentViewPagerInput. That method finds the nearest ViewPager2
 * ancestor and asks canScrollInDirection whether the child can move either way along the pager's
 * axis. On ACTION_DOWN it records the touch point and disables the pager. dispatchTouchEvent runs
 * its checks before the superclass calls the intercept step. It then re-enables the pager on a
 * move clearly along its axis and on ACTION_UP or ACTION_CANCEL, using downX and downY as shared
 * state.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHostRV(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    /**
     * getChildAt returns null for an empty layout, so this is null with no children.
     */
    private val child: View? get() = getChildAt(0).takeIf { childCount > 0 }

    private val childRecyclerView: RecyclerView?
        get() {
            // With several children the first RecyclerView among them is used; with one, it counts
            // only if that child is itself a RecyclerView; otherwise null.
            return if (childCount > 1) {
                (0 until childCount).map { getChildAt(it) }.firstOrNull { it is RecyclerView }
                        as? RecyclerView
            } else {
                getChildAt(0) as? RecyclerView
            }
        }

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the view tree to the nearest ViewPager2 ancestor, returning null when none
            // exists.
            var otherView: View? = parent as? View ?: return null
            while (otherView != null && otherView !is ViewPager2) {
                otherView = otherView.parent as? View
            }
            return otherView as? ViewPager2
        }

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }


    fun canScrollInDirection(pagerOrientation: Int, direction: Float): Boolean {
        // The sign is negated before the scroll query: direction -1f asks canScroll…(1) and 1f
        // asks canScroll…(-1); orientation 0 is horizontal and 1 vertical, as in ViewPager2.
        val sign = -sign(direction).toInt()
        val recyclerView = childRecyclerView

        // With a RecyclerView, a layout manager and a non-empty adapter, the result comes from the
        // RecyclerView along pagerOrientation and sign. An empty adapter gives false.
        return if (recyclerView != null && recyclerView.layoutManager != null) {
            val adapter = recyclerView.adapter
            if (adapter != null && adapter.itemCount > 0) {
                if (pagerOrientation == 0) recyclerView.canScrollHorizontally(sign) else recyclerView.canScrollVertically(sign)
            } else {
                false
            }
        } else {
            // 没有RecyclerView或其LayoutManager时，按方向判断子View能否滚动
            when (pagerOrientation) {
                0 -> child?.canScrollHorizontally(sign) ?: false
                1 -> child?.canScrollVertically(sign) ?: false
                else -> throw IllegalArgumentException()
            }
        }
    }

    fun updateParentViewPagerInput(event: MotionEvent) {
        val pagerOrientation = parentViewPager?.orientation ?: return

        val canScrollPrevious = canScrollInDirection(pagerOrientation, -1.0f)
        val canScrollNext = canScrollInDirection(pagerOrientation, 1.0f)

        // If the child cannot scroll either way, the pager gets input back and the touch point is
        // not recorded.
        if (!canScrollPrevious && !canScrollNext) {
            parentViewPager?.setUserInputEnabled(true)
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始触摸点，并禁用父级列表滚动。
                downX = event.x
                downY = event.y
                // The pager is disabled on every down the child could handle; dispatchTouchEvent
                // decides on the following moves whether to give it back.
                parentViewPager?.setUserInputEnabled(false)
            }

            MotionEvent.ACTION_MOVE -> {

            }
        }
    }

    // 监听所有子View分发事件，当滑动意图明显，打开/关闭父级列表滚动。
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(ev.x - downX)
                val deltaY = abs(ev.y - downY)
                // Only moves beyond the touch slop count. The pager is enabled only for a move
                // clearly along its orientation: for a horizontal pager dx=30 and dy=9 gives
                // 27 < 30, so it is enabled, while dy=10 gives 30, so it stays off.
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    val vertical = parentViewPager?.orientation == ViewPager2.ORIENTATION_VERTICAL
                    if (if (vertical) deltaX * 3 < deltaY else deltaY * 3 < deltaX) {
                        parentViewPager?.setUserInputEnabled(true)
                    } else {
                        parentViewPager?.setUserInputEnabled(false)
                    }
                }
            }
            // Up and cancel always re-enable the pager, so a disable never outlives the gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parentViewPager?.setUserInputEnabled(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    // 确认父ViewGroup对事件的拦截，不正确的拦截会影响到父级列表的滚动动作。
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        updateParentViewPagerInput(ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }
}
