/*
 * Tab state; TabPagerAdapter builds one fragment per instance and hands it tabId.
 */
package ui.state

data class SCTabPager2TabItemState(
    val tabIndex: Int,
    val tabId: String,
    val tabTitle: String,
    val typeFragment: Int,
    val atTopBGColor: Int,
    val atTopTextColor: Int,
    val scrollBGColor: Int,
    val scrollTextColor: Int,
)
