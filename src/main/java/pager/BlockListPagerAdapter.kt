/*
 * Feeds a ViewPager2 one page per block type, and each page is a BlockListFragment built for the
 * type at that position.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import block.BlockListFragment
import block.BlockTypes

/**
 * The block list's pages: one per block type (BlockTypes.getTypeList()), each the list of that type.
 * The tree holds no page of its own for them, so each is the plain list page (BlockListFragment).
 */
class BlockListPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = BlockTypes.getTypeList().size

    /**
     * Positions index the same list that getItemCount sizes, so position 0 gets the first block
     * type.
     */
    override fun createFragment(position: Int): Fragment = BlockListFragment.newInstance(BlockTypes.getTypeList()[position])
}
