package kl.smxb.m_video

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.settings.TimeTracker
import app.base.AppHelper
import app.base.BaseApplication
import app.module.ModuleManager
import app.net.call.ServerAddress
import app.wallet.remote.BalanceBridge
import backend.StubServer
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The two video detail tests (SC and VIP zone): the server stand-in runs for each class, and the
 * detail screens' navigators are driven from a fragment on a started host.
 */
abstract class VideoDetailTestBase {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().init(app)
        ServerAddress.set(app, url)
        // as app.main.AppInitializer registers it
        ModuleManager.getInstance().registerModule(TimeTracker::class.java, BalanceBridge())
    }

    /** The intent that [navigate] hands to the fragment's result launcher. */
    protected fun sentIntent(navigate: (Fragment, ActivityResultLauncher<Intent>) -> Unit): Intent {
        var sent: Intent? = null
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent?, options: ActivityOptionsCompat?) { sent = input }
            override fun unregister() {}
            override fun getContract(): ActivityResultContract<Intent, *> = throw UnsupportedOperationException()
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        navigate(fragment, launcher)
        return sent!!
    }
}
