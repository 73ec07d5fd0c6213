/*
 * Maps each tab's typeFragment code to the fragment shown for that tab in the pager, and passes
 * the tab's id to the new fragment through setTabId before returning it.
 */
package app.gardarix.factory

import androidx.fragment.app.Fragment
import ui.adapter.TabPagerAdapter
import ui.state.TabItemState
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.m_gardarix.ui.fragments.VIPZVideoBannerFragment
import kl.smxb.m_gardarix.ui.fragments.VIPZVideoNormalFragment

class GardarixFragmentFactory(parent: Fragment, baseId: Long) : TabPagerAdapter(parent, baseId) {
    override fun createTabFragment(info: TabItemState): BaseExtFragment {
        // Only codes 0 and 1 are handled; any other code throws IllegalStateException, so each new
        // tab type needs its own branch here.
        return when(info.typeFragment) {
            0 -> VIPZVideoBannerFragment().apply { setTabId(info.tabId) }
            1 -> VIPZVideoNormalFragment().apply { setTabId(info.tabId) }
            else -> {
                throw IllegalStateException()
            }
        }
    }
}
