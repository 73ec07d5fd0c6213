/*
 * Supplies the search pager's three pages from a single list built along with the adapter, so both
 * the page count and the page at each position come from that list.
 */
package searchmodule

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalvitia.search.ui.fragment.BaseSearchFragment
import com.dalvitia.search.ui.fragment.video.VideoSearchFragment
import com.dalvitia.search.ui.fragment.zone.GardaRixSearchFragment

/**
 * The search page's tabs: position i searches content type i + 1. The build holds no page of its
 * own for the first tab (comics), so it is the plain search page; 1 is videos, 2 the VIP zone.
 */
class SearchPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Built once per adapter, and getFragments hands out these same instances, so a caller holds
     * the very page objects the pager shows.
     */
    private val fragments: List<Fragment> = listOf(BaseSearchFragment(), VideoSearchFragment(), GardaRixSearchFragment())

    fun getFragments(): List<Fragment> = fragments

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the prebuilt page for positions 0 to 2; any other position throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
