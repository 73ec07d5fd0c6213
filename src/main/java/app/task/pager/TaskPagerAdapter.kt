/*
 * Supplies two ViewPager2 pages. Each position maps through a shared list of page ids to a
 * fragment factory: id 0 builds RulesChildFragment and id 1 builds CommonProblemFragment.
 */
package app.task.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.services_task.ui.fragment.invitetask.CommonProblemFragment
import kl.smxb.services_task.ui.fragment.invitetask.RulesChildFragment

class TaskPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragmentFactories:Map<Int, () -> BaseExtFragment> = mapOf(
        0 to ::RulesChildFragment,
        1 to ::CommonProblemFragment
        )


    override fun createFragment(position: Int): Fragment {
        // A position past the end of the id list throws from the list itself; an id with no
        // factory throws below.
        val pageId = getDefaultPageIds()[position]
        return fragmentFactories[pageId]?.invoke()
            ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        return fragmentFactories.size
    }
    companion object PageIdRegistry {
        private val pageIds = ArrayList<Int>()

        // 首次访问时填充默认页面 id
        fun getDefaultPageIds(): List<Int> {
            // ifEmpty fills the shared list on the first call and afterwards returns it unchanged,
            // for every adapter instance.
            return pageIds.ifEmpty {
                pageIds.add(0)
                pageIds.add(1)
                pageIds
            }
        }
    }
}
