package kl.smxb.m_new_view.main.revv

import android.content.Intent
import android.view.View
import app.auth.AccountManager
import app.base.AppHelper
import app.base.BaseApplication
import app.history.TabAdapter
import app.module.ModuleManager
import app.module.picker.PickerModule
import app.nav.login.AuthRouterImpl
import app.net.call.ServerAddress
import app.platform.main.R
import backend.StubServer
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import kl.smxb.FreshStartApplication
import kl.smxb.m_new_view.login.newv2.act.SignupNewVActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The member main screen: one tab per page of this build, and the visitor bar that leads a visitor to sign up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FreshStartApplication::class)
class Main2ActivityTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Test
    fun aVisitorSeesTheVisitorBarWhichOpensTheSignUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().app.markReady()
        ServerAddress.set(app, url)
        sdk.api.header.HeaderConfig.setAuthorization(null)
        ModuleManager.getInstance().registerModule(PickerModule::class.java, AuthRouterImpl())
        var signedUp = false
        AccountManager.getInstance().syncProfile { signedUp = it.isSuccess }
        Screens.pump(8_000) { signedUp }
        assertTrue(signedUp)

        val activity = Robolectric.buildActivity(Main2Activity::class.java, Intent(app, Main2Activity::class.java)).setup().get()
        assertEquals(TabAdapter.tabConfig.allTabs.size, activity.findViewById<TabLayout>(R.id.yqopohexxqoe).tabCount)
        val bar = activity.findViewById<View>(R.id.visitor_container)
        assertEquals(View.VISIBLE, bar.visibility)

        bar.performClick()
        assertEquals(SignupNewVActivity::class.java.name, Screens.nextStarted()?.component?.className)
        sdk.api.header.HeaderConfig.setAuthorization(null)
    }
}
