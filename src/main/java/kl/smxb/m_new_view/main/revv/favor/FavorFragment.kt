/*
 * Builds a favorites screen in which a tab strip sits above a swipeable pager whose pages come
 * from FavorPagerAdapter. createExtView gets the root view from the base class, and initViews then
 * finds the app bar, tabs and pager on it and wires the app bar's me button to MeRevvActivity. It
 * also links the tabs and the pager through a SimpleTabSync and a TabLayoutMediator. Each tab's
 * caption is resolved by getTabTitle from the adapter's favor type list. The mediator is attached
 * last, after the adapter and the sync helper it is given already exist.
 */
package kl.smxb.m_new_view.main.revv.favor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.core.resources.AppInitializer
import app.favor.adapter.FavorPagerAdapter
import app.main.DrawableIds2
import app.main.LayoutIds
import app.main.ViewIds
import app.tabs.state.SimpleTabSync
import app.tabs.state.TabLayoutMediator

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy

import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.SCMainAppBarView
import kl.smxb.m_me.ui.SCInterceptTabLayout
import kl.smxb.m_new_view.me.revv.activity.MeRevvActivity

class FavorFragment : BaseExtFragment() {
    private lateinit var tabLayout: SCInterceptTabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var gradientTabPager: SimpleTabSync
    private var appBar: SCMainAppBarView? = null
    /**
     * Assigned only inside initViews, so reading it before createExtView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roamTabLayoutMediator: TabLayoutMediator

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentFavor
    }

    override fun createExtView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val createdView: View = createRootView(inflater, group, bundle)
        // Must run before the view is returned, because every field lookup below depends on this
        // root.
        initViews(createdView)
        return createdView
    }

    private fun initViews(view: View?) {
        val rootView = view
        appBar = rootView?.findViewById<SCMainAppBarView>(ViewIds.appBar)
        tabLayout = SCInterceptTabLayout(requireContext())
        // The non-null assertion throws here if the layout has no ViewIds.tabLayout, while a
        // missing pager falls back to a new, unattached ViewPager2.
        tabLayout = rootView?.findViewById<SCInterceptTabLayout>(ViewIds.tabLayout)!!
        viewPager = rootView.findViewById<ViewPager2>(ViewIds.viewPager)
            ?: ViewPager2(requireContext())
        appBar?.setIvTextIcon(DrawableIds2.ivTextIcon)
        appBar?.setMeOnClickListener { meBtnView: View? ->
            MeRevvActivity.start(requireActivity())
        }
        viewPager.adapter =
            FavorPagerAdapter(requireActivity())
        gradientTabPager = SimpleTabSync(tabLayout.rootView, tabLayout, viewPager, true)
        viewPager.setFadingEdgeLength(0)
        viewPager.setHorizontalFadingEdgeEnabled(false)
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, and turning
        // overscroll off there removes the edge glow at the first and last page.
        if (viewPager.getChildAt(0) is RecyclerView) {
            viewPager.getChildAt(0)
                .setOverScrollMode(View.OVER_SCROLL_NEVER)
        }
        roamTabLayoutMediator =
            TabLayoutMediator(
                tabLayout,
                viewPager,
                false,
                gradientTabPager,
                TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                    val builtTitle = getTabTitle(position)
                    tab.setText(builtTitle)
                })
        roamTabLayoutMediator.attachNow()
    }

    private fun getTabTitle(position: Int): String {
        // The position indexes the adapter's type list, and the type found there picks the
        // caption: with types [0, 1], position 1 yields string 60335. An out-of-range position
        // fails on the index, and any type other than 0 or 1 throws.
        return when (FavorPagerAdapter.getFavorTypes()[position]) {
            0 -> AppInitializer.getTranslatedString(60334)
            1 -> AppInitializer.getTranslatedString(60335)
            else -> throw IndexOutOfBoundsException()
        }
    }
}
