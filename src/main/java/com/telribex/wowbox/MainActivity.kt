/*
 * Hosts the main screen: a ViewPager2 of pages from MainPagerAdapter, driven by a TabLayout whose
 * tabs come from MainPagerAdapter.resolveVisibleTabs(), plus a floating button and a content area
 * that open dialogs or modules. Setup in onInitView loads the layout, builds views and tabs, and
 * adds listeners, then starts SDK init only on a fresh launch. LiveData events from MainViewModel
 * flow into handleResult and the stateLiveData observer, which show dialogs, toggle the floating
 * button and refresh tab icons. Tab selection is intercepted so the tab tagged 5 switches pages
 * only with VIP access and no pending agreement; otherwise AgreementDialog is shown, and its
 * result either selects that tab or opens the recharge flow, whose activity result resets the
 * dialog.
 */
package com.telribex.wowbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.activity.ActivityStack
import app.animation.ShakeAnimator
import app.auth.profile.AuthView
import app.auth.settings.AccountService
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.dialog.AgreementDialog
import app.main.MainPagerAdapter
import app.main.MainViewModel
import app.module.ModuleManager
import app.module.picker.PickerModule
import app.shared.viewmodel.SharedViewModelBean
import app.ui.activity.PortraitBaseActivity
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import app.ui.dialog.RenewDialog
import app.ui.dialog.notice.NoticeDialog
import app.ui.items.ItemStore
import app.view.OverScrollHelper
import com.google.android.material.tabs.TabLayout

/**
 * Implements View.OnClickListener for the floating button and content area, and
 * MessageDialog.CheckInListener so the check-in dialog built in addListener calls back into
 * onCheckIn.
 */
