/*
 * Builds each tab page from its TabItemState: typeFragment picks the fragment class, and the tab's
 * id is handed to the new fragment.
 */
package app.video.adapters

import androidx.fragment.app.Fragment
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.m_video.ui.fragments.SCVideoBannerFragment
import kl.smxb.m_video.ui.fragments.SCVideoNormalFragment
import ui.adapter.TabPagerAdapter
import ui.state.TabItemState

/** The video tab's pages: the feed for a type-0 tab, a column's grid for a type-1 tab. */
class BannerFragmentFactory(parent: Fragment, baseId: Long) : TabPagerAdapter(parent, baseId) {
    override fun createTabFragment(info: TabItemState): BaseExtFragment {
        // Only types 0 and 1 are handled; any other typeFragment throws IllegalStateException when
        // that page is created.
        return when (info.typeFragment) {
            0 -> SCVideoBannerFragment().apply { setTabId(info.tabId) }
            1 -> SCVideoNormalFragment().apply { setTabId(info.tabId) }
            else -> throw IllegalStateException()
        }
    }
}
