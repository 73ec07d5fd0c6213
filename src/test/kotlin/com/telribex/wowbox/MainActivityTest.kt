package com.telribex.wowbox

import android.os.Process
import android.view.View
import android.widget.LinearLayout
import app.ViewIds
import app.auth.AccountManager
import app.auth.profile.AuthView
import app.auth.settings.TimeTracker
import app.base.AppHelper
import app.base.BaseApplication
import app.feedback.AppStartupManager
import app.module.ModuleManager
import app.net.call.ServerAddress
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import app.ui.dialog.notice.NoticeDialog
import app.task.bridge.TaskCenterEntryImpl
import app.wallet.remote.BalanceBridge
import backend.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import sdk.api.header.HeaderConfig

/** The non-member main screen: check-in button, back presses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MainActivityTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Before
    fun signInAsVisitor() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().init(app)
        ServerAddress.set(app, url)
        // as AppInitializer registers it: the check-in hands the new balance to the TimeTracker module
        ModuleManager.getInstance().registerModule(TimeTracker::class.java, BalanceBridge())
        ModuleManager.getInstance().registerModule(AuthView::class.java, TaskCenterEntryImpl())
        HeaderConfig.setAuthorization(null)
        var done = false
        AccountManager.getInstance().syncProfile { done = true }
        Screens.pump(3000) { done }
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun checkInShowsLoadingThenTheRewardAndRefusesASecondOne() {
        val main = start()
        val button = main.findViewById<View>(R.id.txtuecgtslyxwk)
        button.performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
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
        assertFalse(ShadowDialog.getLatestDialog() is MessageDialog)
    }

    @Test
    fun theStartUpRequestsBringUpTheServersNotices() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // as AppInitializer does at the start; the manager is a process singleton that outlives a test
        AppStartupManager.instance.init(app)
        AppStartupManager::class.java.getDeclaredField("ready").apply { isAccessible = true }.setBoolean(AppStartupManager.instance, false)
        start()
        Screens.pump(15_000) { ShadowDialog.getLatestDialog() is NoticeDialog }
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice is NoticeDialog && notice.isShowing)
        assertTrue(notice.findViewById<LinearLayout>(ViewIds.noticeDialogList).childCount >= 2)
    }

    @Test
    fun aSecondBackPressWithinOneAndAHalfSecondsClosesTheApp() {
        val main = start()
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(1, ShadowToast.shownToastCount())
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