class MainActivity : PortraitBaseActivity(), View.OnClickListener,
    MessageDialog.CheckInListener {

    /**
     * ViewModelProvider(this) returns the instance scoped to this activity, so the same view model
     * survives configuration changes.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    private lateinit var viewPager2: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var adapter: MainPagerAdapter
    private lateinit var updateDialog: RenewDialog
    private lateinit var noticeDialog: NoticeDialog
    private lateinit var loadingDialog: LoadingDialog
    private var floatButton: ImageView? = null
    private lateinit var animFloatCheckIn: ShakeAnimator
    private lateinit var checkInDialog: MessageDialog
    private var contentLayout: ConstraintLayout? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    /**
     * Mirrors the tabs added to tabLayout, in the same order; each tag holds a menu id from
     * resolveVisibleTabs, and refreshSpecialTab and selectSpecialTab search this list rather than
     * tabLayout.
     */
    private val tabs: MutableList<TabLayout.Tab> = ArrayList()
    /**
     * Last limit passed to updateFloatButton; event 20002 reveals the button only when this isn't
     * 99.
     */
    private var pendingCode: Int = -1
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private var backPressedTime = 0L
    /**
     * Tab the pager currently reflects; onTabSelected reselects it to undo a refused selection,
     * and null means none is remembered.
     */
    private var selectedTab: TabLayout.Tab? = null
    private var tipDialog: AgreementDialog? = null
    /**
     * Passed to openRecharge and matched in onActivityResult to reset the agreement dialog.
     */
    private val loginRequestCode = 1000

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.qjztom)
        initViews()
        addListener()
        // On recreation, views and listeners are rebuilt but initData is not called again.
        if (savedInstanceState == null) initData()
    }

    private fun initViews() {
        viewPager2 = findViewById(R.id.ahshzkcxwuqucv)
        tabLayout = findViewById(R.id.cwkan)
        floatButton = findViewById(R.id.txtuecgtslyxwk)
        contentLayout = findViewById(R.id.emffletskotb)
        titleView = findViewById(R.id.aqzgidlvcofkxp)
        subtitleView = findViewById(R.id.jnmqxpiujbcd)

        titleView?.text = AppInitializer.getTranslatedString(60006)
        subtitleView?.text =
            AppInitializer.getTranslatedString(60007)

        // Keeps up to five pages on each side of the current one alive; with swiping disabled,
        // pages change only through tab selection or setCurrentItem.
        viewPager2.offscreenPageLimit = 5
        viewPager2.isUserInputEnabled = false
        viewPager2.setFadingEdgeLength(0)
        viewPager2.setHorizontalFadingEdgeEnabled(false)
        OverScrollHelper.disableOverScroll(viewPager2)
        adapter = MainPagerAdapter(this)
        viewPager2.adapter = adapter

        tipDialog = AgreementDialog(this)

        // setupTabs reads adapter.itemCount, so the adapter must already be attached.
        setupTabs()

        // floatButton!! throws if the layout has no view with that id.
        animFloatCheckIn = ShakeAnimator(floatButton!!)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {

    }

    override fun onSaveState(savedInstanceState: Bundle) {

    }

    override fun onFirstResume() {
        super.onFirstResume()
        viewModel.openPrivacyPage(this)
        // Content visibility is recomputed here and again on each accepted tab selection.
        updateContentVisibility()
    }

    private fun updateContentVisibility() {
        val visible = if (viewModel.isAdAllowed()) View.VISIBLE else View.GONE
        contentLayout?.let {
            if (visible != it.visibility) it.visibility = visible
        }
    }

    override fun needsFullscreen(): Boolean {
        return true
    }

    // A second back press within 1.5 seconds closes the app.
    override fun superOnBackPressed() {
        val now = System.currentTimeMillis()
        // Example: presses at 10,000 and 11,200 ms differ by 1,200, so the second exits; at 10,000
        // and 12,000 the second only shows the toast again and restarts the window.
        if (now - backPressedTime > 1500) {
            Toast.makeText(
                this,
                AppInitializer.getTranslatedString(60002),
                Toast.LENGTH_SHORT
            ).show()
            backPressedTime = System.currentTimeMillis()
        } else {
            // Closes the rest of the stack through ActivityStack, finishes this activity, then
            // kills the app's own process.
            ActivityStack.finishAllExcept(this)
            finish()
            Process.killProcess(Process.myPid())
        }
    }

    override fun onDestroyed() {
        super.onDestroyed()
        selectedTab = null
        tipDialog = null
        try {
            // animFloatCheckIn is lateinit and assigned last in initViews; the catch keeps
            // teardown going if stop throws.
            animFloatCheckIn.stop()
        } catch (e: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents arriving before isInitialized() is true are ignored.
        if (isInitialized()) {
            val menuId = viewModel.readIntentId(intent)
            if (viewModel.isValidId(menuId)) {
                // Maps the intent's menu id to its page index among the currently visible tab ids
                // and jumps there without animation.
                val index = viewModel.indexOfItem(MainPagerAdapter.resolveVisibleTabs(), menuId)
                viewPager2.setCurrentItem(index, false)
            } else {
                // An intent without a valid menu id returns to the first page and reruns SDK init.
                viewPager2.setCurrentItem(0, false)
                initData()
            }
        }
    }

    override fun onPausedHook() {
        super.onPausedHook()
        floatButton?.let {
            // Only a visible button's animation is suspended; on resume it continues for signed-in
            // users, otherwise the button is hidden.
            if (it.visibility == View.VISIBLE) animFloatCheckIn.suspend()
        }
    }

    override fun onResumedHook() {
        super.onResumedHook()
        floatButton?.let {
            if (it.visibility == View.VISIBLE) {
                if (viewModel.isSignedIn()) animFloatCheckIn.resume()
                else it.visibility = View.GONE
            }
        }
        // Tab icons and the presence of tab 5 are recomputed on every resume.
        updateTabIcons()
        refreshSpecialTab()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for loginRequestCode resets the agreement, whatever resultCode says.
        if (loginRequestCode == requestCode) tipDialog?.resetAgreement()
    }

    // The tab tagged 5 is removed for members and added back at position 2 otherwise.
    private fun refreshSpecialTab() {
        // Does nothing until setupTabs has filled tabs.
        if (tabs.isEmpty()) return
        val toRemove: MutableList<TabLayout.Tab> = ArrayList()
        for (tab in tabs) {
            if (tab.tag == 5 && AccountManager.getInstance().isMember) toRemove.add(tab)
        }
        val toAdd: MutableList<TabLayout.Tab> = ArrayList()
        // count reaches tabs.size only for a non-member with no tab tagged 5; for a member it
        // stays 0, which can't equal the non-empty size. Example: non-member with tags [0,1,2,999]
        // gives 4 == 4, so a new tab 5 is created.
        var count = 0
        if (MainPagerAdapter.allowedTabIds.contains(5)
            && MainPagerAdapter.resolveVisibleTabs().contains(5)
        ) {
            if (!AccountManager.getInstance().isMember) {
                for (tab in tabs) if (tab.tag != 5) count++
            }
            if (count == tabs.size) {
                val tab = tabLayout.newTab()
                tab.setIcon(R.drawable.hvvxjmwlqpi)
                tab.tag = 5
                toAdd.add(tab)
            }
        }
        // Removal runs after the scan so tabs isn't modified while being iterated.
        for (tab in toRemove) {
            tabLayout.removeTab(tab)
            tabs.remove(tab)
        }
        for (tab in toAdd) {
            if (tab.tag == 5) {
                // Inserting at index 2 in both tabLayout and tabs keeps the two aligned; this
                // needs at least two tabs to exist.
                tabLayout.addTab(tab, 2)
                tabs.add(2, tab)
            }
        }
    }

    private fun updateTabIcons() {
        if (tabs.size > 0) {
            // Only the last tab's icon is swapped, chosen by checkAgreementState.
            val tab = tabs.last()
            tab.setIcon(
                if (viewModel.checkAgreementState(baseApplication))
                    R.drawable.wccyapob
                else
                    R.drawable.buwvpoqx
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id ?: 0) {
            R.id.txtuecgtslyxwk -> {
                // A new LoadingDialog is made per click; the stateLiveData observer dismisses
                // whichever one is current.
                loadingDialog = LoadingDialog(this)
                loadingDialog.setText(
                    AppInitializer.getTranslatedString(60092)
                )
                loadingDialog.show()
                viewModel.observeVipChanges()
            }

            R.id.emffletskotb -> {
                // Forwards to PickerModule with this activity and a fixed argument.
                ModuleManager.getInstance().getModule(PickerModule::class.java)
                    .onPickerSelect(this, 600000)
            }
        }
    }

    override fun onCheckIn() {
        ModuleManager.getInstance().getModule(AuthView::class.java).openPrivacy(this)
    }

    /**
     * Records limit in pendingCode even when the button view is missing, then shows or hides the
     * button with its shake animation; with show true, the button is still hidden while
     * shouldShowBanner() holds.
     */
    fun updateFloatButton(limit: Int, duration: Int, show: Boolean) {
        pendingCode = limit
        val btn = floatButton ?: return
        if (show) {
            if (viewModel.shouldShowBanner()) {
                animFloatCheckIn.pause()
                btn.visibility = View.GONE
            } else {
                btn.visibility = View.VISIBLE
                // A paused animator is resumed rather than restarted; start runs only when it
                // isn't running at all.
                if (animFloatCheckIn.isAnimatorPaused()) animFloatCheckIn.resumeIfPaused()
                else if (!animFloatCheckIn.isRunning()) animFloatCheckIn.start()
            }
        } else {
            animFloatCheckIn.pause()
            btn.visibility = View.GONE
        }
    }

    private fun initData() {
        viewModel.initSdk(baseApplication)
    }

    private fun addListener() {
        floatButton?.setOnClickListener(this)
        contentLayout?.setOnClickListener(this)
        // The three status streams all feed handleResult, which dispatches on eventId; a null
        // getter result means no observer is added.
        viewModel.getVipStatus(baseApplication)?.observe(this) { handleResult(it) }
        viewModel.getTrialStatus(baseApplication)?.observe(this) { handleResult(it) }
        viewModel.getLoginStatus(baseApplication)?.observe(this) { handleResult(it) }
        viewModel.stateLiveData.observe(this) { loggedIn ->
            if (::loadingDialog.isInitialized) loadingDialog.dismiss()
            if (loggedIn) {
                // On success the floating button is hidden with limit 0 and a check-in dialog
                // built from config is shown; its callback lands in onCheckIn.
                updateFloatButton(0, 0, false)
                val config = viewModel.config
                checkInDialog = MessageDialog(this, 1)
                checkInDialog.setTitle(
                    AppInitializer.getTranslatedString(60063)
                )
                checkInDialog.setTip(
                    AppInitializer.getTranslatedString(60064)
                )
                checkInDialog.setIconUrl(config?.rewardIcon)
                checkInDialog.setReward(config?.rewardName)
                checkInDialog.setCheckInListener(this)
                checkInDialog.show()
            } else {
                val profile = viewModel.profile
                // Chooses the toast text from profile's httpOrServerType, falling back to a
                // default for a null profile or any other value.
                val messageId = when (profile?.httpOrServerType) {
                    1900 -> 60462
                    102 -> 60463
                    else -> 60464
                }
                ToastHelper.showToast(
                    this,
                    AppInitializer.getTranslatedString(messageId)
                )
            }
        }
        tipDialog?.setResultCallback(object : AgreementDialog.ResultCallback {
            override fun onResult(agreed: Boolean) {
                // The choice is saved before branching, whether or not it was accepted.
                viewModel.setAgreement(agreed)
                // With VIP access, tab 5 opens directly. Otherwise the VIP page (AccountService) is opened with
                // loginRequestCode so the result can reset this dialog.
                if (viewModel.hasVipAccess()) {
                    selectSpecialTab()
                } else {
                    val msg = AppInitializer.getTranslatedString(30807)
                    val btn = AppInitializer.getTranslatedString(30808)
                    ModuleManager.getInstance().getModule(AccountService::class.java)
                        .openRecharge(this@MainActivity, 2, loginRequestCode, msg, btn, 19)
                }
            }
        })
    }

    /**
     * Sets selectedTab before calling tabLayout.selectTab, so onTabSelected returns early at its
     * guard and the VIP and agreement checks are bypassed; acts only on the first tab tagged 5.
     */
    private fun selectSpecialTab() {
        for (i in tabs.indices) {
            val tab = tabs[i]
            val menuId = tab.tag ?: 0
            if (menuId == 5) {
                selectedTab = tab
                // getTabPositions maps a menu id to a page index; a missing id falls back to page
                // 0.
                val pos = adapter.getTabPositions()[menuId] ?: 0
                adapter.refreshTab(pos)
                viewPager2.setCurrentItem(pos, false)
                tabLayout.selectTab(tab)
                viewModel.acceptAgreement()
                tipDialog?.dismiss()
                break
            }
        }
    }

    /**
     * Events 20000 to 20002 act only when data is true; 20003 and 20004 refresh icons regardless,
     * and other ids are ignored.
     */
    private fun handleResult(b: SharedViewModelBean<Boolean>) {
        when (b.eventId) {
            20000 -> if (b.data == true) {
                updateDialog = RenewDialog(this, viewModel.payInfo)
                updateDialog.show()
            }
            20001 -> if (b.data == true) {
                // The notice dialog appears only when the store has items.
                if (ItemStore.create().hasItems()) {
                    noticeDialog = NoticeDialog(this, ItemStore.create().getItems())
                    noticeDialog.show()
                }
            }
            20002 -> if (b.data == true) {
                // Shows the floating button with limit -1 unless the last recorded limit was 99.
                if (pendingCode != 99) updateFloatButton(-1, 0, true)
            }
            20003, 20004 -> updateTabIcons()
        }
    }

    /**
     * Adds one unselected tab per adapter page, tagged with its menu id, then selects the tab
     * matching the current page and links tab and page changes in both directions.
     */
    private fun setupTabs() {
        selectedTab = null
        tabs.clear()
        val count = adapter.itemCount
        if (count > 0) {
            for (i in 0 until count) {
                val tab = tabLayout.newTab()
                tab.setIcon(getTabIcon(i))
                tab.tag = MainPagerAdapter.resolveVisibleTabs()[i]
                tabs.add(tab)
                tabLayout.addTab(tab, false)
            }
        }
        if (count > 0) {
            val start = tabLayout.tabCount - 1
            // Clamps the current page to the last tab index; e.g. currentItem 6 with 4 tabs
            // selects index 3.
            val selected = Math.min(viewPager2.currentItem, start)
            if (selected != tabLayout.selectedTabPosition) {
                val tab = tabLayout.getTabAt(selected)
                selectedTab = tab
                tabLayout.selectTab(selectedTab)
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Ignores selection of the remembered tab, including selectTab calls made from
                // this class.
                if (selectedTab != null && tab == selectedTab) return
                if (tabs.contains(tab)) {
                    updateContentVisibility()
                    val menuId = tab?.tag ?: 0
                    // Tab 5 stays unselected without VIP access or while the agreement is pending.
                    selectedTab = if (menuId == 5
                        && (!viewModel.hasVipAccess() || viewModel.needsAgreementPrompt())
                    ) selectedTab else tab
                    // Accepted: refresh the page at the tab's mapped position and show it without
                    // animation.
                    if (tab == selectedTab) {
                        val pos = adapter.getTabPositions()[menuId] ?: 0
                        adapter.refreshTab(pos)
                        viewPager2.setCurrentItem(pos, false)
                    } else {
                        // Refused: show the agreement dialog if it is pending, then reselect the
                        // previous tab so the highlight snaps back; that reselection stops at the
                        // guard above.
                        if (viewModel.needsAgreementPrompt() && tipDialog != null) {
                            tipDialog?.show()
                        }
                        if (selectedTab != null) tabLayout.selectTab(selectedTab)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPixels: Int) {
                super.onPageScrolled(pos, posOffset, posOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(pos: Int) {
                super.onPageSelected(pos)
                // Returns when the tab already matches, as it does after onTabSelected changed the
                // page, so the two listeners don't re-trigger each other.
                if (tabLayout.selectedTabPosition == pos) return
                if (pos < tabLayout.tabCount) {
                    // Animates the tab change only when the pager is idle or settling, not while
                    // it is being dragged.
                    val smooth =
                        viewPager2.scrollState == ViewPager2.SCROLL_STATE_IDLE
                                || viewPager2.scrollState == ViewPager2.SCROLL_STATE_SETTLING
                    tabLayout.selectTab(tabLayout.getTabAt(pos), smooth)
                }
            }
        })
        // Moves the indicator to the current page with no offset.
        tabLayout.setScrollPosition(viewPager2.currentItem, 0f, true)
    }

    /**
     * Any menu id other than 0, 1, 2, 5 or 999 throws, so each visible tab id needs a case here.
     */
    private fun getTabIcon(index: Int): Int {
        return when (MainPagerAdapter.resolveVisibleTabs()[index]) {
            0 -> R.drawable.ifhtdup
            1 -> R.drawable.nphtowfc
            2 -> R.drawable.aceajfx
            5 -> R.drawable.hvvxjmwlqpi
            999 -> R.drawable.buwvpoqx
            else -> throw IndexOutOfBoundsException()
        }
    }

    companion object Launcher {
        fun start(activity: Activity, menuId: Int) {
            val intent = Intent(activity, MainActivity::class.java)
            // The extra's key comes from AppInitializer.getTranslatedString(30420); whether the
            // activity is recreated or gets onNewIntent depends on its launch mode.
            intent.putExtra(AppInitializer.getTranslatedString(30420), menuId)
            activity.startActivity(intent)
        }
    }
}
