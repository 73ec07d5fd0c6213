/*
 * FrameLayout placed around a scrollable first child inside a ViewPager2 that steers touch
 * interception through requestDisallowInterceptTouchEvent rather than the pager's input flag.
 * onInterceptTouchEvent passes each event to handleParentIntercept. On ACTION_DOWN that method
 * blocks interception by ancestors. On a move past touchSlop it either releases the ancestors or
 * keeps them blocked, depending on the move's direction and whether the child can still scroll
 * that way. When the child cannot scroll either way along the pager's axis, nothing changes.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHostVP2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    private val child: View? get() = getChildAt(0).takeIf { childCount > 0 }

    private val parentViewPager: ViewPager2?
        get() {
            var otherView: View? = parent as? View ?: return null
            while (otherView != null && otherView !is ViewPager2) {
                otherView = otherView.parent as? View
            }
            return otherView as? ViewPager2
        }

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
    }


    fun canScrollInDirection(pagerOrientation: Int, direction: Float): Boolean {
        // As in the RV host, direction -1f queries canScroll…(1) and 1f queries canScroll…(-1);
        // any orientation other than 0 or 1 throws.
        val sign = -sign(direction).toInt()
        return when (pagerOrientation) {
            0 -> child?.canScrollHorizontally(sign) ?: false
            1 -> child?.canScrollVertically(sign) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleParentIntercept(event: MotionEvent) {
        val pagerOrientation = parentViewPager?.orientation ?: return
        val canScrollPrevious = canScrollInDirection(pagerOrientation, -1.0f)
        val canScrollNext = canScrollInDirection(pagerOrientation, 1.0f)
        // Returning here leaves interception as it was, so ancestors keep their default handling.
        if (!canScrollPrevious && !canScrollNext) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始触摸点
                downX = event.x
                downY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - downX
                val deltaY = event.y - downY
                val isHorizontalPager = pagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL
                // 计算加权滑动距离
                val weightedDeltaX = abs(deltaX) * if (isHorizontalPager) 0.5f else 1.0f
                // Movement along the pager's axis counts half, e.g. on a horizontal pager dx=40
                // and dy=15 give weighted values 20 and 15.
                val weightedDeltaY = abs(deltaY) * if (isHorizontalPager) 1.0f else 0.5f
                // 检查滑动是否超过触摸滑动阈值
                if (weightedDeltaX > touchSlop || weightedDeltaY > touchSlop) {
                    // 与ViewPager方向一致，允许ViewPager拦截，而不是此子项拦截
                    if (isHorizontalPager == (weightedDeltaY > weightedDeltaX)) {
                        // Reached when the weighted move is mostly across the pager's axis:
                        // weighted dy above dx on a horizontal pager, or weighted dx at least dy
                        // on a vertical one; ancestors may then intercept.
                        parent.requestDisallowInterceptTouchEvent(false)
                        return
                    }
                    // Otherwise the signed raw delta picks the side: dx=40 asks
                    // canScrollInDirection(0, 40f), i.e. canScrollHorizontally(-1), and the child
                    // keeps the gesture only if it can scroll that way.
                    if (canScrollInDirection(pagerOrientation, if (isHorizontalPager) deltaX else deltaY)) {
                        // 其余情况禁止父级拦截
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleParentIntercept(ev)
        return super.onInterceptTouchEvent(ev)
    }


}
