/*
 * Drives the check-in, daily-task and ad-task flows of AccountState, TaskStore and
 * TaskCenterViewModel against the test server, with a guest log-in before each test. After each
 * step it checks points, server error codes and list contents. Callback APIs are made blocking by
 * await, which hands the call a setter and pumps until the setter has run.
 */
package app.task

import app.account.AccountState
import app.account.TaskStore
import app.base.BaseApplication
import app.core.TimeUtil
import app.auth.settings.TimeTracker
import app.module.ModuleManager
import app.net.call.ApiClient
import app.support.HelpViewModel
import app.task.viewmodel.TaskCenterViewModel
import app.wallet.WalletRepository
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The task centre's data (check-in, daily and newcomer tasks, balance) through AccountState/TaskStore against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TaskCentreTest : ServerTest() {
    /**
     * A getter, so each read gives the count as it is at that moment, not as it was at
     * construction.
     */
    private val points get() = ModuleManager.getInstance().getModule(TimeTracker::class.java).startMillis

    @Before
    fun newVisitor() {
        WalletRepository.getInstance().setPointsCount(0)
        // A refused log-in fails the test here, before any test body runs.
        assertTrue(call<Boolean> { ApiClient.quickLogin(null, "guest", null, null, it) }.isSuccess)
    }

    /**
     * Blocks on a callback API: start gets a setter for result, and Screens.pump gets a limit and
     * the stop condition. A callback that never runs leaves result null and ends the test with "no
     * reply".
     */
    private fun await(start: ((Boolean) -> Unit) -> Unit): Boolean {
        var result: Boolean? = null
        start { result = it }
        Screens.pump(10_000) { result != null }
        return result ?: error("no reply")
    }

    @Test
    fun checkInRaisesPointsOnceADayAndFillsTheCalendar() {
        val state = AccountState.instance
        assertTrue(await { state.fetchSignInfo(it) })
        assertTrue(state.isSignRequired())

        // the reply's state is in place when the callback runs
        var requiredInCallback: Boolean? = null
        // isSignRequired is read inside the callback to check that the store updated its state
        // before calling back.
        assertTrue(await { done -> state.requestSign { requiredInCallback = state.isSignRequired(); done(it) } })
        assertEquals(false, requiredInCallback)
        assertEquals(5L, points)
        assertFalse(state.isSignRequired())

        // a second check-in the same day is refused and changes nothing
        assertFalse(await { state.requestSign(it) })
        assertEquals(4001, state.lastError!!.httpOrServerType)
        assertEquals(5L, points)

        assertTrue(await { state.fetchSignInfo(it) })
        assertEquals(1, state.status)
        // the calendar is this month's, today's day checked
        val today = java.time.LocalDate.now()
        // One entry per day of this month, 1 only for today: on the 3rd of a 30-day month that is
        // 30 values with a 1 at index 2.
        assertEquals((1..today.lengthOfMonth()).map { if (it == today.dayOfMonth) 1 else 0 }, state.shops!!.map { it.checkInState })
        assertEquals(listOf(3, 7, 15), state.devices!!.map { it.continuousSignDays })
        // the 3-day streak reward is not earned after one day
        assertFalse(await { state.loadAccount(state.devices!![0].continuousSignId, it) })
        // 2100 is also the code an unfinished daily task's claim gets further down.
        assertEquals(2100, state.lastError!!.httpOrServerType)
    }

    @Test
    fun dailyTaskRewardOnlyWhenFinishedAndOnlyOnce() {
        val store = TaskStore.instance
        assertTrue(await { store.refreshRewardGroups(it) })
        assertEquals(listOf(0, 9, 5), store.taskList0!!.map { it.taskType })
        assertEquals(listOf(6, 7, 8), store.taskList1!!.map { it.taskType })
        val read = store.taskList0!![0]
        assertEquals(0, read.rewardStatus)

        assertFalse(await { store.claimTask(read.taskId!!, it) })
        assertEquals(2100, store.lastError!!.httpOrServerType)

        // reading a comic finishes the task: the badge and the row say so, and the claim pays
        assertTrue(call<Boolean> { ApiClient.submitReadingProgress("c1", 0, 1L, 2L, it) }.isSuccess)
        // Group 0's badge comes from refreshTaskGroups and the row's rewardStatus from
        // refreshRewardGroups, so both are reloaded after the reading progress.
        assertTrue(await { store.refreshTaskGroups(it) })
        assertTrue(store.hasGroup0Reward)
        assertTrue(await { store.refreshRewardGroups(it) })
        assertEquals(1, store.taskList0!![0].rewardStatus)
        assertTrue(await { store.claimTask(read.taskId!!, it) })
        assertEquals(10L, points)
        assertEquals(10, store.taskSummary!!.rewardCount)

        // A second claim of the same task gets 2102 instead, and the count stays at 10.
        assertFalse(await { store.claimTask(read.taskId!!, it) })
        assertEquals(2102, store.lastError!!.httpOrServerType)
        assertEquals(10L, points)
    }

    @Test
    fun adTaskWaitsForAWatchedAdAndHasACooldown() {
        val vm = TaskCenterViewModel(app)
        vm.loadTasks()
        Screens.pump(10_000) { vm.taskUpdates.value != null }
        // The ad task's cooldown, as loaded with the tasks.
        assertEquals(30, vm.countDownSeconds)

        // the rewarded-ad page records when the ad was watched (HelpViewModel.onRewardTimestamp)
        HelpViewModel().onRewardTimestamp(app, System.currentTimeMillis())
        // The timestamp just recorded is inside the 30-second window, so isExpired is false.
        assertTrue(vm.isAdLoaded)
        assertFalse(TimeUtil.isExpired(vm.lastClaimMillis, vm.countDownSeconds))

        // Picks the task of type 9 from the loaded list; first throws if no task has that type.
        vm.requestTaskReward(vm.getTaskList().first { it.taskType == 9 }.taskId!!, 0)
        Screens.pump(10_000) { vm.rewardState.value != null }
        assertTrue(vm.rewardState.value!!)
        assertEquals(15L, points)
    }
}
