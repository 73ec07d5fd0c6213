/*
 * Hosts the task center screen: a points header, a mall link and a ViewPager2 of task tabs backed
 * by TaskCenterViewModel. Setup loads the user and tasks, registers observers, then binds views
 * and click handlers. Each taskUpdates emission rebuilds the pager and tab titles and asks the
 * view model to refresh tabs, while badgeUpdates toggles red badges on the first three tabs.
 * Public methods let other code drive the loading view, the points text and the reward dialog. A
 * new intent carrying request code 80800 replays the stored InviteDialogShower.
 */
package kl.smxb.services_task.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.activity.PortraitActivity
import app.auth.settings.PointsMallModule
import app.auth.settings.TimeTracker
import app.module.ModuleManager
import app.ui.dialog.ConfirmDialog
import app.core.base.text.StringPool
import app.util.DpConverter
import app.ui.click.ClickDebouncer
import app.core.task.R
import app.task.pager.TaskPagerAdapter2
import app.task.dialog.InviteDialogShower
import app.task.viewmodel.TaskCenterViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kl.smxb.base.ui.loading.SCLoadingView

class TaskCenterActivity : PortraitActivity(), View.OnClickListener {

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var pointsView: TextView
    private lateinit var myPointsView: TextView
    private lateinit var mallView: TextView
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Not private, and used by finishLoading and showLoadFailure. Reading it before initViews
     * assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var loadingView: SCLoadingView
    /**
     * Set only through setAdCompletedUpdateTaskUi. While it is null, onNewIntent does nothing for
     * the ad-completed request code.
     */
    private var adCompletedUpdateTaskUi: InviteDialogShower? = null
    /**
     * True between onResumedHook and onPausedHook. It starts false until the first resume hook
     * runs.
     */
    private var isResumed: Boolean = false

    val viewModel by lazy {
        ViewModelProvider(this)[TaskCenterViewModel::class.java]
    }

    fun isResumedState(): Boolean {
        return isResumed
    }

    override fun onPausedHook() {
        super.onPausedHook()
        isResumed = false
    }

