/*
 * Holds tab descriptions for a pager and works out per-tab colors and offsets while the pager
 * scrolls between two tabs. Tabs are looked up by their index in the tabs list, while enabled
 * flags are keyed by tabId. A tab with no flag counts as enabled, and a disabled tab uses its
 * scroll colors instead of its normal ones. clear empties every collection.
 */
package app.tabs.state

import app.Colors
import app.util.ColorUtils

class TabPagerState {
    private val tabRanges = LinkedHashMap<String, Pair<Int, Int>>()
    private val tabEnabled = LinkedHashMap<String, Boolean>()
    private val tabs = arrayListOf<TabItem>()

    fun addTab(
        position: Int,
        tabId: String,
        bgColor: Int,
        textColor: Int,
        scrollBgColor: Int,
        scrollTextColor: Int
    ) {
        tabs.add(
           TabItem(
               position,
               tabId,
               bgColor,
               textColor,
               scrollBgColor,
               scrollTextColor
           )
        )
    }
    fun setTabRange(tabId: String, from:Int, to:Int) {
        this.tabRanges.put(tabId,from to to)
    }
    fun setTabEnabled(tabId:String, enabled:Boolean) {
        this.tabEnabled.put(tabId,enabled)
    }

    data class TabItem(
        val position: Int,
        val tabId: String,
        val bgColor: Int,
        val textColor: Int,
        val scrollBgColor: Int,
        val scrollTextColor: Int
    ) {
        override fun toString(): String {
            return "ScomicsTabPager2State(position=" + position + ", tabId=" + tabId + ", bgColor=" + bgColor +
                ", textColor=" + textColor + ", scrollBgColor=" + scrollBgColor + ", scrollTextColor=" +
                scrollTextColor + ")"
        }
    }

    /**
     * Returns two values from mapFraction, each between 15 and 21 for an offset in 0..1. The same
     * position and selected, or different positions and not selected, give (1 - offset, offset);
     * the other two cases swap them. For example, offset 0.25 on the same selected position gives
     * 15 + 6 * 0.75 = 19.5 and 15 + 6 * 0.25 = 16.5.
     */
    fun computeOffsets(
        position: Int,
        nextPosition: Int,
        offset: Float,
        isSelected: Boolean
    ): Pair<Float, Float> {
        return when {

            position == nextPosition && isSelected == true -> mapFraction(1 - offset) to mapFraction(
                offset
            )

            position == nextPosition && isSelected == false -> mapFraction(offset) to mapFraction(
                1 - offset
            )

            position != nextPosition && isSelected == true -> mapFraction(offset) to mapFraction(
                1 - offset
            )

            else -> mapFraction(1 - offset) to mapFraction(offset)
        }
    }


    fun getTabIndicatorColor(position: Int, selectedPosition: Int): Int? {
        // Only a selected-tab text color of -1, opaque white in ARGB, selects
        // tabIndicatorOnWhiteText; any other value gives tabTextLight. selectedPosition must be a
        // valid index into tabs.
        val textColor = tabs[selectedPosition].textColor
        return if (textColor != 0xFF000000.toInt() && textColor == -1) Colors.tabIndicatorOnWhiteText else Colors.tabTextLight

    }

    fun getTabs(): List<TabItem> {
        // Returns the live list, so later addTab or clear calls are visible to the caller.
        return tabs
    }


    fun blendTabColor(
        from: Int,
        to: Int,
        offset: Float,
        isSelected: Boolean
    ): Int {

        val fromTab = tabs[from]
        val toTab = tabs[to]
        val fromEnabled = tabEnabled.get(fromTab.tabId) ?: true
        val toEnabled = tabEnabled.get(toTab.tabId) ?: true

        val fromColor =
            if (fromEnabled) fromTab.bgColor else fromTab.scrollBgColor
        val toColor = if (toEnabled) toTab.bgColor else toTab.scrollBgColor
        // isSelected swaps which color is passed first to blendArgb, so the blend runs in the
        // opposite direction for the selected tab.
        return if (isSelected) {
            ColorUtils.blendArgb(toColor, fromColor, offset)
        } else {
            ColorUtils.blendArgb(fromColor, toColor, offset)
        }
    }

    fun getTabBgColor(from: Int): Int? {
        val fromTab = tabs[from]
        val fromEnabled = tabEnabled.get(fromTab.tabId) ?: true
        return if (fromEnabled) fromTab.bgColor else fromTab.scrollBgColor
    }

    fun getTabTextColor(from: Int): Int {
        val fromTab = tabs[from]
        val fromEnabled = tabEnabled.get(fromTab.tabId) ?: true
        return if (fromEnabled) fromTab.textColor else fromTab.scrollTextColor
    }

    fun blendTextColor(from: Int, to: Int, position: Float, isCurrentlySelected: Boolean): Int {
        val fromColor = getTabTextColor(from)
        val toColor = getTabTextColor(to)
        // Swaps direction the same way as blendTabColor, but uses blendRgb on the text colors from
        // getTabTextColor.
        return when (isCurrentlySelected) {
            true -> {
                ColorUtils.blendRgb(
                    toColor,
                    fromColor,
                    position
                )
            }

            false -> {

                ColorUtils.blendRgb(
                    fromColor,
                    toColor,
                    position
                )
            }
        }
    }

    // Maps a fraction onto the range 15..21.
    fun mapFraction(raw: Float) = 15 + (6 * raw)


    fun clear() {
        this.tabRanges.clear()
        this.tabEnabled.clear()
        this.tabs.clear()
    }

}
