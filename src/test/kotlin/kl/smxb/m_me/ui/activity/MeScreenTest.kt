package kl.smxb.m_me.ui.activity

import app.auth.AccountManager
import app.base.AppHelper
import app.base.BaseApplication
import app.net.call.ServerAddress
import backend.StubServer
import com.telribex.wowbox.Screens
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment

/** The me screens' tests: the server stand-in runs for each class, and each test starts signed in as a visitor. */
abstract class MeScreenTest {
    companion object {
        lateinit var server: StubServer
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { server = StubServer(); url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Before
    fun signInAsVisitor() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().init(app)
        // the app singletons outlive a test here: the one AppHelper holds is the app the fragments ask
        AppHelper.getInstance().app.markReady()
        ServerAddress.set(app, url)
        sdk.api.header.HeaderConfig.setAuthorization(null)
        var done = false
        AccountManager.getInstance().syncProfile { done = true }
        Screens.pump(3000) { done }
    }
}
