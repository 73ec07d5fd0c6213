/*
 * Turns scroll callbacks into an offset between two adjacent pages and resets pages skipped by a
 * fast scroll.
 */
package app.dots

abstract class PageChangeHelper {

    private var currentPage = -1
    private var nextPage = -1

    abstract fun getPageCount(): Int

    fun onPageScrolled(scrollIdx: Int, scrollPixels: Float) {
        var idx = scrollIdx + scrollPixels
        val maxIndex = (getPageCount() - 1).toFloat()
        // At the last page the index is nudged down: with 3 pages, idx 2.0 becomes 1.9999, giving
        // pages 1 and 2 at an offset near 1.
        if (idx == maxIndex) idx -= 0.0001f

        val intIndex = idx.toInt()
        val next = intIndex + 1
        // With one page, next is 1, which exceeds maxIndex 0, so nothing is reported.
        if (next > maxIndex || intIndex < 0) return

        onOffsetChanged(intIndex, next, idx % 1)

        if (currentPage != -1) {
            // Pages passed over since the previous call are reset.
            if (intIndex > currentPage) for (i in currentPage until intIndex) resetPage(i)
            if (next < nextPage) {
                resetPage(nextPage)
                for (i in next + 1..nextPage) resetPage(i)
            }
        }

        currentPage = intIndex
        nextPage = next
    }

    abstract fun onOffsetChanged(oldIndex: Int, newIndex: Int, offset: Float)
    abstract fun resetPage(toBeReset: Int)
}
