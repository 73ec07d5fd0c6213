/*
 * Builds the main screen's pages from a static menu-id table. Only ids that are both allowed and
 * mapped to a page become tabs, and every lookup recomputes that list. Positions and menu ids are
 * translated through getTabPositions, so tab code should work in menu ids rather than raw
 * positions.
 */
package app.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.m_manga.ui.SCManga3Fragment
import kl.smxb.m_me.ui.fragment.SCMeFragment
import kl.smxb.m_video.ui.SCVideoFragment

/**
 * The main screen's pages, one per menu id: 0 comics, 1 videos, 2 forum, 5 VIP zone, 999 Me.
 * The tabs carry the menu ids; [getTabPositions] maps them to pages.
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Example: 5 has no page here, so ids 0, 1, 2 and 999 give four pages.
     */
    override fun getItemCount(): Int = resolveVisibleTabs().size

    /**
     * getValue cannot miss, because resolveVisibleTabs keeps only ids with a page; each call
     * builds a new fragment.
     */
    override fun createFragment(position: Int): Fragment = pages.getValue(resolveVisibleTabs()[position]).invoke()

    /** Menu id to page position. */
    fun getTabPositions(): Map<Int, Int> =
        resolveVisibleTabs().withIndex().associate { it.value to it.index }

    /** Rebinds the page at [position] before it is shown. */
    fun refreshTab(position: Int) {
        notifyItemChanged(position)
    }

    companion object {
        /** The menu ids of the main screen, in tab order. */
        val allowedTabIds: List<Int> = listOf(0, 1, 2, 5, 999)

        /** The page of each menu id that has one in this build. */
        private val pages: Map<Int, () -> Fragment> = mapOf(
            0 to { SCManga3Fragment() },
            1 to { SCVideoFragment() },
            2 to { kl.smxb.forum.ui.fragment.SCForumFragment() },
            999 to { SCMeFragment() },
        )

        /** The menu ids shown, in tab order: those of [allowedTabIds] with a page. */
        fun resolveVisibleTabs(): List<Int> = allowedTabIds.filter { pages.containsKey(it) }
    }
}
