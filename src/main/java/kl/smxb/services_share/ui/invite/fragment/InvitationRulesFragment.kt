/*
 * Hosts the invitation rules screen: a ViewPager2 backed by RulesPagerAdapter, linked to a
 * TabLayout whose tabs use a custom view holding two title texts. Both texts carry the same title,
 * and the selected state is shown by switching which one is visible, first when the mediator
 * builds the tabs and afterwards in a tab-selected listener. onCreateView calls the page helper's
 * onEnter, while both the back icon and system back close the fragment through FragmentNavigator
 * and then call onExit, so each exit route pairs with that enter.
 */
package kl.smxb.services_share.ui.invite.fragment

import adapter.RulesPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backpress.BackPressedHandler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kl.smxb.base.architecture.BaseExtFragment
import navigation.FragmentNavigator
import resources.R
import strings.StringTable

class InvitationRulesFragment : BaseExtFragment(), BackPressedHandler {
    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var tabLayout: TabLayout
    lateinit var vp2: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflateRootView(inflater, container, savedInstanceState)
        // This runs on every view creation, so a recreated view reports another enter.
        getPageHelper().onEnter(requireActivity())

        bindViews(rootView)

        return rootView
    }

    private fun bindViews(rootView: View) {
        ivBack = rootView.findViewById(R.id.iv_invitation_rules_back)
        tvTitle = rootView.findViewById(R.id.tv_invite_title)
        tabLayout = rootView.findViewById(R.id.tabLayout)
        vp2 = rootView.findViewById(R.id.vp2_invitation_rules)

        // 初始化适配器
        vp2.adapter = RulesPagerAdapter(this)
        // 设置页面标题文本
        tvTitle.text = StringTable.get(60581)
        // 关联TabLayout和ViewPager2
        TabLayoutMediator(
            tabLayout, vp2, false
        ) { tab, position ->
            tab.setCustomView(
                LayoutInflater.from(requireActivity())
                    .inflate(R.layout.layout_tab_item_invitation_rules, null, false)
            )
            // customView was set just above, so these lookups find the freshly inflated title
            // views, and the safe calls only satisfy the nullable type. The mediator is built with
            // autoRefresh false, so this block runs when attach populates the tabs, not again on
            // later adapter data changes.
            val tv1 = tab.customView?.findViewById<TextView>(R.id.tv_rules_title1)
            val tv2 = tab.customView?.findViewById<TextView>(R.id.tv_rules_title2)
            tv1?.text = this.getTabTitle(position)
            tv2?.text = this.getTabTitle(position)
            // The initial state assumes tab 0 is selected after attach: with two pages, tab 0
            // shows tv1 and tab 1 shows tv2, and later changes come from the listener below.
            if (position == 0) {
                tv1?.visibility = View.VISIBLE
                tv2?.visibility = View.INVISIBLE
            } else {
                tv1?.visibility = View.INVISIBLE
                tv2?.visibility = View.VISIBLE
            }
        }.attach()
        // 设置返回按钮点击事件
        ivBack.setOnClickListener { view ->
            FragmentNavigator.close(requireActivity(), this)
            // onExit comes after close, in the same order as onBackPressed.
            getPageHelper().onExit(requireActivity())
        }

        // The listener keeps the two-text swap in step with selection: the newly selected tab
        // shows tv1 and the one left shows tv2.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tv1 = tab?.customView?.findViewById<TextView>(R.id.tv_rules_title1)
                tv1?.visibility = View.VISIBLE
                val tv2 = tab?.customView?.findViewById<TextView>(R.id.tv_rules_title2)
                tv2?.visibility = View.INVISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tv1 = tab?.customView?.findViewById<TextView>(R.id.tv_rules_title1)
                tv1?.visibility = View.INVISIBLE
                val tv2 = tab?.customView?.findViewById<TextView>(R.id.tv_rules_title2)
                tv2?.visibility = View.VISIBLE
            }

            // Reselecting a tab leaves its visibility unchanged.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

    }

    /**
     * The position is mapped through RulesPagerAdapter.getPageTypes(). Page type 0 uses key 60581,
     * the same key as the screen title, and type 1 uses 60589. Any other type throws
     * IndexOutOfBoundsException, so adding a page type to the adapter needs a branch here.
     */
    private fun getTabTitle(position: Int): String {
        return when (RulesPagerAdapter.getPageTypes()[position]) {
            0 -> StringTable.get(60581)
            1 -> StringTable.get(60589)
            else -> throw IndexOutOfBoundsException()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_invitation_rules
    }

    /**
     * Performs the same close-then-onExit steps as the back icon and returns true once the
     * fragment has closed itself.
     */
    override fun onBackPressed(): Boolean {
        FragmentNavigator.close(requireActivity(), this)
        getPageHelper().onExit(requireActivity())
        return true
    }
}
