/*
 * Supplies a ViewPager2 with one fragment per banner: items starts as a copy of dataList, and
 * createFragment gets a new fragment from the subclass and binds it with its position and banner
 * state.
 */
package ui.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.base.ui.fragment.main.BaseBannerItemFragment
import ui.state.SCBannerItemState

abstract class BannerPagerAdapter(
    data: List<SCBannerItemState>, fragment: Fragment
) : FragmentStateAdapter(fragment) {
    val items: MutableList<SCBannerItemState> = mutableListOf()
    val dataList: List<SCBannerItemState> = data

    init {
        // instance is created but not kept
        LongSparseArray<Fragment>()
        items.addAll(dataList)
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment =
        createBannerFragment().apply {
            bindData(position, items[position])
        }

    /**
     * Empties only items, so itemCount drops to zero while dataList still holds the original
     * banners.
     */
    fun clearItems() {
        items.clear()
    }

    abstract fun createBannerFragment(): BaseBannerItemFragment
}
