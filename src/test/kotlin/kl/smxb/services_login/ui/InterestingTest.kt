package kl.smxb.services_login.ui

import android.app.Activity
import android.view.View
import app.auth.AccountManager
import app.base.AppHelper
import app.base.BaseApplication
import app.main.login.R
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.net.call.ServerAddress
import backend.StubServer
import com.telribex.wowbox.Screens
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
import sdk.api.header.HeaderConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class InterestingTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val started = ArrayList<Activity>()

    @Before
    fun signInAsVisitor() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().init(app)
        ServerAddress.set(app, url)
        HeaderConfig.setAuthorization(null)
        var done = false
        AccountManager.getInstance().syncProfile { done = true }
        Screens.pump(3000) { done }
        // AppInitializer (not yet in the build) registers this; the test stands in for it.
        ModuleManager.getInstance().registerModule(ActivityEventModule::class.java, object : ActivityEventModule {
            override fun onActivityStart(activity: Activity) { started.add(activity) }
            override fun onActivityRequest(activity: Activity, requestCode: Int) {}
            override fun onActivityUpdate(activity: Activity, requestCode: Int, resultCode: Int, requestIsActive: Boolean) {}
        })
    }

    @Test
    fun pickedInterestsAreSentThenTheAppGoesOn() {
        val activity = Robolectric.buildActivity(InterestingActivity::class.java).setup().get()
        val enter = activity.findViewById<View>(R.id.aqeuswxrjzt)
        assertFalse("nothing picked yet", enter.isEnabled)
        activity.findViewById<View>(R.id.tlrak).performClick()
        assertTrue(enter.isEnabled)
        activity.findViewById<View>(R.id.tlrak).performClick()
        assertFalse("the only pick was taken back", enter.isEnabled)

        activity.findViewById<View>(R.id.kivhzizrpkthv).performClick()
        enter.performClick()
        Screens.pump(5000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(listOf<Activity>(activity), started)
    }
}
