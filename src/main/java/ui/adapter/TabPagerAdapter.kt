/*
 * Supplies a ViewPager2 with one fragment per tab and keeps the created fragments keyed by item
 * id. setItems replaces items and sourceItems together. Item ids are baseItemId plus position, and
 * createFragment stores each new fragment under that id after giving it its tab id. clearItems
 * calls onExtCreated on each stored BaseExtFragment, then drops the fragments and the items.
 */
package ui.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.base.architecture.BaseExtFragment
import ui.state.SCTabPager2TabItemState

abstract class TabPagerAdapter(
    fragment: Fragment, val baseItemId: Long
) : FragmentStateAdapter(fragment) {
    val items: MutableList<SCTabPager2TabItemState> = mutableListOf()
    val sourceItems: MutableList<SCTabPager2TabItemState> = mutableListOf()
    val fragments: LongSparseArray<Fragment> =
        LongSparseArray()

    init {
        // instance is created but not kept
        LinkedHashMap<Any, Any>()
        // fails early when the fragment is not attached yet
        fragment.childFragmentManager
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: with baseItemId 100, position 2 gets id 102.
     */
    override fun getItemId(position: Int): Long = baseItemId + position.toLong()

    /**
     * Accepts any non-negative id below baseItemId plus itemCount; with baseItemId 100 and 3
     * items, ids 0 through 102 pass.
     */
    override fun containsItem(itemId: Long): Boolean =
        itemId >= 0 && itemId < baseItemId + itemCount

    override fun createFragment(position: Int): Fragment =
        createTabFragment(items[position]).apply {
            setTabId(items[position].tabId)
            getItemId(position).also { id ->
                fragments.put(id, this)
            }
        }

    open fun setItems(data: List<SCTabPager2TabItemState>) {
        fragments.clear()
        items.clear()
        sourceItems.clear()
        items.addAll(data)
        sourceItems.addAll(data)
    }

    fun clearItems() {
        fragments.apply {
            for (i in 0 until size()) {
                val fragment = valueAt(i)
                if (fragment is BaseExtFragment) {
                    fragment.onExtCreated()
                }
            }
            clear()
        }
        items.clear()
    }

    abstract fun createTabFragment(tabItem: SCTabPager2TabItemState): BaseExtFragment
}
