/*
 * Backs a ViewPager2 with one fragment per tab id, building each page fresh from a factory when
 * the pager asks for it. Tab ids are filtered to those that have a factory. An id without a page,
 * such as 9999 here, never becomes a position, and the later tabs close up.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.m_new_view.main.revv.favor.FavorFragment
import kl.smxb.m_new_view.main.revv.manga.SCMangaNewVFragment
import kl.smxb.m_new_view.main.revv.video.SCVideoNewVFragment

/**
 * The member main screen's (Main2Activity) pages, one per tab id: 0 comics, 2 videos, 8888
 * favourites, 9999 and the optional 5 as their pages come. The tabs carry the ids; [indexMap]
 * maps them to pages.
 */
class TabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /** The page shown last through a tab. */
    var currentIndex = 0

    /** Tab id to page position. */
    val indexMap: Map<Int, Int>
        get() = tabConfig.allTabs.withIndex().associate { it.value to it.index }

    /**
     * The count is the filtered tab list, so every id that allTabs returns must have an entry in
     * pages.
     */
    override fun getItemCount(): Int = tabConfig.allTabs.size

    /**
     * getValue cannot miss here, because allTabs only keeps ids present in pages. Each call builds
     * a new fragment, as FragmentStateAdapter expects.
     */
    override fun createFragment(position: Int): Fragment = pages.getValue(tabConfig.allTabs[position]).invoke()

    /** The tab ids of the screen in order, and those that come and go with the account (5). */
    class TabConfig(private val tabIds: List<Int>, val optionalTabs: List<Int>) {
        /** The ids shown, in tab order: those with a page in this build. */
        val allTabs: List<Int>
            get() = tabIds.filter { pages.containsKey(it) }
    }

    companion object {
        /** The page of each tab id that has one in this build. */
        private val pages: Map<Int, () -> Fragment> = mapOf(
            0 to { SCMangaNewVFragment() },
            2 to { SCVideoNewVFragment() },
            8888 to { FavorFragment() },
        )

        /**
         * With these ids allTabs yields [0, 2, 8888], so indexMap gives {0=0, 2=1, 8888=2} and
         * recomputes it on every read. optionalTabs is kept apart and is never filtered into
         * allTabs.
         */
        val tabConfig = TabConfig(listOf(0, 2, 8888, 9999), listOf(5))
    }
}
