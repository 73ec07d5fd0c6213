/*
 * Supplies the ViewPager2 pages of the browse screen. A position is looked up in a shared list of
 * page ids, and that id picks a factory that builds a fresh fragment. The page count comes from
 * the factory map, so only ids that have a factory are shown.
 */
package app.ui.adapter.browse

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kl.smxb.m_me.ui.fragment.browse.SCComicBrowseRecordFragment
import kl.smxb.m_me.ui.fragment.browse.SCVideoBrowseRecordFragment

class BrowsePagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    companion object {
        private const val ID_COMIC = 0
        private const val ID_VIDEO = 1
        private const val ID_ALBUM = 2
        /**
         * The list lives in the companion, so every adapter instance reads the same one.
         * getPageIds hands it out as a mutable list, so a change made by any caller alters the
         * page order for all of them.
         */
        private val sSharedPageIds = mutableListOf<Int>()

        // The shared page order is filled on first use.
        fun getPageIds(): MutableList<Int> {
            if (sSharedPageIds.isNotEmpty()) {
                return sSharedPageIds
            }
            sSharedPageIds += ID_COMIC
            sSharedPageIds += ID_VIDEO
            sSharedPageIds += ID_ALBUM
            return sSharedPageIds
        }
    }

    private val pageFactories: Map<Int, () -> Fragment> = mapOf(
        ID_COMIC to ComicPageFactory,
        ID_VIDEO to VideoPageFactory,
    )

    override fun createFragment(position: Int): Fragment {
            val pageId = getPageIds()[position]
        val factory = pageFactories[pageId]
        // Example: position 1 gives ID_VIDEO and VideoPageFactory, which builds a new
        // SCVideoBrowseRecordFragment. An id without a factory throws.
        return factory?.invoke()?: throw IndexOutOfBoundsException()
    }

    /**
     * Number of items.
     */
    override fun getItemCount(): Int {
        return pageFactories.size
    }
    object ComicPageFactory : () -> BaseVp2Fragment {
        override fun invoke(): BaseVp2Fragment = SCComicBrowseRecordFragment()
    }

    object VideoPageFactory : () -> BaseVp2Fragment {
        override fun invoke(): BaseVp2Fragment = SCVideoBrowseRecordFragment()
    }
}
