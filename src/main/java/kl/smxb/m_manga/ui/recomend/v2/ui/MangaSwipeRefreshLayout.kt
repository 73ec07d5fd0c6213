/*
 * Extends the library pull-to-refresh container so refresh can be switched off at runtime, and so
 * a move is only passed to the parent's drag logic once it has travelled far on both axes. The
 * flag set through setAllow2Refresh controls both touch interception and nested-scroll handling.
 * The down position stored in onInterceptTouchEvent is the origin for every later move check.
 */
package kl.smxb.m_manga.ui.recomend.v2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.abs

class MangaSwipeRefreshLayout(context:Context, attrs:AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    private var startX = 0f
    private var startY = 0f
    private var isAllow2Refresh: Boolean = true
    private var touchSlop: Int = 0

    fun setAllow2Refresh(allow: Boolean) {
        isAllow2Refresh = allow
    }

    init { touchSlop = ViewConfiguration.get(context).scaledTouchSlop }

    fun getIsAllow2Refresh(): Boolean {
        return isAllow2Refresh
    }

    override fun onInterceptTouchEvent(ev:MotionEvent?): Boolean {
        // Action 0 is ACTION_DOWN. The start point is stored even when refresh is disabled, so
        // moves after re-enabling still measure from the latest press.
        if (ev?.action == 0) {
            this.startX = ev.x
            this.startY = ev.y
            if (!isAllow2Refresh) {
                return false
            }
        } else {
            if (!isAllow2Refresh) {
                return false
            }
            // On move, only intercept once both offsets pass their thresholds
            if (ev?.action != 2) {
            } else if (abs(ev.x - startX) < touchSlop + 300 || abs(
                    ev.y - startY
                ) < touchSlop + 200
            ) {
                // A move is left to children unless the horizontal offset reaches touchSlop + 300
                // and the vertical offset reaches touchSlop + 200. With touchSlop 24, a move of
                // 400 right and 100 down returns false, because 100 < 224.
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes : Int): Boolean {
        if (!isAllow2Refresh) {
            // Declining the nested scroll keeps scrolling children from pulling the refresh
            // indicator. The returned value here is always false.
            return isAllow2Refresh
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }
}
