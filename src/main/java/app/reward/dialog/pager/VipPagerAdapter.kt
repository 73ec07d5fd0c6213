/*
 * Gives ViewPager2 two pages. createFragment turns a position into a type through the shared
 * pageTypes list, then calls that type's factory, which builds a new fragment on every call. For
 * example, position 1 gives type 1 and a new UIDiamondFragment.
 */
package app.reward.dialog.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.m_new_view.wallet.revv.dialog.UIDiamondFragment
import kl.smxb.m_new_view.wallet.revv.dialog.UIVipFragment

class VipPagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    companion object {
        private val pageTypes = mutableListOf<Int>()

        /**
         * Fills the companion list once with 0 and 1. Later calls return the same list unchanged,
         * and all adapter instances share it.
         */
        fun initPageTypes(): MutableList<Int> {
            if (pageTypes.isNotEmpty()) return pageTypes
            pageTypes.add(0)
            pageTypes.add(1)
            return pageTypes
        }
    }

    //  建立片段定义
    private val fragmentFactories = mapOf<Int, () -> Fragment>(
        0 to VipFragmentFactory,
        1 to DiamondFragmentFactory
    )

    override fun getItemCount() = fragmentFactories.size

    override fun createFragment(position: Int): Fragment {
        val type = initPageTypes()[position]
        val expr = fragmentFactories[type]
        // A type with no factory throws IndexOutOfBoundsException. A position past the list's end
        // already fails at the list lookup.
        return expr?.invoke() ?: throw IndexOutOfBoundsException()
    }


    private object VipFragmentFactory : () -> BaseExtFragment {
        override fun invoke() = UIVipFragment()
    }

    private object DiamondFragmentFactory : () -> BaseExtFragment {
        override fun invoke() = UIDiamondFragment()
    }
}
