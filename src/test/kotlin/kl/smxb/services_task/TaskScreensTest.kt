/*
 * Runs the task centre, the invite page and the reward dialog under Robolectric against the server
 * from ServerTest. Before each test the wallet's points are set to zero, a guest logs in afresh
 * and a bare host activity is built. Screens are opened the way the app opens them: an AuthView
 * method is called against host, and the activity it started is built from that intent. Server
 * replies arrive later, so each step pumps the looper with Screens.pump until a condition holds
 * and then asserts it again, so a wait that ran out still fails. Point totals are read through
 * points after each claim.
 */
package kl.smxb.services_task

import app.base.BaseApplication
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.auth.profile.AuthView
import kl.smxb.m_me.ui.activity.SCFeedbackActivity
import kl.smxb.m_me.ui.activity.SCLinkedActivity
import kl.smxb.services_wallet.xshop.gvvc.ui.v2.ui.VipViewingCard3rdActivity
import app.auth.settings.RewardDialogModule
import app.invite.popup.InviteRulePopup
import app.auth.settings.RewardListener
import app.auth.settings.TimeTracker
import app.module.ModuleManager
import app.net.call.ApiClient
import app.net.call.ServerAddress
import app.reward.dialog.RewardDialog
import app.task.viewmodel.TaskListViewModel
import androidx.lifecycle.ViewModelProvider
import app.wallet.WalletRepository
import backend.StubServer
import backend.Tasks
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.services_ad.ui.PAGRewardAdActivity
import kl.smxb.services_task.ui.activity.InviteTaskActivity
import kl.smxb.services_task.ui.activity.RewardDetailActivity
import kl.smxb.services_task.ui.activity.TaskCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import sdk.api.header.HeaderConfig

