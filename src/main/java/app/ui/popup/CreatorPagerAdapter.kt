/*
 * Backs a two-page ViewPager2. getPages gives the page keys in display order, createFragment
 * builds a new fragment for the key at a position, and getTitles gives the tab titles in the same
 * order.
 */
package app.ui.popup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.core.resources.AppInitializer
import kl.smxb.m_me.ui.creator.SCCommunityRulesFragment
import kl.smxb.m_me.ui.creator.SCContributeFragment

/** The creator centre's two pages: how to contribute, and the community rules. */
class CreatorPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = getPages().size

    /**
     * Any key other than PAGE_CONTRIBUTE builds the rules page, so the order of getPages alone
     * decides which page sits where.
     */
    override fun createFragment(position: Int): Fragment =
        if (getPages()[position] == PAGE_CONTRIBUTE) SCContributeFragment() else SCCommunityRulesFragment()

    companion object {
        private const val PAGE_CONTRIBUTE = 0
        private const val PAGE_RULES = 1

        fun getPages(): List<Int> = listOf(PAGE_CONTRIBUTE, PAGE_RULES)

        /** One title per page, from the string table (the numbers just before the contribute page's texts). */
        fun getTitles(): List<String> = listOf(AppInitializer.getTranslatedString(60382), AppInitializer.getTranslatedString(60383))
    }
}
