/*
 * Supplies the purchase record pager with two pages. Each position maps to a page type, and each
 * page type maps to a tab factory that builds a fresh fragment.
 */
package app.purchase.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PurchaseTabAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    private val fragmentFactories = mapOf(
        0 to ComicTabFactory,
        1 to VideoTabFactory
    )

    override fun getItemCount(): Int = fragmentFactories.size

    override fun createFragment(position: Int): Fragment {
        // Position 0 gives the comic tab and position 1 the video tab. An unmapped type throws
        // IndexOutOfBoundsException, and so does a position past the end of pageTypes, via
        // List.get.
        return fragmentFactories[pageTypes[position]]?.invoke()
            ?: throw IndexOutOfBoundsException()
    }

    companion object TabCompanion {
        /**
         * This list is shared by every adapter instance, because it lives in the companion object.
         */
        private val pageTypeCache: MutableList<Int> = mutableListOf()

        // Filled on first access with the comic (0) and video (1) tabs
        val pageTypes: List<Int>
            get() {
                if (pageTypeCache.isNotEmpty()) {
                    return pageTypeCache
                }
                pageTypeCache.add(0)
                pageTypeCache.add(1)
                return pageTypeCache
            }
    }

}
