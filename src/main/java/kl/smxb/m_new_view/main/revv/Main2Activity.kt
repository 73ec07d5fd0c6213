/*
 * Runs a tabbed main screen where a TabLayout drives a ViewPager2 that has swiping turned off and
 * gets its pages from TabAdapter. On creation the views are wired, three view-model LiveData
 * streams are routed to handleResult, which can open an update or notice dialog, and a fresh start
 * asks the view model to refresh the session. A tab-selection listener can refuse tab 5 and fall
 * back to the last accepted tab. When it refuses and a change is pending, it shows a ConfirmDialog
 * whose callback either selects tab 5 or starts a login flow, and the login result resets that
 * dialog's check. On each resume the tab list is reconciled with membership status, and the
 * visitor views follow the view model's cache state.
 */
package kl.smxb.m_new_view.main.revv

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.ui.activity.PortraitBaseActivity
import app.ui.dialog.RenewDialog as UpdateDialog
import app.ui.dialog.notice.NoticeDialog
import app.ui.items.ItemStore
import app.history.TabAdapter
import app.dialog3.ConfirmDialog
import k.a.f.h.a.viewmodel.ViewModelHelper
import app.shared.viewmodel.SharedViewModelBean
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.module.picker.PickerModule
import app.auth.settings.AccountService
import app.data.account.UserSession
import app.view.OverScrollHelper
import app.activity.ActivityStack
import app.platform.main.R

class Main2Activity : PortraitBaseActivity(), View.OnClickListener {

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var adapter: TabAdapter

    private lateinit var updateDialog: UpdateDialog
    private lateinit var noticeDialog: NoticeDialog

    private var visitorContainer: ConstraintLayout? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null

    private lateinit var visitorPaddingView: View

    /**
     * Mirrors the tabs added to tabLayout, in the same order; setupTabs and updateTabs change both
     * together, and the listener ignores any tab not in this list.
     */
    private var tabs: MutableList<TabLayout.Tab> = mutableListOf()
    /**
     * Last tab the listener accepted; a refused selection reselects it, and it is null until a tab
     * is accepted or synced.
     */
    private var selectedTab: TabLayout.Tab? = null

    /**
     * Created in initViews, so its callback can only be set afterwards in bindObservers.
     */
    private var loadingDialog: ConfirmDialog? = null

    /**
     * Passed to the login call and matched in onActivityResult to reset the dialog's check.
     */
    private val requestCode = 1000
    /**
     * Starts at 0, so the first press is always far outside the window and shows the toast.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Scoped to this activity and resolved on first access.
     */
    private val viewModel: ViewModelHelper by lazy {
        ViewModelProvider(this).get(ViewModelHelper::class.java)
    }

    //region lifecycle

    /**
     * Sets the content view, initializes views and observers,
     * and loads initial data on a fresh start.
     *
     * @param savedInstanceState Previously saved state, or null.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_main2)

        // initViews must run before bindObservers, because bindObservers uses visitorContainer and
        // loadingDialog, which initViews assigns.
        initViews()
        bindObservers()

        // Fresh start (not restored) → load initial data
        if (savedInstanceState == null) {
            loadInitialData()
        }
    }

    /**
     * Releases the selected tab and the confirm dialog.
     */
    override fun onDestroyed() {
        super.onDestroyed()
        selectedTab = null
        loadingDialog = null
    }

    override fun onPausedHook() {
        super.onPausedHook()
    }

    /**
     * Refreshes the tabs and the visitor padding view's visibility.
     */
    override fun onResumedHook() {
        super.onResumedHook()

        updateTabs()

        // The early return only avoids setting a visibility that is already in place.
        val visibility = if (viewModel.isCacheReady()) View.VISIBLE else View.GONE
        if (visitorPaddingView.visibility == visibility) return
        visitorPaddingView.visibility = visibility
    }

    /**
     * Opens the help page and refreshes the visitor container's visibility.
     */
    override fun onFirstResume() {
        super.onFirstResume()

        viewModel.openHelpPage(this)

        updateVisitorVisibility()
    }

    override fun needsFullscreen(): Boolean = true

