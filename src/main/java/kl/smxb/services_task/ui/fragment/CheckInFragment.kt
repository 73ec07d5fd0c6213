/*
 * Runs a daily check-in screen with a check-in button, a month calendar grid, a streak progress
 * bar and three streak-reward buttons. createExtView builds the views, binds clicks and registers
 * observers, in that order, because the listeners and observers use the lateinit views that
 * initViews assigns. Each click sends a request through the fragment-scoped TaskViewModel and
 * shows a loading dialog. The LiveData observers close that dialog, then update the progress bar,
 * calendar cell and buttons and open a reward MessageDialog. The activity-scoped
 * TaskCenterViewModel reports the first load through initState and is refreshed after each
 * success, while TaskCenterActivity receives points, load failure and load completion.
 */
package kl.smxb.services_task.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.settings.SettingsView
import app.auth.settings.TimeTracker
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.invite.popup.InviteRulePopup
import app.module.ModuleManager
import app.net.call.result.FailureResult
import app.task.adapter.CheckInCalendarAdapter
import app.task.model.CheckInCalendarEntry
import app.task.model.ContinuousSignRewardInfo
import app.task.res.ColorRes
import app.task.res.IdRes
import app.task.res.InviteTaskResources
import app.task.viewmodel.TaskCenterViewModel
import app.task.viewmodel.TaskViewModel
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.services_task.ui.activity.TaskCenterActivity
import kl.smxb.services_task.ui.widgets.SCCheckInProgressBar
import kl.smxb.services_task.ui.widgets.TaskNestedScrollView
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Also serves as the MessageDialog.CheckInListener for every reward dialog whose rewardType is not
 * 0, so onCheckIn at the end of the class runs when such a dialog's action is used.
 */
class CheckInFragment : BaseExtFragment(), MessageDialog.CheckInListener {
    private lateinit var pbCheckIn: SCCheckInProgressBar
    private lateinit var nestedSV: TaskNestedScrollView
    private lateinit var tvCheckIn: TextView
    private lateinit var tvExtraBonus: TextView
    private lateinit var tvExtraBonusTip: TextView
    private lateinit var rvCheckInCalendar: RecyclerView
    private lateinit var mExtraBonusPW: InviteRulePopup
    private lateinit var ivRule: ImageView
    private lateinit var tv3daysBtn: TextView
    private lateinit var tv7daysBtn: TextView
    private lateinit var tv15daysBtn: TextView
    private lateinit var mCheckInDialog: MessageDialog
    private lateinit var mReceive3dayDialog: MessageDialog
    private lateinit var mReceive7dayDialog: MessageDialog
    private lateinit var mReceive15dayDialog: MessageDialog
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var mAdapter: CheckInCalendarAdapter

    /**
     * Streak length shown on the progress bar and in tip 30862. updateLoadedUI sets it to
     * viewModel.taskCount, and a successful check-in sets it to taskCount + 1.
     */
    private var checkInDays = 0

    /**
     * Built with ViewModelProvider(this), so it is scoped to this fragment, not the activity. It
     * is created lazily on first access, which happens only after initViews has run.
     */
    private val viewModel: TaskViewModel by lazy { ViewModelProvider(this).get(TaskViewModel::class.java) }
    /**
     * Scoped to the hosting activity through activityViewModels. init() is called on every view
     * creation, and refresh() is called after every successful check-in or claim.
     */
    private val sharedViewModel: TaskCenterViewModel by activityViewModels()

    /**
     * Holds the day key last returned by viewModel.host after a check-in. Its characters from
     * index 8 onward are parsed as the day of month.
     */
    private var currentDayKey: String? = ""

    override fun getLayoutId(): Int {
        return InviteTaskResources.TASK_FRAGMENT_CHECK_IN_LOYALTY
    }

    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mView = this.createView(inflater, container, savedInstanceState)

        // Initialize the shared ViewModel
        sharedViewModel.init()

        // init views
        initViews(mView)

        // Must come after initViews: each setOnClickListener dereferences a lateinit view at once,
        // and an unassigned one throws UninitializedPropertyAccessException.
        bindClickListeners()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again each time the view is recreated.
        observeViewModels(mView)

