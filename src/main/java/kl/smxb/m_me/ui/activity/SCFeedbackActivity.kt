/*
 * Hosts a two-page feedback screen where a tab strip drives a ViewPager2. Each tab's title comes
 * from its entry in FeedbackTabs.getAvailableTabs(), and the selected tab is shown in bold. The
 * second tab's badge follows viewModel.isFeedbackEnabled(). That badge is re-evaluated when the
 * views are built, whenever feedbackResult emits true, and on every resume after the first.
 * onInitView must run before the resume hooks, since they touch mTabLayout. Other components can
 * subscribe to every touch event the activity receives.
 */
package kl.smxb.m_me.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.util.DpConverter
import app.util.TabUtils
import app.core.me.LayoutIds
import app.core.me.ViewIds
import app.feedback.adapter.FeedbackTabs
import app.me.viewmodel.FeedbackViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SCFeedbackActivity : PortraitActivity() {
    
    lateinit var mTabLayout: TabLayout
    lateinit var mViewPager2: ViewPager2
    lateinit var tvTitle: TextView
    lateinit var ivBack: ImageView
    
    val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    /**
     * Listeners are notified in the order they were added. Adding or removing a listener from
     * inside onDispatchTouch changes the list while it is being iterated and throws.
     */
    var touchListeners: MutableList<TouchListener> = ArrayList()

    // Touch event listener interface
    interface TouchListener {
        fun onDispatchTouch(event: MotionEvent): Boolean
    }

    fun addTouchListener(listener: TouchListener) {
        touchListeners.add(listener)
    }

    fun removeTouchListener(listener: TouchListener) {
        touchListeners.remove(listener)
    }

    override fun onPreCreate(savedInstanceState: Bundle) {
    }

    override fun onPostCreated(savedInstanceState: Bundle) {
    }

    /**
     * Each listener sees the event first, but none of them can consume it. The event always
     * continues to the superclass whatever the listeners return.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        for (listener in touchListeners) {
            listener.onDispatchTouch(ev!!)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.activityFeedback)
        // The bar colour is applied after setContentView, so the inflated layout exists when it is
        // styled.
        barColor.applyTo(this)
        initViews()
        bindListeners()
        observeViewModel()
    }

    fun initViews() {
        ivBack = findViewById(ViewIds.ivBack)
        tvTitle = findViewById(ViewIds.tvTitle)
        tvTitle.text = AppInitializer.getTranslatedString(60340)
        mTabLayout = findViewById(ViewIds.tabLayout)
        mViewPager2 = findViewById(ViewIds.viewPager)

        // Setup adapter
        val adapter = FeedbackTabs(this)
        // The adapter is attached before TabLayoutMediator.attach(), which needs an adapter to
        // build one tab per page.
        mViewPager2.adapter = adapter
        mViewPager2.isUserInputEnabled = false // Disable swipe, use tabs only

        // Setup tabs
        TabLayoutMediator(mTabLayout, mViewPager2, false) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()

        // The first tab starts out with bold text
        TabUtils.setTabTextStyle(mTabLayout.getTabAt(0)!!, Typeface.BOLD)

        // Show or remove the badge on the second tab
        if (viewModel.isFeedbackEnabled()) {
            // The badge is created when it does not exist yet, then styled.
            mTabLayout.getTabAt(1)?.orCreateBadge?.apply {
                // The same badge setup appears in three places, so any change to it has to be made
                // in all three. The safe call skips the badge when fewer than two tabs exist.
                horizontalOffset = DpConverter.dpToPx(this@SCFeedbackActivity, -8f)
                verticalOffset = DpConverter.dpToPx(this@SCFeedbackActivity, 4f)
                backgroundColor = 0xFFFF0000.toInt()
            }
        } else {
            mTabLayout.getTabAt(1)?.removeBadge()
        }
    }

    fun bindListeners() {
        ivBack.setOnClickListener {
            // Pressing back here uses the superclass back handling directly.
            superOnBackPressed()
        }

        // This listener is registered after the mediator has already selected tab 0. It therefore
        // misses that first selection, which is why initViews bolds tab 0 by hand.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Bold text for the selected tab
                TabUtils.setTabTextStyle(tab!!, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Normal text for the unselected tab
                TabUtils.setTabTextStyle(tab!!, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    fun observeViewModel() {
        viewModel.feedbackResult.observe(this) {
            // A false result leaves the badge as it is; only true re-evaluates it.
            if (it) {
                // Show or remove the badge on the second tab
                if (viewModel.isFeedbackEnabled()) {
                    mTabLayout.getTabAt(1)?.orCreateBadge?.apply {
                        horizontalOffset = DpConverter.dpToPx(this@SCFeedbackActivity, -8f)
                        verticalOffset = DpConverter.dpToPx(this@SCFeedbackActivity, 4f)
                        backgroundColor = 0xFFFF0000.toInt()
                    }
                } else {
                    mTabLayout.getTabAt(1)?.removeBadge()
                }
            }
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The fetch runs only on the first resume. Later resumes re-check the badge from the view
        // model's current state without fetching again.
        viewModel.fetchFeedbackResult()
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        
        // Show or remove the badge on the second tab
        if (viewModel.isFeedbackEnabled()) {
            mTabLayout.getTabAt(1)?.orCreateBadge?.apply {
                horizontalOffset = DpConverter.dpToPx(this@SCFeedbackActivity, -8f)
                verticalOffset = DpConverter.dpToPx(this@SCFeedbackActivity, 4f)
                backgroundColor = 0xFFFF0000.toInt()
            }
        } else {
            mTabLayout.getTabAt(1)?.removeBadge()
        }
    }

    fun getTabTitle(position: Int): String {
        val appInitializer = AppInitializer
        val tabs = FeedbackTabs.getAvailableTabs()
        // Position indexes the available-tabs list, and the title follows the id stored there, not
        // the position. For example, if the list were [1, 0], position 0 would get the id-1 title.
        // Any id other than 0 or 1 throws, and so does a position past the list's end.
        return when (tabs[position]) {
            0 -> appInitializer.getTranslatedString(60340)
            1 -> appInitializer.getTranslatedString(60322)
            else -> throw IndexOutOfBoundsException()
        }
    }
}