    // A second press within 1.5 s exits the app
    override fun superOnBackPressed() {

        val currentTime = System.currentTimeMillis()
        // Example: a press at 10,000 ms shows the toast and records 10,000; a press at 11,200 ms
        // (1,200 ms later) exits, while one at 11,600 ms shows the toast again and records the new
        // time.
        if (currentTime - lastBackPressTime <= 1500L) {
            // Other activities are finished first, then this one, then the process is killed.
            ActivityStack.finishAllExcept(this)
            finish()

            android.os.Process.killProcess(android.os.Process.myPid())
        } else {
            Toast.makeText(
                this,
                AppInitializer.getTranslatedString(60002),
                Toast.LENGTH_SHORT
            ).show()

            lastBackPressTime = System.currentTimeMillis()
        }
    }

    /**
     * Switches to the page requested by the new Intent, or goes back
     * to the first page and reloads the initial data.
     *
     * @param intent The new Intent containing navigation indices.
     */
    override fun onNewIntent(intent: Intent?) {

        super.onNewIntent(intent)

        // Returns before touching viewPager when isInitialized() is false.
        if (!isInitialized()) return

        val index = viewModel.getIntentIndex(intent)
        if (viewModel.isValidIndex(index)) {
            // The page position comes from indexOfOrZero applied to the configured tab list and
            // the intent index.
            val selectedTab = viewModel.indexOfOrZero(TabAdapter.tabConfig.allTabs, index)
            viewPager.setCurrentItem(selectedTab, false)
        } else {
            // An invalid index returns to the first page without animation and refreshes the
            // session again.
            viewPager.setCurrentItem(0, false)

            loadInitialData()
        }
    }

    override fun onSaveState(savedInstanceState: Bundle) {

    }

    override fun onRestoreState(savedInstanceState: Bundle) {

    }

    //endregion

    private fun initViews() {
        viewPager = findViewById(R.id.bvjiuwnwnkwnwr)
        tabLayout = findViewById(R.id.yqopohexxqoe)

        visitorPaddingView = findViewById(R.id.bejadanqk)

        visitorContainer = findViewById(R.id.visitor_container)
        titleText = findViewById(R.id.visitor_title)
        subtitleText = findViewById(R.id.visitor_subtitle)

        // Load translations
        titleText?.setText(AppInitializer.getTranslatedString(60006))
        subtitleText?.setText(AppInitializer.getTranslatedString(60007))

        // Configure ViewPager2
        viewPager.offscreenPageLimit = 4
        // With user input off, pages change only through tab selection or setCurrentItem;
        // offscreenPageLimit 4 keeps up to four pages on each side alive.
        viewPager.isUserInputEnabled = false
        viewPager.setFadingEdgeLength(0)
        viewPager.isHorizontalFadingEdgeEnabled = false

        // Remove overscroll effect
        OverScrollHelper.disableOverScroll(viewPager)

        // Set adapter
        adapter = TabAdapter(this)
        viewPager.adapter = adapter

        loadingDialog = ConfirmDialog(this)

        // Setup tabs
        setupTabs()
    }

