/*
 * A base ViewModel that keeps a list of tab states plus per-id position and visibility maps, and
 * forwards each change to an attached TabPagerState. loadTabs attaches the pager state and
 * registers every tab with it. The setters record values locally even when no pager state is
 * attached yet.
 */
package app.tabs.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.tabs.state.TabPagerState
import ui.state.SCTabPager2TabItemState as TabItemState

abstract class TabViewModel : ViewModel() {

    var useCase: TabPagerState? = null
    var tabPositions = mutableMapOf<String, Int>()
    val tabVisibility = mutableMapOf<String, Boolean>()
    var tabs = mutableListOf<TabItemState>()

    fun setTabPosition(tabId: String, itemIndex: Int, pageCount: Int) {
        tabPositions[tabId] = itemIndex
        useCase?.setTabRange(tabId, itemIndex, pageCount)
    }

    fun setTabVisible(tabId: String, isVisible: Boolean) {
        tabVisibility[tabId] = isVisible
        useCase?.setTabEnabled(tabId, isVisible)
    }

    /**
     * A missing id returns 0, the same as the first tab.
     */
    fun indexOfTab(tabId: String): Int {
        val rawCount = tabs.size
        for (ii in 0 until rawCount) {
            if (TextUtils.equals(tabs[ii].tabId, tabId)) {
                return ii
            }
        }
        return 0
    }

    /**
     * True when there are no tabs or when the first tab's atTopBGColor is 0.
     */
    fun hasNoValidTab(): Boolean {
        if (tabs.isEmpty()) {
            return true
        }
        val indexedTab = tabs[0]
        val indexedContainerColor = indexedTab.atTopBGColor
        if (indexedContainerColor == 0) {
            return true
        }
        return false
    }

    fun clearTabs() {
        if (tabs.isNotEmpty()) {
            tabs.clear()
            useCase?.clear()
        }
    }

    /**
     * clearTabs runs before the new useCase is assigned, so the previous pager state is the one
     * that gets cleared.
     */
    fun loadTabs(rawData: List<TabItemState>, useCase: TabPagerState) {
        clearTabs()
        tabs.addAll(rawData)
        this.useCase = useCase
        tabs.forEachIndexed { index, tabItemState ->
            useCase.addTab(
                position = index,
                tabId = tabItemState.tabId,
                bgColor = tabItemState.atTopBGColor,
                textColor = tabItemState.atTopTextColor,
                scrollBgColor = tabItemState.scrollBGColor,
                scrollTextColor = tabItemState.scrollTextColor
            )
        }
    }

}
