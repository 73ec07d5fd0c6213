/*
 * Builds a tabbed screen of block lists. A ViewPager2 backed by BlockListPagerAdapter is paired
 * with an SCInterceptTabLayout through TabHelper and TabMediator. The mediator receives a callback
 * that labels each tab from getTabTitle. In onInitView, the views are looked up first and the
 * pager adapter is set. Only then are the helper and the mediator built from those views, and
 * attachNow is called last. The title and the back action are set at the end.
 */
package kl.smxb.m_me.ui.activity

import res.R
import pager.BlockListPagerAdapter
import block.BlockTypes
import app.core.common.res.StringTable
import app.base.BaseActivity
import app.tabs.state.SimpleTabSync as TabHelper
import app.tabs.state.TabLayoutMediator as TabMediator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kl.smxb.m_me.ui.SCInterceptTabLayout

class BlockListActivity : BaseActivity() {

    override fun onPreCreate(savedInstanceState: Bundle) {}
    override fun onPostCreated(savedInstanceState: Bundle) {}
    override fun isSwipeBackEnabled(): Boolean = true
    override fun needsFullscreen(): Boolean = false

    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var tabLayout: SCInterceptTabLayout? = null
    private var viewPager: ViewPager2? = null
    private var tabHelper: TabHelper? = null
    private var mediator: TabMediator? = null

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activityBlockList)
        ivBack = findViewById(R.id.ivBack)
        tvTitle = findViewById(R.id.tvTitle)
        tvSubtitle = findViewById(R.id.tvSubtitle)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
            pageHelper().attach(this)
        viewPager!!.adapter = BlockListPagerAdapter(this)
        val tabLayoutRoot = tabLayout!!.rootView
        // TabHelper gets the root view of the tab layout together with the tabs and the pager.
        // This relies on findViewById having found both, or the !! operators throw.
        tabHelper = TabHelper(tabLayoutRoot, tabLayout!!, viewPager!!, true)
        viewPager?.let { pager ->
            pager.setFadingEdgeLength(0)
            pager.setHorizontalFadingEdgeEnabled(false)
            // ViewPager2 keeps its pages in an inner RecyclerView at child 0. Setting
            // overScrollMode to 2 (View.OVER_SCROLL_NEVER) removes the edge glow when the user
            // swipes past the first or last page.
            if (pager.getChildAt(0) is RecyclerView) {
                pager.getChildAt(0).overScrollMode = 2
            }
        }

        // 初始化 Tab 与 ViewPager 的同步关系
        mediator = TabMediator(
            tabLayout!!,
            viewPager!!,
            false,
            tabHelper!!
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(
                getTabTitle(
                    position
                )
            )
        }
        mediator?.attachNow()
        ivBack?.setOnClickListener { v: View? -> this.goBack() }


        tvTitle?.text = StringTable.get(60425)
    }

    fun getTabTitle(position: Int): String {
        // The tab position is used as an index into BlockTypes.getTypeList(). Type 1 gets string
        // 60400, and every other type gets 60399. For a list of [1, 3], tab 0 gets 60400 and tab 1
        // gets 60399. A position outside the list throws IndexOutOfBoundsException.
        return when (BlockTypes.getTypeList()[position]) {
            1 -> StringTable.get(60400)
            else -> StringTable.get(60399)
        }
    }
}