    override fun onResumedHook() {
        super.onResumedHook()
        isResumed = true
    }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)

        setContentView(R.layout.activity_task_center)
        barColor.applyTo(this)

        viewModel.loadUser(baseApplication.userId)
        viewModel.loadTasks()

        // Observers are registered before initViews assigns viewPager, tabLayout and loadingView.
        // The handlers touch those fields, so the fields must be set before the first value is
        // delivered.
        observeData()
        initViews()
        bindClickListeners()
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(outState: Bundle) {}

    fun finishLoading() {
        loadingView.showDelayed()
    }

    fun showLoadFailure() {
        loadingView.showFailure()
    }

    fun initViews() {
        loadingView = SCLoadingView(this, null)
        loadingView = findViewById(R.id.task_loading_view)
        loadingView.showLoading()

        backButton = findViewById(R.id.btn_back)

        titleView = findViewById(R.id.tv_title)
        titleView.text = StringPool.get(60411)

        pointsView = findViewById(R.id.tv_number)
        myPointsView = findViewById(R.id.tv_my)
        mallView = findViewById(R.id.tv_shop)

        // The header shows the number returned by TimeTracker.getStartMillis as text. setPoints
        // and onSubsequentResume rewrite the same view.
        pointsView.text =
            ModuleManager.instance.getModule(TimeTracker::class.java).getStartMillis()
                .toString()
        myPointsView.text = StringPool.get(60446)
        mallView.text = StringPool.get(60447)

        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        viewPager.setFadingEdgeLength(0)
        viewPager.setHorizontalFadingEdgeEnabled(false)
    }

    fun bindClickListeners() {
        backButton.setOnClickListener(this)
        mallView.setOnClickListener(this)
    }

    fun observeData() {
        viewModel.taskUpdates.observe(this) {
            handleTaskUpdate(it)
        }
        viewModel.badgeUpdates.observe(this) { hasTask ->
            updateTabIndicators(hasTask)
        }
    }

    /**
     * Recreates the pager adapter and mediator on every emission whatever the flag holds, so tab
     * titles are rebuilt each time.
     */
    private fun handleTaskUpdate(isSuccess: Boolean) {
        setupViewPager()
        viewModel.refreshTabs()
    }

    fun setupViewPager() {
        viewPager.adapter = TaskPagerAdapter2(this)
        // The false argument turns off the mediator's auto-refresh, so tabs are not regenerated
        // when the adapter's data changes. setupViewPager has to run again instead.
        TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
            setupTab(tab, position)
        }.attach()
    }

    private fun setupTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getTabTitle(position)
    }

    /**
     * Maps the tab type stored at this position in TaskPagerAdapter2.tabTypes, not the position
     * itself, to a title string. For example, a position whose type is 1 gets string 60449. Any
     * type other than 0, 1 or 2 throws IndexOutOfBoundsException.
     */
    fun getTabTitle(position: Int): String {
        return when (TaskPagerAdapter2.tabTypes[position]) {
            0 -> StringPool.get(60448)
            1 -> StringPool.get(60449)
            2 -> StringPool.get(60450)
            else -> throw IndexOutOfBoundsException()
        }
    }

    // Shows a red badge on each tab that has pending tasks
    private fun updateTabIndicators(hasTask: Boolean) {
        // Tab indices are fixed: 0 follows hasDailyTask, 1 follows hasInviteTask and 2 follows
        // hasRewardTask, and each tab gains or loses its badge on its own. A false hasTask clears
        // all three. getTabAt returns null for a missing tab, so the ?. calls skip it.
        if (hasTask) {
            if (viewModel.hasDailyTask()) {
                // The badge is shifted by -9 dp horizontally and 4 dp vertically, both converted
                // to pixels for this context.
                tabLayout.getTabAt(0)?.orCreateBadge?.let { badge ->
                    badge.horizontalOffset = DpConverter.toPx(
                        this,
                        -9f
                    )
                    badge.verticalOffset = DpConverter.toPx(
                        this,
                        4f
                    )
                    badge.backgroundColor = Color.RED
                }
            } else {
                tabLayout.getTabAt(0)?.removeBadge()
            }

            if (viewModel.hasInviteTask()) {
                tabLayout.getTabAt(1)?.orCreateBadge?.let { badge ->
                    badge.horizontalOffset = DpConverter.toPx(
                        this,
                        -9f
                    )
                    badge.verticalOffset = DpConverter.toPx(
                        this,
                        4f
                    )
                    badge.backgroundColor = Color.RED
                }
            } else {
                tabLayout.getTabAt(1)?.removeBadge()
            }

            if (viewModel.hasRewardTask()) {
                tabLayout.getTabAt(2)?.orCreateBadge?.let { badge ->
                    badge.horizontalOffset = DpConverter.toPx(
                        this,
                        -9f
                    )
                    badge.verticalOffset = DpConverter.toPx(
                        this,
                        4f
                    )
                    badge.backgroundColor = Color.RED
                }
            } else {
                tabLayout.getTabAt(2)?.removeBadge()
            }
        } else {
            tabLayout.getTabAt(0)?.removeBadge()
            tabLayout.getTabAt(1)?.removeBadge()
            tabLayout.getTabAt(2)?.removeBadge()
        }
    }

    fun showRewardDialog() {
        // Puts the loading view back into loading, shows the dialog, then reloads tasks and
        // rewards. Nothing in this method takes the loading view out of that state again.
        loadingView.showLoading()
        val dialog = ConfirmDialog(
            this,
            3505
        )
        dialog.setTitleText(StringPool.get(60010))
        dialog.setTipText(StringPool.get(60469))
        dialog.show()
        viewModel.loadTasks()
        viewModel.refreshRewards()
    }

    fun setAdCompletedUpdateTaskUi(dialogShower: InviteDialogShower) {
        adCompletedUpdateTaskUi = dialogShower
    }

    /**
     * Overwrites the header text read from TimeTracker, until onSubsequentResume replaces it.
     */
    fun setPoints(points: Long) {
        pointsView.text = points.toString()
    }

    override fun onClick(v: View?) {
        // Rapid repeat clicks are dropped before any branch runs. A null view maps to id 0 and
        // matches no branch.
        if (ClickDebouncer.isRapidClick(v)) {
            return
        }
        when (v?.id ?: 0) {
            R.id.btn_back -> superOnBackPressed()
            R.id.tv_shop -> {
                val module =
                    ModuleManager.instance.getModule(PointsMallModule::class.java)
                module.openPage(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // The extra's key comes from StringPool. A missing extra yields 0, which never equals
            // 80800.
            val requestCode = it.getIntExtra(
                StringPool.get(30852),
                0
            )
            // Request code sent back after an ad has been completed
            if (requestCode == 80800) {
                adCompletedUpdateTaskUi?.showDialog(this)
            }
        }
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        // When this hook runs, the header is read again from TimeTracker, replacing any value set
        // through setPoints.
        pointsView.text =
            ModuleManager.instance.getModule(TimeTracker::class.java).getStartMillis()
                .toString()
    }
}