    private fun setupTabs() {
        selectedTab = null
        // Clear previous tabs
        tabs.clear()

        val pageCount = adapter.itemCount
        if (pageCount > 0) {
            // Create tabs once
            for (page in 0 until pageCount) {
                tabLayout.addTab(tabLayout.newTab().apply {
                    setIcon(getTabTitle(page))

                    tag = TabAdapter.tabConfig.allTabs[page]

                    tabs.add(this)
                }, /* setSelected= */ false)
            }
        }

        if (pageCount > 0) {
            // Sync ViewPager → TabLayout
            val tabCount = tabLayout.tabCount

            // Clamps the pager position to the last tab; for example, currentItem 6 with 4 tabs
            // selects index 3.
            val finalIndex = minOf(viewPager.currentItem, tabCount - 1)
            if (finalIndex != tabLayout.selectedTabPosition) {
                selectedTab = tabLayout.getTabAt(finalIndex)
                tabLayout.selectTab(selectedTab)
            }
        }

        // TabLayout → ViewPager2
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Repeated callbacks for the already accepted tab stop here, including the one
                // fired when a refused selection reselects it.
                if (selectedTab != null) {
                    if (tab == selectedTab) return
                }

                if (tab != null && tabs.contains(tab)) {
                    updateVisitorVisibility()
                    // A missing or non-Int tag is treated as 0.
                    val type = (tab.tag as? Int) ?: 0

                    // Tab 5 stays unselected unless login is satisfied and no change is pending
                    selectedTab = if (type == 5 && (!viewModel.isLoginRequired() || viewModel.hasPendingChange())) {
                        selectedTab
                    } else {
                        tab
                    }

                    if (tab == selectedTab) {
                        // The tab id is mapped to a page through indexMap, and an unknown id falls
                        // back to page 0.
                        val index = adapter.indexMap[type] ?: 0

                        adapter.currentIndex = index
                        viewPager.setCurrentItem(index, false)
                    } else {
                        if (viewModel.hasPendingChange()) loadingDialog?.show()

                        // If no tab was ever accepted, selectedTab is null and nothing is
                        // reselected.
                        selectedTab?.let { tabLayout.selectTab(it) }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // ViewPager2 → TabLayout
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (tabLayout.selectedTabPosition != position) {
                    if (position < tabLayout.tabCount) {
                        // The tab indicator animates when the pager is idle or settling, and jumps
                        // while it is being dragged.
                        val smooth = when (viewPager.scrollState) {
                            ViewPager2.SCROLL_STATE_IDLE -> true
                            ViewPager2.SCROLL_STATE_SETTLING -> true
                            else -> false
                        }

                        tabLayout.selectTab(tabLayout.getTabAt(position), smooth)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })

        // Moves the indicator straight to the current page with no offset.
        tabLayout.setScrollPosition(viewPager.currentItem, 0f, true)
    }

    /**
     * Selects the first tab tagged 5 and dismisses the confirm dialog.
     */
    private fun selectDefaultTab() {

        for (index in tabs.indices) {
            val tab = tabs[index]

            val type = (tab.tag as? Int) ?: 0
            if (type == 5) {
                // selectedTab is set before selectTab so that the listener, fired by selectTab,
                // returns at its equality check instead of refusing the tab.
                selectedTab = tab

                val index = adapter.indexMap[type] ?: 0

                adapter.currentIndex = index
                viewPager.setCurrentItem(index, false)
                tabLayout.selectTab(tab)

                viewModel.saveFlagTrue()

                loadingDialog?.dismiss()

                break
            }
        }
    }

    /**
     * Binds the click listener, the VM LiveData and the confirm dialog callback.
     */
    private fun bindObservers() {
        // Each of the three streams is observed only if the view model returns a non-null
        // LiveData, and all three share handleResult.
        visitorContainer?.setOnClickListener(this)

        viewModel.getSessionLiveData(getHostContext())
            ?.observe(this) { handleResult(it) }

        viewModel.getNetworkLiveData(getHostContext())
            ?.observe(this) { handleResult(it) }
        viewModel.getAccountLiveData(getHostContext())
            ?.observe(this) { handleResult(it) }

        loadingDialog?.setCallback(object : ConfirmDialog.CheckCallback {
            override fun onChecked(isChecked: Boolean) {
                // The checkbox state is saved first, then the branch chooses between selecting tab
                // 5 and opening login.
                viewModel.saveFlag(isChecked)

                if (viewModel.isLoginRequired()) {
                    selectDefaultTab()
                } else {
                    val pageIndex = AppInitializer.getTranslatedString(30807)
                    val title = AppInitializer.getTranslatedString(30808)

                    // Login is started with requestCode so onActivityResult can reset the dialog's
                    // check afterwards.
                    ModuleManager.getInstance().getModule(AccountService::class.java).login(
                        this@Main2Activity,
                        2,
                        requestCode,
                        pageIndex,
                        title,
                        19
                    )
                }
            }
        })
    }

    /**
     * Handle LiveData results from VM.
     */
    private fun handleResult(it: SharedViewModelBean<Boolean>) {
        // Only event ids 20000 and 20001 are acted on, and null data counts as false.
        when (it.eventId) {
            20000 -> {
                val isUpdate = it.data ?: false

                if (isUpdate) {
                    val settings = viewModel.settingsLiveData
                    // A new update dialog is built on every positive event and replaces the stored
                    // one.
                    updateDialog = UpdateDialog(this, settings)

                    updateDialog.show()
                }
            }

            20001 -> {
                val isNotice = it.data ?: false

                if (isNotice) {
                    if (ItemStore.create().hasItems()) {
                        noticeDialog = NoticeDialog(this, ItemStore.create().getItems())
                        noticeDialog.show()
                    }
                }
            }
        }
    }

    /**
     * Removes tab 5 for members and re-adds it at position 2 when it is missing.
     */
    private fun updateTabs() {
        // With no tabs, setupTabs found no pages and there is nothing to reconcile.
        if (tabs.isEmpty()) return

        val removeTabs = mutableListOf<TabLayout.Tab>()
        val addTabs = mutableListOf<TabLayout.Tab>()

        tabs.forEach { tab ->
            val tag = (tab.tag as? Int) ?: 0

            // For members, every tab tagged 5 is queued for removal.
            if (tag == 5 && UserSession.getInstance().isMember) {
                removeTabs.add(tab)
            }
        }

        val config = TabAdapter.tabConfig
        // addState counts tabs not tagged 5 for non-members, so it equals tabs.size only when no
        // tab 5 is present; for example, 4 tabs with none tagged 5 gives 4 == 4 and one tab is
        // queued. For members it stays 0 and never matches a non-empty list.
        var addState = 0
        // A tab 5 can be re-added only when id 5 is listed in both optionalTabs and allTabs.
        if (config.optionalTabs.contains(5)) {
            if (config.allTabs.contains(5)) {
                if (!UserSession.getInstance().isMember) {
                    tabs.forEach { tab ->
                        val tag = (tab.tag as? Int) ?: 0

                        if (tag != 5) ++addState
                    }
                }

                if (addState == tabs.size) {
                    tabLayout.newTab().apply {
                        setIcon(R.drawable.ic_tab_profile)

                        this.tag = 5

                        addTabs.add(this)
                    }
                }
            }
        }

        // Removals are applied before the insert, and each change touches both tabLayout and tabs
        // so the two stay aligned.
        removeTabs.forEach {
            tabLayout.removeTab(it)

            tabs.remove(it)
        }

        addTabs.forEach {
            if ((it.tag as? Int) ?: 0 == 5) {
                tabLayout.addTab(it, 2)

                // The re-added tab goes to position 2 in both the layout and the mirror list.
                tabs.add(2, it)
            }
        }
    }

    private fun updateVisitorVisibility() {
        val visible = viewModel.isCacheReady()

        val visibility = if (visible) View.VISIBLE else View.GONE

        // With a null container the safe call does nothing.
        if (visitorContainer == null || visibility != visitorContainer!!.visibility) {
            visitorContainer?.visibility = visibility
        }
    }

    override fun onClick(view: View?) {
        // A null view maps to id 0 and is ignored.
        val id = view?.id ?: 0

        if (id == 0)
            return

        if (id == R.id.visitor_container) {
            ModuleManager.getInstance().getModule(PickerModule::class.java).onPickerSelect(
                this,
                600000
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the login request code set up in bindObservers resets the dialog.
        if (this.requestCode == requestCode) {
            loadingDialog?.resetChecked()
        }
    }

    /**
     * Icon resource for the tab at the given page.
     */
    private fun getTabTitle(page: Int): Int {
        val tabs = TabAdapter.tabConfig
        // Maps a configured tab id to its icon; any id other than 0, 2, 8888 or 9999 throws
        // IndexOutOfBoundsException.
        val tabId = tabs.allTabs[page]
        return when (tabId) {
            0 -> R.drawable.ic_tab_city
            2 -> R.drawable.ic_tab_filter
            8888 -> R.drawable.ic_tab_post
            9999 -> R.drawable.ic_tab_sign_out
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Load initial data (refresh session).
     */
    private fun loadInitialData() {
        // Called on a fresh start and whenever a new intent carries an invalid index.
        viewModel.refreshSession(getHostContext())
    }
}
