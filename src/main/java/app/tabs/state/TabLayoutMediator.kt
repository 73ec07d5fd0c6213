package app.tabs.state

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.resources.AppInitializer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Binds a TabLayout to a ViewPager2. It creates one tab per adapter item, configures each through
 * the strategy, and routes events to implDelegate. Attach through either asyncAttach or attachNow.
 */
class TabLayoutMediator(
    // The TabLayout to attach the tabs to.
    private var tabLayout: TabLayout,
    // The ViewPager2 to attach the tabs to.
    private var viewPager: ViewPager2,
    // Whether to observe the attached {@link RecyclerView.Adapter} for data set changes.
    private var observeAdapter: Boolean,
    // Unused; the shorter constructor passes true.
    autoAttach: Boolean,
    val implDelegate: TabPagerBinding,
    // The strategy used to attach {@link TabLayout.Tab}s to their corresponding item in the {@link
    // ViewPager2}'s {@link RecyclerView.Adapter}.
    val tabConfigurationStrategy: TabConfigurationStrategy
) {

    private var adapter: RecyclerView.Adapter<*>? = null
    private var attached = false
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    private val tabs = mutableListOf<TabLayout.Tab>()

    constructor(
        tabLayout: TabLayout,
        viewPager: ViewPager2,
        observeAdapter: Boolean,
        implDelegate: TabPagerBinding,
        tabConfigurationStrategy: TabConfigurationStrategy
    ) : this(tabLayout, viewPager, observeAdapter, true, implDelegate, tabConfigurationStrategy)

    /**
     * Attaches tabs to the TabLayout from the ViewPager2's adapter.
     *
     * @param coroutineScope A coroutine scope to use for launching coroutines.
     */
    fun asyncAttach(coroutineScope: CoroutineScope) {
        // Store a reference to the adapter for future changes.
        adapter = viewPager.adapter
        // Attaching requires the pager to already have an adapter.
        checkNotNull(adapter) { AppInitializer.getTranslatedString(30569) }
        // attachNow refuses to run once this is set.
        attached = true

        // Listeners are registered before tabs are added, so the selection made while adding
        // reaches the delegate.
        tabLayout.addOnTabSelectedListener(implDelegate)
        viewPager.registerOnPageChangeCallback(implDelegate)

        // Clear any existing tabs from the TabLayout.
        tabLayout.removeAllTabs()
        // Tab objects are created on the calling thread, and only onConfigureTab runs on
        // Dispatchers.Default, so the strategy must tolerate being called there.
        createTabs(tabs)

        // Use a coroutine to configure the tabs in the background.
        coroutineScope.launch {
            async(Dispatchers.Default) {
                configureTabs()
            }.run {
                // Tabs are added only after all are configured; this block runs on the dispatcher
                // of coroutineScope, not on Default.
                await()
                // Add the configured tabs to the TabLayout.
                attachTabs()

                // Set up an observer to listen for changes in the adapter's data.
                if (observeAdapter) {
                    // From here on, any adapter notification rebuilds every tab through refreshTabs.
                    adapterObserver = AdapterObserver(this@TabLayoutMediator)
                    adapter!!.registerAdapterDataObserver(adapterObserver!!)
                    if (tabs.size != adapter!!.itemCount) refreshTabs()
                }

                // Sync the tab scroll position with the current page.
                tabLayout.setScrollPosition(viewPager.currentItem, 0f, true)
            }
        }
    }

    /**
     * Synchronously builds and sets TabLayout Tab's in a blocked loop
     * For thread suspended scope use [asyncAttach]
     */
    fun attachNow() {
        // attachNow may run only once per mediator.
        if (attached) {
            throw IllegalStateException(AppInitializer.getTranslatedString(30568))
        }

        adapter = viewPager.adapter
        checkNotNull(adapter) { AppInitializer.getTranslatedString(30569) }
        attached = true

        // Listen to TabLayout updates.
        tabLayout.addOnTabSelectedListener(implDelegate)

        // Listen to ViewPager updates.
        viewPager.registerOnPageChangeCallback(implDelegate)

        // Set up an observer to listen for changes in the adapter's data.
        if (observeAdapter) {
            adapterObserver = AdapterObserver(this)
            adapter!!.registerAdapterDataObserver(adapterObserver!!)
        }

        // Clear any existing tabs from the TabLayout.
        refreshTabs()
        // Offset 0 puts the strip exactly on the current page.
        tabLayout.setScrollPosition(viewPager.currentItem, 0f, true)
    }

    fun configureTabs() {
        // Configures at most the tabs that createTabs built, even if the adapter grew in between.
        val pagerAdapter = adapter
        if (pagerAdapter != null) {
            val count = minOf(pagerAdapter.itemCount, tabs.size)
            if (count > 0) {
                val iterator = 0 until count
                for (i in iterator) {
                    tabConfigurationStrategy.onConfigureTab(tabs[i], i)
                }
            }
        }
    }

    fun attachTabs() {
        if (tabs.size > 0) {
            val count = tabs.size
            if (count > 0) {
                val iterator = 0 until count
                for (i in iterator) {
                    // Passing false means adding never selects a tab; selection is set once,
                    // below.
                    tabLayout.addTab(tabs[i], false)
                }
            }
            // Indexes are 0-based so subtract the added tab list count
            val index = minOf(viewPager.currentItem, tabLayout.tabCount - 1)
            // For example, currentItem 5 with 3 tabs gives index 2, the last tab. An already
            // selected tab is not selected again.
            if (index != tabLayout.selectedTabPosition) {
                tabLayout.selectTab(tabLayout.getTabAt(index))
            }
        }
    }

    fun createTabs(tabs: MutableList<TabLayout.Tab>) {
        // Clearing first means repeated calls never accumulate tabs.
        tabs.clear()
        val pagerAdapter = adapter
        if (pagerAdapter != null) {
            val count = pagerAdapter.itemCount
            if (count > 0) {
                val iterator = 0 until count
                for (i in iterator) {
                    // The tab is created but not added; attachTabs adds it after configuration.
                    val tab = tabLayout.newTab()
                    tabs.add(tab)
                }
            }
        }
    }

    /**
     * Updates the TabLayout's tabs based on the attached [ViewPager2]'s adapter.
     * All tabs are built the same, no built views are used
     */
    fun refreshTabs() {
        // Clear any existing tabs from the TabLayout.
        tabLayout.removeAllTabs()
        // With no adapter or no items the layout stays empty and nothing is selected.
        val pagerAdapter = adapter
        if (pagerAdapter != null) {
            val count = pagerAdapter.itemCount
            if (count > 0) {
                val iterator = 0 until count
                for (i in iterator) {
                    val tab = tabLayout.newTab()
                    tabConfigurationStrategy.onConfigureTab(tab, i)
                    // Each tab is configured before it is added, so it appears with its final
                    // content.
                    tabLayout.addTab(tab, false)
                }
            }
            // Indexes are 0-based so subtract the added tab list count
            if (count > 0) {
                // Clamped to the last tab: currentItem 5 with 3 tabs selects 2.
                val index = minOf(viewPager.currentItem, tabLayout.tabCount - 1)
                if (index != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(index))
                }
            }
        }
    }

    /**
     * A [RecyclerView.AdapterDataObserver] that listens for changes in the adapter's data
     * and calls [.refreshTabs] when the data set changes.
     */
    internal class AdapterObserver
    /**
     * Creates a new [AdapterObserver].
     *
     * @param mediator The [TabLayoutMediator] instance to notify of changes.
     */(
        private val mediator: TabLayoutMediator
    ) : RecyclerView.AdapterDataObserver() {
        /**
         * Notifies the [TabLayoutMediator] that the adapter's data has completely changed
         * and calls [.refreshTabs].
         */
        override fun onChanged() {
            // Every notification, whatever its range, rebuilds all tabs.
            mediator.refreshTabs()
        }

        /**
         * Notifies the [TabLayoutMediator] that a range of items has been inserted
         * and calls [.refreshTabs].
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            mediator.refreshTabs()
        }

        /**
         * Notifies the [TabLayoutMediator] that the data at the given range of
         * positions has been changed and calls [.refreshTabs].
         */
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            mediator.refreshTabs()
        }

        /**
         * Notifies the [TabLayoutMediator] that the data at the given range of
         * positions has been changed and calls [.refreshTabs].
         */
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            mediator.refreshTabs()
        }

        /**
         * Notifies the [TabLayoutMediator] that a range of items has been removed
         * and calls [.refreshTabs].
         */
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            mediator.refreshTabs()
        }

        /**
         * Notifies the [TabLayoutMediator] that an item has been moved
         * and calls [.refreshTabs].
         */
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // This is a coarse-grained move, so we just refresh the tabs.
            mediator.refreshTabs()
        }
    }
}
