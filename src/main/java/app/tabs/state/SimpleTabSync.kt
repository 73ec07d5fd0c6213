/*
 * Keeps a tab strip and a pager in step, bolding the selected tab's label and un-bolding the one
 * it replaces. A selection made while the pager is idle smooth-scrolls the pager there and raises
 * pendingSelection until the pager rests on that page. Pages the pager settles on are mirrored
 * back into the tabs.
 */
package app.tabs.state

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class SimpleTabSync(
    container: View,
    tabLayout: TabLayout,
    pager2: ViewPager2,
    smoothScroll: Boolean
): TabPagerBinding(container, tabLayout, pager2) {

    private var scrollState = 0
    private var previousScrollState = -1
    /**
     * Raised by an idle-pager selection and cleared in onPageScrolled once offset 0 lands on
     * selectedPosition.
     */
    private var pendingSelection = false
    private var selectedPosition = 0

    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedPosition = tab!!.position
        setTabTextStyle(tab, Typeface.BOLD)
        // The two flags are together true exactly when the pager is idle, so a selection forwarded
        // from onPageSelected during a scroll does not move the pager again.
        val isSettling = (scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState == scrollState)
        val isDragging = (scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState != ViewPager2.SCROLL_STATE_IDLE)
        // Only push to pager if the tab was selected while the pager is idle (via click)
        if (isSettling || isDragging) {
            pendingSelection = true
            pager2.setCurrentItem(selectedPosition, true)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.let { setTabTextStyle(it, Typeface.NORMAL) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { /* no-op */ }

    private fun setTabTextStyle(tab: TabLayout.Tab, weight: Int) {
        // Rebuilds the label from its trimmed plain text with one span over the full length, so
        // the new weight replaces the previous one.
        val trimmedText = tab.text.toString().trim()
        val spannable = SpannableString(trimmedText)
        spannable.setSpan(StyleSpan(weight), 0, trimmedText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.text = spannable
    }

    // Track scroll state
    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }

    // Track active tabs, on direction changes
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // When settling finishes and offset returns 0, clear pending
        if (positionOffset == 0f) {
            if (selectedPosition == position) {
                pendingSelection = false
            }
            return
        }
        // If waiting due to click, ignore incoming scrolls
        if (pendingSelection) return
        val isSettling = (scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState == -1)
        val isDragging = (scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
    }

    // Used for manually dragging the pager for settling
    override fun onPageSelected(position: Int) {
        // Skips the already-selected tab, which ends the loop after onTabSelected moved the pager,
        // and skips positions past the last tab.
        if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
            tabLayout.selectTab(tabLayout.getTabAt(position), true)
        }
    }
}