/** The task centre's screens (tabs, check-in, daily and newcomer tasks), the invite page and the reward dialog, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TaskScreensTest : ServerTest() {
    /**
     * Read again on each access, so a pump condition on it sees the latest value; the tests expect
     * it to step to 5, 10 and 25 as rewards land.
     */
    private val points get() = ModuleManager.getInstance().getModule(TimeTracker::class.java).startMillis
    /**
     * Built anew in newVisitor for every test; the AuthView calls start their screens from it, and
     * start reads the launched intent off its shadow.
     */
    private lateinit var host: Activity

    @Before
    fun newVisitor() {
        WalletRepository.getInstance().setPointsCount(0)
        login()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Clears the Authorization header first so quickLogin goes out without the previous token; the
     * invite test calls this a second time to act as another user.
     */
    private fun login() {
        HeaderConfig.setAuthorization(null)
        assertTrue(call<Boolean> { ApiClient.quickLogin(null, "guest", null, null, it) }.isSuccess)
    }

    /** Opens [cls] the way the program does (through the AuthView module) and runs it. */
    private fun <T : Activity> open(cls: Class<T>, how: (AuthView) -> Unit): T = start(cls, how).get()

    /**
     * Takes the last intent started from host, checks that it targets cls, and builds and sets up
     * that class from it. It returns the controller so that a test can later hand a new intent to
     * the same activity, as the ad test does.
     */
    private fun <T : Activity> start(cls: Class<T>, how: (AuthView) -> Unit): ActivityController<T> {
        how(ModuleManager.getInstance().getModule(AuthView::class.java))
        val next = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup()
    }

    /** The task list of the centre's tab [page], once the server's tasks are in it, laid out. */
    private fun taskRows(a: Activity, page: Int): RecyclerView {
        val pager = a.findViewById<ViewPager2>(R.id.view_pager)
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; a page's view holder,
        // and so its task list, exists only once that page is bound.
        val pages = pager.getChildAt(0) as RecyclerView
        fun rows(): RecyclerView? = pages.findViewHolderForAdapterPosition(page)?.itemView?.findViewById(R.id.task_list)
        // the tabs come once the server's tasks are in, however long the reply takes under load
        // (the cap only ends a hung run); a page can only be chosen once they are there
        Screens.pump(60_000) { pager.adapter != null }
        // Switches without a smooth scroll, so the page is bound on the next pump instead of after
        // an animation.
        pager.setCurrentItem(page, false)
        Screens.pump(60_000) { (rows()?.adapter?.itemCount ?: 0) > 0 }
        val rows = rows()!!
        // An explicit 720 by 2000 px measure and layout makes the list create its rows, which
        // action then finds by adapter position; without it the lookup can come back null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 720, 2000)
        return rows
    }

    /**
     * Throws on the null assertion if the row at position has not been laid out, so call it on a
     * list that taskRows returned.
     */
    private fun action(rows: RecyclerView, position: Int): View =
        rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.tv_task_action)

    @Test
    fun taskCentreShowsPointsAndThreeTabs() {
        val a = open(TaskCenterActivity::class.java) { it.openPrivacy(host) }
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        // The tabs come from the server reply, so their count is awaited before it is asserted.
        Screens.pump(10_000) { tabs.tabCount == 3 }
        assertEquals(3, tabs.tabCount)
        // The header number shows the points zeroed in newVisitor, before anything is claimed.
        assertEquals("0", a.findViewById<TextView>(R.id.tv_number).text.toString())
    }

    @Test
    fun checkInTabChecksInOnceADay() {
        val a = open(TaskCenterActivity::class.java) { it.openPrivacy(host) }
        // the tab has loaded when its month calendar is filled
        Screens.pump(10_000) { (a.findViewById<RecyclerView>(R.id.task_rv_check_in_calendar)?.adapter?.itemCount ?: 0) > 0 }
        a.findViewById<View>(R.id.task_btn_check_in).performClick()
        // A check-in grants 5 points, so the wait ends once the total reaches 5.
        Screens.pump(10_000) { points == 5L }
        assertEquals("5", a.findViewById<TextView>(R.id.tv_number).text.toString())
        // the second tap the same day brings nothing
        a.findViewById<View>(R.id.task_btn_check_in).performClick()
        // A fixed 1 s pump with no condition gives any reply to the second tap time to land before
        // the total is checked as unchanged.
        Screens.pump(1_000)
        assertEquals(5L, points)
        // the rules popup lists the streak rewards
        a.findViewById<View>(R.id.task_btn_rule).performClick()
        // The popup is taken as the application's latest popup window and cast to InviteRulePopup,
        // so a popup of another type fails the cast.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as InviteRulePopup
        assertTrue(popup.isShowing)
    }

    @Test
    fun aFailedCheckInCanBeTriedAgain() {
        val a = open(TaskCenterActivity::class.java) { it.openPrivacy(host) }
        Screens.pump(10_000) { (a.findViewById<RecyclerView>(R.id.task_rv_check_in_calendar)?.adapter?.itemCount ?: 0) > 0 }
        // the server cannot be reached: the check-in fails and its button takes taps again
        ServerAddress.set(app, StubServer().let { val gone = it.start(); it.stop(); gone })
        val button = a.findViewById<View>(R.id.task_btn_check_in)
        button.performClick()
        // The wait ends when the failure makes the button take taps again.
        Screens.pump(10_000) { button.isEnabled }
        assertTrue(button.isEnabled)
        // Points the app back at the test server's url for the rest of the run.
        ServerAddress.set(app, url)
    }

    @Test
    fun dailyTabClaimsAFinishedTaskAndTheWatchedAdTask() {
        // reading a comic finishes the first daily task
        assertTrue(call<Boolean> { ApiClient.submitReadingProgress("c1", 0, 1L, 2L, it) }.isSuccess)
        // start rather than open keeps the controller, which is needed below to hand the ad's
        // return intent to this same activity.
        val centre = start(TaskCenterActivity::class.java) { it.openPrivacy(host) }
        val a = centre.get()
        // Tab 1 is the daily tab, so its row count must equal the number of the server's group 0
        // tasks.
        val rows = taskRows(a, 1)
        assertEquals(Tasks.tasks.count { it.group == 0 }, rows.adapter!!.itemCount)
        action(rows, 0).performClick()
        // Claiming the finished first task moves the total from 0 to 10.
        Screens.pump(10_000) { points == 10L }
        assertEquals(10L, points)

        // the ad task (type 9) opens the rewarded ad; watched to the end, it hands back to the task
        // centre, whose ad task can then be claimed
        action(rows, 1).performClick()
        val adIntent = shadowOf(a).nextStartedActivity
        assertEquals(PAGRewardAdActivity::class.java.name, adIntent.component!!.className)
        val ad = Robolectric.buildActivity(PAGRewardAdActivity::class.java, adIntent).setup().get()
        // The wait ends once PAGRewardedAd.showing is set; complete() on it then ends the ad as
        // watched.
        Screens.pump(5_000) { PAGRewardedAd.showing != null }
        PAGRewardedAd.showing!!.complete()
        val back = shadowOf(ad).nextStartedActivity
        assertEquals(TaskCenterActivity::class.java.name, back.component!!.className)
        // Hands the return intent to the running task centre instead of a new one, so rows still
        // belongs to the live screen; the 500 ms pump lets it take the intent in.
        centre.newIntent(back)
        Screens.pump(500)
        action(rows, 1).performClick()
        // The ad task pays 15: 10 + 15 = 25.
        Screens.pump(10_000) { points == 25L }
        assertEquals(25L, points)
    }

    @Test
    fun theNewcomerTabOpenedAfterADailyClaimLeavesThatClaimAlone() {
        assertTrue(call<Boolean> { ApiClient.submitReadingProgress("c1", 0, 1L, 2L, it) }.isSuccess)
        val a = open(TaskCenterActivity::class.java) { it.openPrivacy(host) }
        // The first daily task is claimed before tab 2 is opened.
        action(taskRows(a, 1), 0).performClick()
        Screens.pump(10_000) { points == 10L }
        val rows = taskRows(a, 2)
        // The newcomer tab must still list every group 1 task after the daily claim.
        assertEquals(Tasks.tasks.count { it.group == 1 }, rows.adapter!!.itemCount)
    }

    @Test
    fun newcomerTabListsItsTasksAndItsEntriesOpenTheirScreens() {
        val a = open(TaskCenterActivity::class.java) { it.openPrivacy(host) }
        val rows = taskRows(a, 2)
        assertEquals(Tasks.tasks.count { it.group == 1 }, rows.adapter!!.itemCount)
        // bind account, VIP card, feedback: each unfinished entry opens its screen
        val opened = (0 until 3).map {
            action(rows, it).performClick()
            shadowOf(a).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(SCLinkedActivity::class.java.name, VipViewingCard3rdActivity::class.java.name, SCFeedbackActivity::class.java.name), opened)
    }

    @Test
    fun invitePageShowsInviteesCopiesAndSharesTheLinkAndOpensRulesAndRewards() {
        // another user redeems this user's invite code
        val inviter = HeaderConfig.headers()["Authorization"]
        // The inviter's token is kept so that this user can be restored after another guest binds
        // the code.
        val code = server.inviteCodeOf(inviter)!!
        login()
        assertTrue(call { ApiClient.bindInviteCode(code, it) }.isSuccess)
        // Restores the inviter's token, so the invite page opens as the user whose code was bound.
        HeaderConfig.setAuthorization(inviter)

        val a = open(InviteTaskActivity::class.java) { it.openTerms(host) }
        val list = a.findViewById<RecyclerView>(R.id.rv_invited_record)
        Screens.pump(10_000) { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        // With the single invitee bound, the points field reads 50.
        assertEquals("50", a.findViewById<TextView>(R.id.tv_points_value).text.toString())

        // a link tap needs the invite task's state and the link settings from the server; until both
        // replies are in, it only says so
        val invites = ViewModelProvider(a)[TaskListViewModel::class.java]
        Screens.pump(10_000) { invites.rewardState.value != null && invites.claimState.value != null }
        a.findViewById<View>(R.id.cl_link).performClick()
        val clip = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        Screens.pump(10_000) { clip.primaryClip != null }
        assertTrue(clip.primaryClip!!.getItemAt(0).text.toString().startsWith("https://${Tasks.INVITE_ONELINK}."))
        // sharing hands the same link to the share sheet
        a.findViewById<View>(R.id.cl_share).performClick()
        Screens.pump(500)
        // The started share-sheet intent carries the actual share intent under EXTRA_INTENT; that
        // intent's EXTRA_TEXT must equal the copied link.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(clip.primaryClip!!.getItemAt(0).text.toString(), share.getStringExtra(Intent.EXTRA_TEXT))

        // the rules page with its two tabs
        a.findViewById<View>(R.id.tv_invitation_rules).performClick()
        // The tab layout tzxyoooebhhbey may not exist until the rules page shows, hence the safe
        // call inside the wait.
        Screens.pump(2_000) { a.findViewById<TabLayout>(R.id.tzxyoooebhhbey)?.tabCount == 2 }
        assertEquals(2, a.findViewById<TabLayout>(R.id.tzxyoooebhhbey).tabCount)

        a.findViewById<View>(R.id.tv_reward_details).performClick()
        // RewardDetailActivity is built from the intent that the tap started, and its group list
        // is then awaited until it holds one row.
        val detail = Robolectric.buildActivity(RewardDetailActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val rewards = detail.findViewById<RecyclerView>(R.id.recycler_view_group_list)
        Screens.pump(10_000) { rewards.adapter?.itemCount == 1 }
        assertEquals(1, rewards.adapter!!.itemCount)
    }

    @Test
    fun rewardDialogPagesReportTheirActions() {
        // Collects each reported action in order; a cancel would add -1.
        val actions = ArrayList<Int>()
        val listener = object : RewardListener {
            override fun onRewardCancel(dialog: RewardDialog) { actions.add(-1) }
            override fun onRewardAction(dialog: RewardDialog, action: Int, requestCode: Int) { actions.add(action) }
        }
        // every argument key is a hidden string (""), so the last value put, the member flag, decides:
        // a non-member gets the VIP and diamond pages
        val args = RewardDialog.buildArguments("", "", "", "", 0, 0L, true, 3, false)
        // The dialog comes from the RewardDialogModule, as in the app, with listener taking its
        // button callbacks.
        val dialog = ModuleManager.getInstance().getModule(RewardDialogModule::class.java).showRewardDialog(host, args, listener)
        val root = dialog.window!!.decorView
        // A page's views exist only after it is shown, so each confirm button is awaited before it
        // is tapped.
        Screens.pump(2_000) { root.findViewById<View>(R.id.reward_vip_confirm) != null }
        root.findViewById<View>(R.id.reward_vip_confirm).performClick()
        // Moving the pager to page 1 brings up the diamond page.
        root.findViewById<ViewPager2>(R.id.reward_content_pager).setCurrentItem(1, false)
        Screens.pump(2_000) { root.findViewById<View>(R.id.reward_diamond_confirm) != null }
        root.findViewById<View>(R.id.reward_diamond_confirm).performClick()
        // The VIP confirm reports action 0 and the diamond confirm reports action 1, with no
        // cancel in between.
        assertEquals(listOf(0, 1), actions)
    }
}
