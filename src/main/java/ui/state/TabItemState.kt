package ui.state

/** A tab of a main page's tab pager: SCTabPager2TabItemState under the name its callers import. */
typealias TabItemState = SCTabPager2TabItemState
