/*
 * Gives a ViewPager2 its fragments by mapping page ids to factories. The only factory builds an
 * ItemBagFragment under id 0. createFragment reads the page id at the requested position from
 * pageIds, while the item count comes from the factory map.
 */
package app.store.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.services_wallet.xbackpack.ui.fragment.ItemBagFragment

/**
 * ClassName:  [ItemPagerAdapter]
 * Description: 道具背包页，只有一个 Bag 页面。
 */
class ItemPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    private val fragmentFactories = mapOf(
        0 to { ItemBagFragment() },
    )

    companion object {
        // Shared by every adapter instance, and seeded with 0 on first read when empty.
        private val pageIds = mutableListOf<Int>()

        fun getPageIdsOrDefault() = pageIds.apply {
            if (isEmpty()) add(0)
        }
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentFactories[getPageIdsOrDefault()[position]]?.invoke()
            ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount() = fragmentFactories.size
}
