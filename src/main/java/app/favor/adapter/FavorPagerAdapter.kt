/*
 * Supplies one favorites fragment per page. A page position is looked up in the shared type list
 * to get a type id, and that id picks the factory that creates the fragment.
 */
package app.favor.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.m_me.ui.fragment.favor.SCComicFavorFragment
import kl.smxb.m_me.ui.fragment.favor.SCVideoFavorFragment

class FavorPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

	companion object {
		/**
		 * Held in the companion, so every pager instance shares it; getFavorTypes fills it with 0
		 * and 1 on the first call and returns the same list after that.
		 */
		val favorTypeList: MutableList<Int> = ArrayList()

		fun getFavorTypes(): kotlin.collections.List<Int> {
			if (favorTypeList.isNotEmpty()) {
				return favorTypeList
			} else {
				favorTypeList.add(0)
				favorTypeList.add(1)
			}
			return favorTypeList
		}
	}

	private val pageFactories = mapOf<Int, () -> Fragment>(
		0 to ComicPageFactory,
		1 to VideoPageFactory
	)

	override fun createFragment(position: Int): Fragment {
		// Position 1 gives type 1, which maps to VideoPageFactory and so to a new
		// SCVideoFavorFragment.
		val client = getFavorTypes().get(position)

		// A type id with no factory throws IndexOutOfBoundsException, and so does a position past
		// the end of the type list, from get.
		return pageFactories.get(client)?.invoke() ?: throw IndexOutOfBoundsException()
	}

	override fun getItemCount(): Int {
		// The count is the number of factories, two, which matches the two ids that getFavorTypes
		// adds.
		return pageFactories.size
	}

	/**
	 * Returns a new fragment on every call, because FragmentStateAdapter calls createFragment
	 * again whenever it has to rebuild a page.
	 */
	private object ComicPageFactory : () -> Fragment {
		override fun invoke(): Fragment {
			return SCComicFavorFragment.newInstance()
		}
	}

	private object VideoPageFactory : () -> Fragment {
		override fun invoke(): Fragment {
			return SCVideoFavorFragment.newInstance()
		}
	}

}
