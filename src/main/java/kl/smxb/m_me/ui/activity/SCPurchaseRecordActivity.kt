/*
 * Shows purchase records as swipeable tabs. A ViewPager2 is backed by PurchaseTabAdapter, and the
 * custom tab layout is kept in step with it by a SimpleTabSync plus a tab mediator. The mediator
 * calls back into onConfigureTab for each position, and the title comes from the adapter's
 * pageTypes. initViews must set the adapter before the mediator is attached, so tabs can be built
 * from its pages.
 */
package kl.smxb.m_me.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.activity.PortraitActivity
import app.core.resources.AppInitializer
import app.tabs.state.TabLayoutMediator as RoamTabLayoutMediator
import app.tabs.state.SimpleTabSync
import app.modules.me.LayoutIds
import app.modules.me.ViewIds
import app.purchase.adapter.PurchaseTabAdapter
import com.google.android.material.tabs.TabLayout
import kl.smxb.m_me.ui.SCInterceptTabLayout

class SCPurchaseRecordActivity : PortraitActivity() {
    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var tabLayout: SCInterceptTabLayout
    lateinit var mVp2: ViewPager2
    lateinit var gradientTabPager: SimpleTabSync
    lateinit var roamTabLayoutMediator: RoamTabLayoutMediator

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.activity_purchase_record)
        barColor.applyTo(this)
        initViews()
        setupWindow()
    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    fun setupWindow() {
    }

    fun initViews() {
        ivBack = findViewById(ViewIds.iv_back)
        tvTitle = findViewById(ViewIds.tv_title)
        tabLayout = findViewById(ViewIds.tab_layout)
        mVp2 = findViewById(ViewIds.vp2)
        // Set before the mediator is created and attached, so the adapter already exists when tabs
        // are built.
        mVp2.adapter = PurchaseTabAdapter(this)
        gradientTabPager = SimpleTabSync(tabLayout.rootView, tabLayout, mVp2, true)
        roamTabLayoutMediator = RoamTabLayoutMediator(tabLayout, mVp2, false, gradientTabPager) { tab, position ->
            this@SCPurchaseRecordActivity.onConfigureTab(tab, position)
        }
        // Attaching here builds the tabs at once and runs onConfigureTab for each position.
        roamTabLayoutMediator.attachNow()
        tvTitle.text = AppInitializer.getTranslatedString(60414)
        ivBack.setOnClickListener { view ->
            handleBackClick(view)
        }
    }

    private fun handleBackClick(view: View?) {
        superOnBackPressed()
    }

    /**
     * Maps a pager position to its page type: type 0 gets one title and type 1 another, and any
     * other type throws IndexOutOfBoundsException. Tab order therefore follows pageTypes, not the
     * position itself.
     */
    fun getTabTitle(index: Int): String {
        return when (PurchaseTabAdapter.pageTypes[index]) {
            0 -> AppInitializer.getTranslatedString(60334)
            1 -> AppInitializer.getTranslatedString(60335)
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getTabTitle(position)
    }

    override fun saveInstanceState(savedInstanceState: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }
}