        return mView
    }

    private fun bindClickListeners() {
        // When not logged in, it shows string 60462 and sends nothing. Otherwise refreshLoading()
        // starts the check-in. The answer comes through loadingState, whose observer re-enables
        // this button only on failure.
        tvCheckIn.setOnClickListener { v: View? ->
            if (!viewModel.isLoggedIn) {
                ToastHelper.showToast(
                    requireContext(),
                    AppInitializer.getTranslatedString(60462)
                )
                return@setOnClickListener
            }
            viewModel.refreshLoading()

            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }

            // When triggered - block button during processing till result is completed.
            tvCheckIn.setEnabled(false)
        }

        // Each streak button reads continuousSignId from taskList at a fixed index (0 for
        // tv3daysBtn, 1 for tv7daysBtn, 2 for tv15daysBtn) and passes it to claimTask with a fixed
        // code. A null taskList passes the isEmpty test, because null == true is false, so the
        // claim is sent with a null id.
        tv3daysBtn.setOnClickListener { v: View? ->
            if (viewModel.taskList?.isEmpty() == true) {
                ToastHelper.showToast(
                    requireContext(),
                    AppInitializer.getTranslatedString(60468)
                )
                return@setOnClickListener
            }
            val continuousSignId = viewModel.taskList?.get(0)?.continuousSignId
            // The answer arrives through rewardState.
            viewModel.claimTask(1003, continuousSignId)

            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        }

        tv7daysBtn.setOnClickListener { v: View? ->
            if (viewModel.taskList?.isEmpty() == true) {
                ToastHelper.showToast(
                    requireContext(),
                    AppInitializer.getTranslatedString(60468)
                )
                return@setOnClickListener
            }
            val continuousSignId = viewModel.taskList?.get(1)?.continuousSignId
            // The answer arrives through claimState.
            viewModel.claimTask(1007, continuousSignId)

            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        }

        tv15daysBtn.setOnClickListener { v: View? ->
            if (viewModel.taskList?.isEmpty() == true) {
                ToastHelper.showToast(
                    requireContext(),
                    AppInitializer.getTranslatedString(60468)
                )
                return@setOnClickListener
            }
            val continuousSignId = viewModel.taskList?.get(2)?.continuousSignId
            // The answer arrives through resultState.
            viewModel.claimTask(1015, continuousSignId)

            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        }

        // Each tap builds a new InviteRulePopup listing the taskList rewards and dims the whole
        // window to alpha 0.5 while the popup is open. The dismiss listener restores alpha 1
        // through the same lp object.
        ivRule.setOnClickListener { v: View? ->
            val taskList = viewModel.taskList

            mExtraBonusPW = InviteRulePopup(requireContext())
            mExtraBonusPW.setRewards(taskList)
            mExtraBonusPW.showAtBottom(requireActivity().window.decorView)

            // Changing lp alone does not update the window. The attributes must be assigned back
            // for the alpha change to take effect, both here and on dismiss.
            val lp = requireActivity().window.attributes
            lp.alpha = 0.5f
            requireActivity().window.attributes = lp

            mExtraBonusPW.setOnDismissListener { mExtraBonusPW.dismiss()
                lp.alpha = 1f
                requireActivity().window.attributes = lp
            }
        }
    }

    private fun observeViewModels(mView: View) {
        // true fills the screen from the loaded data. false asks the activity to show its
        // load-failure state. The cast assumes the host is TaskCenterActivity and throws
        // ClassCastException in any other activity.
        sharedViewModel.initState().observe(viewLifecycleOwner) { isInitialized: Boolean ->
            if (isInitialized) {
                // Handle successful initialization
                updateLoadedUI()
            } else {
                // Handle failed initialization
                (requireActivity() as TaskCenterActivity).showLoadFailure()
            }
        }

        // Carries the result of refreshLoading(). The loading dialog is dismissed first, whatever
        // the outcome.
        viewModel.loadingState.observe(viewLifecycleOwner) { result: Boolean? ->
            loadingDialog.dismiss()

            if (result!!) {
                // Checked in successfully
                val summary = viewModel.taskSummary
                // Adds one to viewModel.taskCount for the streak just made. For example, 2 becomes
                // 3, and updateDayButtons(3) then enables tv3daysBtn.
                checkInDays = viewModel.taskCount + 1
                pbCheckIn.setCheckInDays(checkInDays)
                // postInvalidate schedules a redraw of the progress bar with the new day count.
                pbCheckIn.postInvalidate()
                updateDayButtons(checkInDays)

                tvExtraBonusTip.setText(
                    String.format(
                        AppInitializer.getTranslatedString(30862),
                        checkInDays
                    )
                )

                // Passes the TimeTracker module's startMillis to the activity's setPoints, the
                // same step initViews and the 3-day claim observer take.
                val tracker = ModuleManager.getInstance().getModule<TimeTracker>(TimeTracker::class.java)
                (requireActivity() as TaskCenterActivity).setPoints(tracker.startMillis)

                val date = viewModel.host

                currentDayKey = date
                // Takes every character from index 8 to the end and parses it as the day. A tail
                // of "09" gives 9.
                val day = currentDayKey!!.substring(8)

                // Calendar positions are zero-based, so day 9 becomes item 8. The code therefore
                // treats adapter position day − 1 as that day's cell.
                val itemPosition = day.toInt() - 1

                val entry = mAdapter.items.get(itemPosition) as CheckInCalendarEntry
                // Marks only today's cell as checked in (state 1) and redraws that one item,
                // instead of reloading the whole calendar.
                entry.checkInState = 1
                mAdapter.updateCurrentDate(currentDayKey!!)
                mAdapter.notifyItemChanged(itemPosition)

                sharedViewModel.refresh()

                mCheckInDialog.setTitle(AppInitializer.getTranslatedString(60063))
                mCheckInDialog.setTip(AppInitializer.getTranslatedString(60064))
                mCheckInDialog.setIconUrl(summary?.rewardIcon)
                mCheckInDialog.setReward(summary?.rewardName!!)
                // rewardType 0 builds a dialog without the check-in action. Any other type turns
                // the action on and routes its callback to onCheckIn.
                if (summary!!.rewardType == 0) {
                    mCheckInDialog.setRequiresCheckIn(false)
                } else {
                    mCheckInDialog.setRequiresCheckIn(true)
                    mCheckInDialog.setCheckInListener(this)
                }
                mCheckInDialog.show()
            } else {
                // On failure, it re-enables the button disabled in the click handler, then picks a
                // toast by error code. 1900 gives 60462, the same text as the not-logged-in toast.
                // 102 gives 60463. Anything else, including a null failure, gives 60464.
                tvCheckIn.setEnabled(true)
                // The failure details are read from viewModel.sharedPrefs as a FailureResult. A
                // null value leaves errorCode null, which falls through to the last branch.
                val failure:FailureResult? = viewModel.sharedPrefs

                val errorCode = failure?.httpOrServerType
                if (errorCode == 1900) {
                    ToastHelper.showToast(
                        requireContext(),
                        AppInitializer.getTranslatedString(60462)
                    )
                } else if (errorCode == 102) {
                    ToastHelper.showToast(
                        requireContext(),
                        AppInitializer.getTranslatedString(60463)
                    )
                } else {
                    ToastHelper.showToast(
                        requireContext(),
                        AppInitializer.getTranslatedString(60464)
                    )
                }
            }
        }

        // Handles the 3-day claim. On success, the button turns disabled, grey and 30860, the same
        // look updateRewardButtons gives rewardStatus 2. nextSummary, when not null, fills
        // mReceive3dayDialog. Unlike the 7-day and 15-day observers, this one also updates points
        // and shows no 60465 toast.
        viewModel.rewardState.observe(viewLifecycleOwner) { result: Boolean? ->
            loadingDialog.dismiss()

            if (result!!) {
                // Reward is claimed successfully
                sharedViewModel.refresh()

                tv3daysBtn.setEnabled(false)
                tv3daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                tv3daysBtn.text = AppInitializer.getTranslatedString(30860)

                val tracker = ModuleManager.getInstance().getModule<TimeTracker>(TimeTracker::class.java)
                (requireActivity() as TaskCenterActivity).setPoints(tracker.startMillis)

                val summary = viewModel.nextSummary
                if (summary != null) {
                    mReceive3dayDialog.setTitle(AppInitializer.getTranslatedString(60065))
                    mReceive3dayDialog.setTip(AppInitializer.getTranslatedString(60066))
                    mReceive3dayDialog.setIconUrl(summary.rewardIcon)
                    mReceive3dayDialog.setReward(summary.rewardName)
                    if (summary.rewardType == 0) {
                        mReceive3dayDialog.setRequiresCheckIn(false)
                    } else {
                        mReceive3dayDialog.setRequiresCheckIn(true)
                        mReceive3dayDialog.setCheckInListener(this)
                    }
                    mReceive3dayDialog.show()
                }
            } else {
                showCheckInError()
            }
        }

        // Handles the 7-day claim with the same steps as the 3-day observer, applied to tv7daysBtn
        // and mReceive7dayDialog, followed by toast 60465.
        viewModel.claimState.observe(viewLifecycleOwner) { result: Boolean? ->
            loadingDialog.dismiss()

            if (result!!) {
                // Reward is claimed successfully
                sharedViewModel.refresh()

                tv7daysBtn.setEnabled(false)
                tv7daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                tv7daysBtn.text = AppInitializer.getTranslatedString(30860)

                val summary = viewModel.nextSummary
                if (summary != null) {
                    mReceive7dayDialog.setTitle(AppInitializer.getTranslatedString(60065))
                    mReceive7dayDialog.setTip(AppInitializer.getTranslatedString(60066))
                    mReceive7dayDialog.setIconUrl(summary.rewardIcon)
                    mReceive7dayDialog.setReward(summary.rewardName)
                    if (summary.rewardType == 0) {
                        mReceive7dayDialog.setRequiresCheckIn(false)
                    } else {
                        mReceive7dayDialog.setRequiresCheckIn(true)
                        mReceive7dayDialog.setCheckInListener(this)
                    }
                    mReceive7dayDialog.show()
                }
                ToastHelper.showToast(
                    requireContext(),
                    AppInitializer.getTranslatedString(60465)
                )
            } else {
                showCheckInError()
            }
        }

        // Handles the 15-day claim the same way as the 7-day one, applied to tv15daysBtn and
        // mReceive15dayDialog.
        var reward15days = viewModel.resultState
        reward15days.observe(viewLifecycleOwner) { result: Boolean? ->
            loadingDialog.dismiss()

            if (result!!) {
                // Reward is claimed successfully
                sharedViewModel.refresh()

                tv15daysBtn.setEnabled(false)
                tv15daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                tv15daysBtn.text = AppInitializer.getTranslatedString(30860)

                val summary = viewModel.nextSummary
                if (summary != null) {
                    mReceive15dayDialog.setTitle(AppInitializer.getTranslatedString(60065))
                    mReceive15dayDialog.setTip(AppInitializer.getTranslatedString(60066))
                    mReceive15dayDialog.setIconUrl(summary.rewardIcon)
                    mReceive15dayDialog.setReward(summary.rewardName)
                    if (summary.rewardType == 0) {
                        mReceive15dayDialog.setRequiresCheckIn(false)
                    } else {
                        mReceive15dayDialog.setRequiresCheckIn(true)
                        mReceive15dayDialog.setCheckInListener(this)
                    }
                    mReceive15dayDialog.show()
                }

                ToastHelper.showToast(
                    requireContext(),
                    AppInitializer.getTranslatedString(60465)
                )
            } else {
                showCheckInError()
            }
        }
    }

    /**
     * Must run before bindClickListeners and observeViewModels, because it assigns every lateinit
     * view and dialog they use.
     */
    private fun initViews(mView: View) {
        // views
        nestedSV = TaskNestedScrollView(requireActivity(), null)
        nestedSV = mView.findViewById<TaskNestedScrollView>(IdRes.TASK_NESTED_SCROLL_VIEW)
        // Scrolling is turned off on the scroll view found in the layout under
        // TASK_NESTED_SCROLL_VIEW.
        nestedSV.setScrollToEnable(false)

        val tracker = ModuleManager.getInstance().getModule<TimeTracker>(TimeTracker::class.java)
        (requireActivity() as TaskCenterActivity).setPoints(tracker.startMillis)

        tvCheckIn = mView.findViewById<TextView>(IdRes.TASK_BTN_CHECK_IN)
        tvExtraBonus = mView.findViewById<TextView>(IdRes.TASK_TXT_EXTRA_BONUS)
        tvExtraBonusTip = mView.findViewById<TextView>(IdRes.TASK_TXT_ALREADY_CHECK_IN)
        rvCheckInCalendar = mView.findViewById<RecyclerView>(IdRes.TASK_RV_CHECK_IN_CALENDAR)
        pbCheckIn = SCCheckInProgressBar(requireContext(), null)
        pbCheckIn = mView.findViewById<SCCheckInProgressBar>(IdRes.TASK_PB_CHECK_IN_PROGRESS)
        ivRule = mView.findViewById<ImageView>(IdRes.TASK_BTN_RULE)

        tv3daysBtn = mView.findViewById<TextView>(IdRes.TASK_BTN_THREE)
        tv7daysBtn = mView.findViewById<TextView>(IdRes.TASK_BTN_SEVEN)
        tv15daysBtn = mView.findViewById<TextView>(IdRes.TASK_BTN_FIFTEEN)

        // With nested scrolling off, the grid does not scroll on its own inside the page. It is
        // also made non-focusable.
        rvCheckInCalendar.setNestedScrollingEnabled(false)
        rvCheckInCalendar.setFocusable(false)
        // Seven columns laid out vertically, so each row of the calendar holds seven day cells.
        rvCheckInCalendar.setLayoutManager(GridLayoutManager(requireContext(), 7, GridLayoutManager.VERTICAL, false))

        mAdapter = CheckInCalendarAdapter(requireContext(), InviteTaskResources.TASK_ITEM_CALENDAR, null)
        mAdapter.setShowMonthYear(true)
        rvCheckInCalendar.setAdapter(mAdapter)

        // The count check stops a second CalendarItemDecoration from being added if this runs
        // again on the same RecyclerView. The decoration is inserted at index 0.
        if (rvCheckInCalendar.getItemDecorationCount() == 0) {
            rvCheckInCalendar.addItemDecoration(CalendarItemDecoration(), 0)
        }

        tvCheckIn.setText(AppInitializer.getTranslatedString(60448))
        tvExtraBonus.setText(AppInitializer.getTranslatedString(60451))

        loadingDialog = LoadingDialog(requireContext())
        loadingDialog.setText(AppInitializer.getTranslatedString(60092))

        // The check-in dialog is built with 0 as its second argument, and the three streak-reward
        // dialogs with 5.
        mCheckInDialog = MessageDialog(requireContext(), 0)
        mReceive3dayDialog = MessageDialog(requireContext(), 5)
        mReceive7dayDialog = MessageDialog(requireContext(), 5)
        mReceive15dayDialog = MessageDialog(requireContext(), 5)
    }

    /**
     * Shared failure path of the three claim observers. Code 2001 shows 60466 and code 2002 shows
     * 60467, and both continue. Code 2000 shows no toast. Any other code, including null, shows
     * 60463 and returns. Only 2000, 2001 and 2002 reach showRewardDialog.
     */
    private fun showCheckInError() {
        val failure:FailureResult? = viewModel.sharedPrefs

        val errorCode = failure?.httpOrServerType
        if (errorCode == 2001) {
            ToastHelper.showToast(
                requireContext(),
                AppInitializer.getTranslatedString(60466)
            )
        } else if (errorCode == 2002) {
            ToastHelper.showToast(
                requireContext(),
                AppInitializer.getTranslatedString(60467)
            )
        } else if (errorCode != 2000) {
            ToastHelper.showToast(
                requireContext(),
                AppInitializer.getTranslatedString(60463)
            )
            return
        }

        // Known error codes also show the reward dialog
        (requireActivity() as TaskCenterActivity).showRewardDialog()
    }

    /**
     * Called with the new streak after a check-in. Above 15, all three buttons become disabled,
     * grey and 30858. At exactly 3, 7 or 15, the matching button becomes enabled, white and 30859.
     * Any other count, such as 4, leaves the buttons as updateRewardButtons last set them.
     */
    private fun updateDayButtons(days: Int) {
        if (days > 15) {
            tv3daysBtn.text = AppInitializer.getTranslatedString(30858)
            tv3daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
            tv3daysBtn.setEnabled(false)
            tv7daysBtn.text = AppInitializer.getTranslatedString(30858)
            tv7daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
            tv7daysBtn.setEnabled(false)
            tv15daysBtn.text = AppInitializer.getTranslatedString(30858)
            tv15daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
            tv15daysBtn.setEnabled(false)
            return
        }

        if (days == 3) {
            tv3daysBtn.text = AppInitializer.getTranslatedString(30859)
            tv3daysBtn.setTextColor(Color.WHITE)
            tv3daysBtn.setEnabled(true)
        }
        if (days == 7) {
            tv7daysBtn.text = AppInitializer.getTranslatedString(30859)
            tv7daysBtn.setTextColor(Color.WHITE)
            tv7daysBtn.setEnabled(true)
        }
        if (days == 15) {
            tv15daysBtn.text = AppInitializer.getTranslatedString(30859)
            tv15daysBtn.setTextColor(Color.WHITE)
            tv15daysBtn.setEnabled(true)
        }
    }

    /**
     * Sets the buttons from the server reward list. continuousSignDays (3, 7 or 15) selects the
     * button, and rewardStatus selects its look: 0 is disabled grey 30858, 1 is enabled white
     * 30859, and 2 is disabled grey 30860. Other day counts or statuses are skipped, a null list
     * changes nothing, and with duplicate days the last entry wins.
     */
    private fun updateRewardButtons(rewards: List<ContinuousSignRewardInfo>?) {
        if (rewards == null) return
        for (info in rewards) {
            if (info.continuousSignDays == 3) {
                if (info.rewardStatus == 0) {
                    tv3daysBtn.text = AppInitializer.getTranslatedString(30858)
                    tv3daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                    tv3daysBtn.setEnabled(false)
                } else if (info.rewardStatus == 1) {
                    tv3daysBtn.text = AppInitializer.getTranslatedString(30859)
                    tv3daysBtn.setTextColor(Color.WHITE)
                    tv3daysBtn.setEnabled(true)
                } else if (info.rewardStatus == 2) {
                    tv3daysBtn.text = AppInitializer.getTranslatedString(30860)
                    tv3daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                    tv3daysBtn.setEnabled(false)
                }
            }
            if (info.continuousSignDays == 7) {
                if (info.rewardStatus == 0) {
                    tv7daysBtn.text = AppInitializer.getTranslatedString(30858)
                    tv7daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                    tv7daysBtn.setEnabled(false)
                } else if (info.rewardStatus == 1) {
                    tv7daysBtn.text = AppInitializer.getTranslatedString(30859)
                    tv7daysBtn.setTextColor(Color.WHITE)
                    tv7daysBtn.setEnabled(true)
                } else if (info.rewardStatus == 2) {
                    tv7daysBtn.text = AppInitializer.getTranslatedString(30860)
                    tv7daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                    tv7daysBtn.setEnabled(false)
                }
            }
            if (info.continuousSignDays == 15) {
                if (info.rewardStatus == 0) {
                    tv15daysBtn.text = AppInitializer.getTranslatedString(30858)
                    tv15daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                    tv15daysBtn.setEnabled(false)
                } else if (info.rewardStatus == 1) {
                    tv15daysBtn.text = AppInitializer.getTranslatedString(30859)
                    tv15daysBtn.setTextColor(Color.WHITE)
                    tv15daysBtn.setEnabled(true)
                } else if (info.rewardStatus == 2) {
                    tv15daysBtn.text = AppInitializer.getTranslatedString(30860)
                    tv15daysBtn.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.textColor4))
                    tv15daysBtn.setEnabled(false)
                }
            }
        }
    }

    /**
     * Runs when shared initialization succeeds and redraws the screen from the current
     * TaskViewModel data.
     */
    private fun updateLoadedUI() {
        val days = viewModel.taskCount
        checkInDays = days
        tvExtraBonusTip.setText(
            String.format(
                AppInitializer.getTranslatedString(30862),
                checkInDays
            )
        )

        // This runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed. Off the main thread: the reward icons are loaded blocking (ImageLoader.loadDrawable).
        lifecycleScope.launch(Dispatchers.IO) {
            pbCheckIn.setCheckInDays(viewModel.taskCount)
            pbCheckIn.setIconList(viewModel.taskList)
        }

        val list = viewModel.taskList
        // Sets the streak buttons from server reward statuses, not from the local day count.
        updateRewardButtons(list)

        // The check-in button is enabled only when logged in.
        tvCheckIn.setEnabled(viewModel.isLoggedIn)

        // Loads rewardList into the calendar and marks viewModel.host as the current day. The
        // single notifyDataSetChanged that follows redraws every cell once, after both updates.
        mAdapter.updateData(viewModel.rewardList)
        //load current date
        mAdapter.updateCurrentDate(viewModel.host)
        mAdapter.notifyDataSetChanged()

        val list2 = viewModel.rewardList
        // The activity leaves its loading state only when rewardList has entries. A null or empty
        // list leaves it as it was.
        if (list2 != null && !list2.isEmpty()) (requireActivity() as TaskCenterActivity).finishLoading()
    }

    //--- dialog callback
    override fun onCheckIn() {
        // Called from a reward dialog with a nonzero rewardType. It opens the SettingsView
        // module's about screen and then finishes the host activity.
        val accountModule = ModuleManager.getInstance().getModule<SettingsView>(SettingsView::class.java)
        accountModule.showAbout(requireActivity())
        requireActivity().finish()
    }
}
