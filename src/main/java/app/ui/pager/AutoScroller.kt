/*
 * Schedules a single animated page advance on a main-looper Handler, interval milliseconds after
 * restartFrom or resume is called. The task does not repost itself, so the caller keeps it going.
 * The caller also passes scroll states to onScrollStateChanged, which jumps from the first and
 * last pages to inner ones without animation. position holds the page the next tick moves from.
 */
package app.ui.pager

import android.os.Handler
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2

class AutoScroller(
    private val interval: Long,
    viewPager2: ViewPager2
) {
    // Moves to the next page on each tick.
    private val scrollTask = Runnable {
        val pager = viewPager ?: return@Runnable
        // With fewer than two pages there is nothing to scroll, so the tick returns and schedules
        // nothing.
        if ((pager.adapter?.itemCount ?: 0) < 2) {
            return@Runnable
        }
        if (!loop) {
            val itemCount = pager.adapter?.itemCount ?: -1
            if (itemCount == position) {
                position = 0
            } else {
                position++
            }
        } else {
            position++
        }
        viewPager?.setCurrentItem(position, true)
    }

    private var loop: Boolean = true
    private var enabled: Boolean = true
    private var position: Int = 1
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var viewPager: ViewPager2? = viewPager2

    // Once idle on an edge page, jumps to the matching inner page without animation.
    fun onScrollStateChanged(state: Int) {
        if (state != ViewPager2.SCROLL_STATE_IDLE) {
            return
        }
        val currentPosition = viewPager?.currentItem
        val adapter = viewPager?.adapter
        val itemCount = if (viewPager == null || adapter == null) 0 else adapter.itemCount
        if (itemCount < 2) {
            return
        }
        // For example, with 5 pages, coming to rest on page 0 jumps to page 3, and coming to rest
        // on page 4 jumps to page 1.
        if (currentPosition != null && currentPosition == 0) {
            viewPager?.setCurrentItem(itemCount - 2, false)
        } else if (currentPosition != null && currentPosition == itemCount - 1) {
            viewPager?.setCurrentItem(1, false)
        }
    }

    fun restartFrom(startPosition: Int) {
        position = startPosition
        if (enabled) {
            handler?.removeCallbacks(scrollTask)
            handler?.postDelayed(scrollTask, interval)
        }
    }

    fun pause() {
        enabled = false
        handler?.removeCallbacks(scrollTask)
    }

    fun resume() {
        enabled = true
        handler?.postDelayed(scrollTask, interval)
    }

    fun release() {
        // After this, restartFrom, pause and resume schedule nothing, because every handler call
        // is null-safe.
        handler = null
    }

    fun resetToStart() {
        if (loop) {
            viewPager?.setCurrentItem(1, false)
        }
    }
}
