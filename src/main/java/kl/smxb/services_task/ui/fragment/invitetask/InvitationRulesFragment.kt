/*
 * Hosts a two-tab pager for invitation rules, with a back button that closes it. createExtView
 * reports entry to statsHolder, then bindViews sets a TaskPagerAdapter on the ViewPager2, links it
 * to the TabLayout, and gives each tab a custom view with two stacked labels whose visibility
 * TabSelectionListener swaps. Both the back button and isActive close the page by calling
 * FragmentTransactions.removeFragment and then statsHolder.onExit.
 */
package kl.smxb.services_task.ui.fragment.invitetask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.core.resources.AppInitializer
import app.core.FragmentTransactions
import app.ui.fragment.ActiveAware
import app.core.task.R
import app.task.pager.TaskPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kl.smxb.base.architecture.BaseExtFragment

/**
 * 邀请规则页面
 * [#] 🌐 多语言: AppInitializer.getTranslatedString() 获取翻译文本
 */
class InvitationRulesFragment : BaseExtFragment(), ActiveAware {

    lateinit var backButton: ImageView
    lateinit var titleText: TextView
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2

    override fun getLayoutId(): Int {
        return R.layout.fragment_invitation_rules
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = createRootView(inflater, container, savedInstanceState)
        // onEnter runs on every view creation, before the views are bound; the back button and
        // isActive pair it with onExit.
        statsHolder.onEnter(requireActivity())
        bindViews(rootView)
        return rootView
    }

    override fun isActive(): Boolean {
        // Removes the fragment and records the exit before returning true, in the same order as
        // the back button.
        FragmentTransactions.removeFragment(requireActivity(), this)
        statsHolder.onExit(requireActivity())
        return true
    }

    // [#] 🧱 架构: 绑定视图并设置标签页
    fun bindViews(rootView: View) {
        backButton = rootView.findViewById(R.id.nbhhm)
        titleText = rootView.findViewById(R.id.tcsczemg)
        tabLayout = rootView.findViewById(R.id.tzxyoooebhhbey)
        viewPager = rootView.findViewById(R.id.loshl)
        // The adapter has to be set before attach(), because TabLayoutMediator throws
        // IllegalStateException when the ViewPager2 has no adapter.
        viewPager.adapter = TaskPagerAdapter(this)
        // autoRefresh is false, so the tabs are built once in attach() and are not rebuilt when
        // the adapter reports data changes.
        TabLayoutMediator(tabLayout, viewPager, false) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }.attach()
        titleText.text = AppInitializer.getTranslatedString(60474)
        backButton.setOnClickListener {
            FragmentTransactions.removeFragment(requireActivity(), this)
            statsHolder.onExit(requireActivity())
        }
        // Added after attach(), so it misses the selection made while the tabs are filled in;
        // configureTab sets the starting label visibility instead.
        tabLayout.addOnTabSelectedListener(TabSelectionListener())
    }

    // 配置标签页自定义布局，设置标签文本和默认选中状态
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val inflater = LayoutInflater.from(requireActivity())
        val customView = inflater.inflate(R.layout.layout_invitation_tab, null, false)
        tab.setCustomView(customView)
        val textTab = tab.customView?.findViewById<TextView>(R.id.tv_tab_primary)
        val textTabSelected = tab.customView?.findViewById<TextView>(R.id.tv_tab_secondary)
        textTab?.text = getTabTitle(position)
        textTabSelected?.text = getTabTitle(position)
        // Tab 0 starts with the selected look (tv_tab_primary visible); position 1, for example,
        // starts with only tv_tab_secondary showing.
        if (position == 0) {
            textTab?.visibility = View.VISIBLE
            textTabSelected?.visibility = View.INVISIBLE
        } else {
            textTab?.visibility = View.INVISIBLE
            textTabSelected?.visibility = View.VISIBLE
        }
    }

    // 根据 TaskPagerAdapter 的 pageId 获取标签页标题
    fun getTabTitle(position: Int): String {
        // A position past the end of the page-ID list throws from the indexing, and a page ID
        // other than 0 or 1 throws IndexOutOfBoundsException; page 0 reuses key 60474, the header
        // title's string.
        val pageId = TaskPagerAdapter.getDefaultPageIds()[position]
        return when (pageId) {
            0 -> AppInitializer.getTranslatedString(60474)
            1 -> AppInitializer.getTranslatedString(60482)
            else -> throw IndexOutOfBoundsException()
        }
    }

    // [#] 🏗️ 双标签视图联动: 监听标签选中事件，切换两个标签视图的可见性
    class TabSelectionListener : TabLayout.OnTabSelectedListener {
        /**
         * The class is nested, not inner, so it holds no fragment reference. Selecting a tab shows
         * tv_tab_primary and hides tv_tab_secondary, and unselecting reverses that, so each tab
         * keeps one label visible.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val textTab = tab?.customView?.findViewById<TextView>(R.id.tv_tab_primary)
            textTab?.visibility = View.VISIBLE
            val textTabSelected = tab?.customView?.findViewById<TextView>(R.id.tv_tab_secondary)
            textTabSelected?.visibility = View.INVISIBLE
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val textTab = tab?.customView?.findViewById<TextView>(R.id.tv_tab_primary)
            textTab?.visibility = View.INVISIBLE
            val textTabSelected = tab?.customView?.findViewById<TextView>(R.id.tv_tab_secondary)
            textTabSelected?.visibility = View.VISIBLE
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
