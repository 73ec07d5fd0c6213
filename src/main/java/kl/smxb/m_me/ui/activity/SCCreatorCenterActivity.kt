/*
 * Builds a tabbed creator-center screen from a ViewPager2 driven by CreatorPagerAdapter and a
 * TabLayout linked to it by TabLayoutMediator. initViews wires the back button and title and sets
 * the pager adapter, then attaches the mediator. The mediator calls configureTab for each page,
 * which inflates a custom tab view holding two title views with the same text. Only one of the two
 * titles is visible at a time. configureTab sets the starting state by position, and
 * TabSelectionListener swaps it as the selection changes.
 */
package kl.smxb.m_me.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.modules.me.R
import app.ui.popup.CreatorPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Hosts the creator-center view: a [TabLayout] paired with a [ViewPager2] backed by
 * [CreatorPagerAdapter].
 *
 * Each tab uses a custom view holding two title views; the selected tab shows the
 * first one and hides the second, unselected tabs do the opposite.
 * The back button finishes the activity.
 */
class SCCreatorCenterActivity : PortraitActivity() {

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var pagerAdapter: CreatorPagerAdapter? = null

    override fun onPreCreate(savedInstanceState: Bundle) {}

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_sc_creator_center)
        barColor.applyTo(this)
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.nbhhm).setOnClickListener { onBackClick(this, it) }
        findViewById<TextView>(R.id.tcsczemg).text =
            AppInitializer.getTranslatedString(60338)

        viewPager = findViewById(R.id.vp_content)
        tabLayout = findViewById(R.id.tl_tab)

        pagerAdapter = CreatorPagerAdapter(this)
        viewPager?.adapter = pagerAdapter

        tabLayout?.removeAllTabs()

        val tabCount = CreatorPagerAdapter.getPages().size
        for (i in 0..tabCount - 1) {
            val tab = tabLayout?.newTab()
            if (tab != null) {
                tabLayout?.addTab(tab)
            }
        }
        // attach() needs the pager adapter to be set already, which is why the adapter is assigned
        // first. It then builds one tab per adapter item and passes each tab and its position to
        // configureTab.
        TabLayoutMediator(
            tabLayout!!,
            viewPager!!,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                configureTab(this, tab, position)
            }
        ).attach()

        // Setting the fading-edge length to zero and turning off the horizontal fading edge
        // together stop the pager from drawing edge shading.
        viewPager?.setFadingEdgeLength(0)
        viewPager?.setHorizontalFadingEdgeEnabled(false)
        // The listener is added after attach, so it only handles later selection changes. The
        // first visible state comes from configureTab's position check.
        tabLayout!!.addOnTabSelectedListener(TabSelectionListener())
    }

    override fun onPostCreated(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = false

    /**
     * Swaps the visibility of the two title views when a tab gets selected or unselected.
     */
    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        /**
         * Both title views are looked up inside the tab's custom view. A tab whose customView is
         * null is left untouched through the null-checked calls.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val titleTv = tab?.customView?.findViewById<TextView>(R.id.tv_title)
            titleTv?.visibility = View.VISIBLE
            val titleTv2 = tab?.customView?.findViewById<TextView>(R.id.tv_title2)
            titleTv2?.visibility = View.INVISIBLE
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val titleTv = tab?.customView?.findViewById<TextView>(R.id.tv_title)
            titleTv?.visibility = View.INVISIBLE
            val titleTv2 = tab?.customView?.findViewById<TextView>(R.id.tv_title2)
            titleTv2?.visibility = View.VISIBLE
        }

        /**
         * Reselecting the current tab keeps the visibility set when it was first selected.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
            //NO OP
        }
    }

    companion object {
        private fun onBackClick(activity: SCCreatorCenterActivity, view: View) {
            activity.finish()
        }

        /**
         * Titles are indexed by position, so getTitles() needs at least as many entries as the
         * adapter has pages, or the lookup throws.
         */
        private fun configureTab(
            activity: SCCreatorCenterActivity,
            tab: TabLayout.Tab,
            position: Int
        ) {
            val tabView = LayoutInflater
                .from(activity)
                .inflate(R.layout.sc_item_tab_item, null, false)
            tab.setCustomView(tabView)

            val tv = tab.customView?.findViewById<TextView>(R.id.tv_title)
            val tv2 = tab.customView?.findViewById<TextView>(R.id.tv_title2)

            tv?.setText(CreatorPagerAdapter.getTitles()[position])
            tv2?.setText(CreatorPagerAdapter.getTitles()[position])

            // Position 0 starts with the first title shown, because it is the tab selected first.
            // Every other tab starts in the same state that onTabUnselected produces, with only
            // the second title shown.
            if (position == 0) {
                tv?.visibility = View.VISIBLE
                tv2?.visibility = View.INVISIBLE
            } else {
                tv?.visibility = View.INVISIBLE
                tv2?.visibility = View.VISIBLE
            }
        }
    }
}
