package kl.smxb.base.ui.fragment.main.adapters

/** A tab page's pager of tab fragments: ui.adapter.TabPagerAdapter under the name the tab pages import. */
typealias BaseScomicsTabPager2Adapter = ui.adapter.TabPagerAdapter
