/*
 * Builds MainActivity for a signed-in visitor and checks several behaviours: the tab and pager
 * stay in step, the comics and video lists come from the StubServer, and check-in shows its
 * dialogs. It also checks the start-up notice dialog, the notice store and the double back-press
 * exit. Dialogs and toasts are observed through ShadowDialog and ShadowToast, and asynchronous
 * replies are awaited with Screens.pump.
 */
package com.telribex.wowbox

import android.os.Process
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ViewIds
import app.base.BaseApplication
import app.feedback.AppStartupManager
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import app.ui.dialog.notice.NoticeDialog
import app.ui.items.ItemStore
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** The non-member main screen: tabs, check-in button, back presses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MainActivityTest : ServerTest() {
    @Before
    fun signIn() = signInAsVisitor()

    /**
     * setup() runs the activity through create, start, resume and visible, so its views exist
     * before the tests look them up.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun aTabShowsItsPageAndAPageSelectsItsTab() {
        val main = start()
        val tabs = main.findViewById<TabLayout>(R.id.cwkan)
        val pager = main.findViewById<ViewPager2>(R.id.ahshzkcxwuqucv)
        // comics (menu id 0), videos (1), the forum (2) and Me (999) are this build's pages
        assertEquals(listOf(0, 1, 2, 999), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.tag })
        // Selecting the tab at index 3 (tag 999) moves the pager to the same index. The reverse
        // direction is checked after a pump, so that pending main-looper work has run.
        tabs.selectTab(tabs.getTabAt(3))
        assertEquals(3, pager.currentItem)
        pager.setCurrentItem(0, false)
        Screens.pump(300)
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun theComicsAndVideoTabsShowTheServersLists() {
        val main = start()
        val tabs = main.findViewById<TabLayout>(R.id.cwkan)
        // the comics tab's first page lists the server's four comics, the video tab's its three videos
        for ((position, count) in listOf(0 to 4, 1 to 3)) {
            tabs.selectTab(tabs.getTabAt(position))
            // FragmentStateAdapter tags each page fragment "f" plus its item id, and the lookup
            // uses the position as that id. The safe calls cover a page whose fragment or view
            // does not exist yet.
            fun list() = main.supportFragmentManager.findFragmentByTag("f$position")?.view
                ?.findViewById<RecyclerView>(R.id.c1_banner_list)
            // Waits up to 15 seconds for the exact count, not just a non-empty list.
            Screens.pump(15_000) { list()?.adapter?.itemCount == count }
            assertEquals(count, list()!!.adapter!!.itemCount)
        }
    }

    @Test
    fun checkInShowsLoadingThenTheRewardAndRefusesASecondOne() {
        val main = start()
        val button = main.findViewById<View>(R.id.txtuecgtslyxwk)
        button.performClick()
        // The click shows a LoadingDialog at once, before any reply arrives.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        // When the reply arrives, the loading dialog closes and a MessageDialog shows the reward.
        Screens.pump(5000) { ShadowDialog.getLatestDialog() is MessageDialog }
        assertFalse(loading.isShowing)
        val message = ShadowDialog.getLatestDialog()
        assertTrue(message is MessageDialog && message.isShowing)
        message.dismiss()

        // the server has signed this day already: the loading dialog closes on a toast
        val toasts = ShadowToast.shownToastCount()
        button.performClick()
        val again = ShadowDialog.getLatestDialog()
        Screens.pump(5000) { ShadowToast.shownToastCount() > toasts }
        assertFalse(again.isShowing)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // A refusal brings no reward message: the latest dialog is still not a MessageDialog.
        assertFalse(ShadowDialog.getLatestDialog() is MessageDialog)
    }

    @Test
    fun theStartUpRequestsBringUpTheServersNotices() {
        // as AppInitializer does at the start; the manager is a process singleton that outlives a test
        AppStartupManager.instance.init(app)
        // Reflection resets the private ready flag, so the singleton left by an earlier test is in
        // the state a fresh start would find.
        AppStartupManager::class.java.getDeclaredField("ready").apply { isAccessible = true }.setBoolean(AppStartupManager.instance, false)
        start()
        Screens.pump(15_000) { ShadowDialog.getLatestDialog() is NoticeDialog }
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice is NoticeDialog && notice.isShowing)
        // The notice list needs at least two rows.
        assertTrue(notice.findViewById<LinearLayout>(ViewIds.noticeDialogList).childCount >= 2)
    }

    @Test
    fun aSecondLoadOfTheNoticesHoldsEachOfTheServersEntriesOnce() {
        repeat(2) {
            var loaded = false
            // Each round loads through a new ItemStore. Two items after two loads means the
            // repeated load added no duplicates.
            ItemStore.create().loadItems { loaded = it }
            Screens.pump(5000) { loaded }
        }
        assertEquals(2, ItemStore.create().getItems().size)
    }

    @Test
    fun aSecondBackPressWithinOneAndAHalfSecondsClosesTheApp() {
        val main = start()
        // The first press only shows a toast and keeps the activity. The second press, straight
        // after, finishes it and kills the process, which ShadowProcess records.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(1, ShadowToast.shownToastCount())
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
