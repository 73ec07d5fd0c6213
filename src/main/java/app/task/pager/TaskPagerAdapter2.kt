/*
 * Supplies a ViewPager2 with one fragment per entry of tabTypes. It creates a new fragment each
 * time the pager asks for a position.
 */
package app.task.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.services_task.ui.fragment.CheckInFragment
import kl.smxb.services_task.ui.fragment.DailyFragment
import kl.smxb.services_task.ui.fragment.NewcomerFragment

/**
 * The task centre's tabs: a tab type (tabTypes) maps to its page; 0 check-in, 1 daily tasks,
 * 2 newcomer tasks.
 */
class TaskPagerAdapter2(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The position indexes tabTypes, and the tab type picks the fragment. A type outside 0 to 2
     * throws, so a new type needs a branch here as well as an entry in the list.
     */
    override fun createFragment(position: Int): Fragment = when (tabTypes[position]) {
        0 -> CheckInFragment()
        1 -> DailyFragment()
        2 -> NewcomerFragment()
        else -> throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int = tabTypes.size

    companion object {
        /**
         * The list's order is the tab order, and its size is the page count.
         */
        val tabTypes = listOf(0, 1, 2)
    }
}
