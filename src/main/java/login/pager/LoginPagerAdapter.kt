/*
 * Supplies the two ViewPager2 pages, login and signup, to a FragmentActivity. Page order comes
 * from an id list held in the companion and shared by every adapter. Each id maps to a Fragment
 * instance that is created once for each adapter.
 */
package login.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.services_login.newv.login.LoginFragment
import kl.smxb.services_login.newv.signup.SignupFragment

class LoginPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return getPageIds().size
    }

    override fun createFragment(position: Int): Fragment {
        val pageId = getPageIds()[position]
        // The position indexes the id list, so an out-of-range position throws from the list; an
        // id with no map entry throws IndexOutOfBoundsException.
        return fragments[pageId] ?: throw IndexOutOfBoundsException()

    }

    /**
     * Built when the adapter is constructed; createFragment hands out these same instances rather
     * than new ones.
     */
    private val fragments = mapOf<Int, Fragment>(
        100 to LoginFragment(),
        101 to SignupFragment()
    )

    companion object PageIds {
        private val pageIdList = mutableListOf<Int>()

        // Fills the shared page id list (100: login, 101: signup) on first use.
        fun getPageIds(): List<Int> {
            // Because the list lives in the companion, the non-empty check stops the ids from
            // being added again by later adapters.
            if (pageIdList.isNotEmpty()) {
                return pageIdList
            }
            pageIdList.add(100)
            pageIdList.add(101)
            return pageIdList
        }

    }
}
