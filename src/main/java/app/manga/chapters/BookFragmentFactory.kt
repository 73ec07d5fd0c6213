package app.manga.chapters

import androidx.fragment.app.Fragment
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.m_manga.ui.fragments.SCMangaBanner3Fragment
import kl.smxb.m_manga.ui.fragments.SCMangaNormal3Fragment
import ui.adapter.TabPagerAdapter
import ui.state.TabItemState

/**
 * Creates the tab fragments of the pager: fragment type 0 is a banner tab,
 * type 1 a normal tab; any other type is rejected.
 */
class BookFragmentFactory(
    fragment: Fragment,
    baseItemId: Long
) : TabPagerAdapter(fragment, baseItemId) {
    /**
     * Each tab's tabId reaches its fragment before the fragment is returned (setTabId); the
     * normal tab pages that column.
     */
    override fun createTabFragment(data: TabItemState): BaseExtFragment {
        return when (data.typeFragment) {
            0 -> {
                val bannerFTagId = data.tabId
                return SCMangaBanner3Fragment().apply {
                    setTabId(bannerFTagId)
                }
            }
            1 -> {
                val tagId = data.tabId
                return SCMangaNormal3Fragment().apply {
                    setTabId(tagId)
                }
            }
            else -> throw IllegalStateException()
        }
    }
}
