/*
 * Keeps a tab strip and a pager in step while resizing and recoloring tab labels with values that
 * useCase supplies. A selection made while the pager is idle enlarges that label, recolors all
 * labels and the background, and moves the pager. Otherwise, pager offsets blend sizes and colors
 * between adjacent pages. The scroll-state fields decide which path runs, and ignoreScroll mutes
 * the offset animation during a tap-started scroll.
 */
package app.tabs.state

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.R
import com.google.android.material.tabs.TabLayout

class CategoryTabSync(
    labelsParent: View,
    tabLayout: TabLayout,
    pager2: ViewPager2,
    smoothScroll: Boolean,
    onTabCategoryIconNeedChange: (Int) -> Unit,
    val useCase: TabPagerState
): TabPagerBinding(labelsParent, tabLayout, pager2) {

    private var scrollState = 0
    /**
     * Stays -1 until the first scroll-state change arrives, and onPageScrolled treats that value
     * as a still-idle pager.
     */
    private var previousScrollState = -1
    private var smoothScroll: Boolean = false
    private var ignoreScroll = false
    private var selectedPosition = 0
    private var basePosition = 0
    /**
     * Holds the last offset in thousandths of a page and is reset to 0 whenever a page comes to
     * rest.
     */
    private var lastOffsetMillis = 0
    private var initialSelection = true

    var onCategoryIconChange: (Int) -> Unit = {}

    init { this.smoothScroll = smoothScroll; this.onCategoryIconChange = onTabCategoryIconNeedChange }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedPosition = tab!!.position
        // The two flags are together true exactly when the pager is idle. A selection forwarded by
        // a moving pager through onPageSelected therefore only records basePosition and returns.
        val isSettling = scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState == scrollState
        val isDragging = scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState != ViewPager2.SCROLL_STATE_IDLE
        val textColor = useCase.getTabTextColor(selectedPosition)

        tabLayout.setSelectedTabIndicatorColor(textColor)
        if (!(isSettling || isDragging)) { basePosition = selectedPosition; return }
        tab.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextSize(21f)
        setAllLabelColors(textColor)

        // Every selection after the first sets ignoreScroll, so the programmatic scroll started
        // below does not replay the offset animation. onPageScrolled clears the flag once offset 0
        // lands on selectedPosition.
        if (initialSelection) initialSelection = false else ignoreScroll = true
        updateCategoryIcon(basePosition, selectedPosition)
        pager2.setCurrentItem(selectedPosition, smoothScroll)
        val bgColor = useCase.getTabBgColor(selectedPosition)
        if (bgColor == null) container.setBackgroundColor(Color.TRANSPARENT) else container.setBackgroundColor(bgColor)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab ?: return
        tab.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextSize(15f)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { /* no-op */ }

    // Track scroll state
    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positionOffset == 0f) {
            // Only reaching the selected page ends the ignore window.
            if (selectedPosition == position) ignoreScroll = false
            basePosition = position
            lastOffsetMillis = 0
            return
        }
        if (ignoreScroll) return
        val isSettling = scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState == -1
        val isDragging = scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState == ViewPager2.SCROLL_STATE_IDLE
        if (isSettling || isDragging) return

        // With a last value of 250, offset 0.30 gives 300 and delta 50, a forward step. Offset
        // 0.24 gives delta -10, a reverse step. Changes of one thousandth or less are dropped.
        val tabsPixel = (positionOffset * 1000f).toInt()
        val delta = tabsPixel - lastOffsetMillis
        if (delta > 1) {
            lastOffsetMillis = tabsPixel
            animateTabTransition(basePosition, position, false, positionOffset)
        } else if (delta < -1) {
            lastOffsetMillis = tabsPixel
            animateTabTransition(basePosition, position, true, positionOffset)
        }
    }

    // Used for manually dragging the pager for settling
    override fun onPageSelected(position: Int) {
        // Mirrors a page change into the tabs, skipping a position that is already selected or out
        // of range. That skip ends the loop when onTabSelected itself moved the pager.
        if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
            tabLayout.selectTab(tabLayout.getTabAt(position), true)
        }
    }

    // Helper: set all tab labels to the same color
    private fun setAllLabelColors(color: Int) {
        val tabCount = tabLayout.tabCount
        for (i in 0..tabCount) {
            tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(color)
        }
    }

    private fun updateCategoryIcon(fromPosition: Int, toPosition: Int) {
        val color = useCase.getTabIndicatorColor(fromPosition, toPosition)
        // Only reports non-null colors that differ from the last reported one, so repeated scroll
        // frames fire onCategoryIconChange at most once per change.
        if (color != null && color != lastColor) {
            lastColor = color
            onCategoryIconChange(color)
        }
    }

    private var lastColor = -1

    private fun animateTabTransition(target1: Int, target2: Int, reverse: Boolean, offset: Float) {
        // Orders the adjacent pages by direction. Base 2 with position 2 gives 2 to 3 forward and
        // 3 to 2 in reverse, and base 3 with position 2 gives the same pairs.
        val (from, to) = when {
            target1 == target2 && reverse -> target1 + 1 to target1
            target1 == target2 && !reverse -> target1 to target1 + 1
            target1 != target2 && reverse -> if (target1 > target2) target1 to target2 else target2 to target1
            target1 != target2 && !reverse -> if (target1 > target2) target2 to target1 else target1 to target2
            else -> target1 to target2
        }


        // Animate Tab Background Color
        val bgColor = useCase.getTabBgColor(to)
        val bgDrawable = container.background
        // True exactly when the target tab has a background color or the container already has a
        // background. When neither holds, the background is left untouched.
        if ((bgColor != null || bgDrawable != null) &&
            (bgColor == null && bgDrawable != null ||
                    bgColor != null && bgDrawable != null ||
                    bgColor != null && bgDrawable == null)) {
            val blendColor = useCase.blendTabColor(from, to, offset, reverse)
            container.setBackgroundColor(blendColor)
        }

        // Prepare Tab Text Color & Sizing
        val color = useCase.blendTextColor(from, to, offset, reverse)
        val (fromTextSize, toTextSize) = useCase.computeOffsets(from, to, offset, reverse)

        // Animate Tab Text Size
        tabLayout.getTabAt(from)?.let { tabFrom ->
            tabFrom.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextSize(fromTextSize)
        }
        tabLayout.getTabAt(to)?.let { tabTo ->
            tabTo.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextSize(toTextSize)
        }


        // Animate labels
        setAllLabelColors(color)
        // Update category icon
        updateCategoryIcon(from, to)
    }
}
