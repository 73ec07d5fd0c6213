package kl.smxb.services_login.ui

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.auth.settings.TimeTracker
import app.base.AppHelper
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.login.R
import app.login.store.LoginRecordStore
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.net.call.ServerAddress
import backend.StubServer
import sdk.api.header.HeaderConfig
import com.telribex.wowbox.Screens
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginIdTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val started = ArrayList<Activity>()

    /** The saved log-in keys are cleared again: with the hidden strings empty, every stored key is "". */
    @After
    fun clearSavedLogIns() {
        (RuntimeEnvironment.getApplication() as BaseApplication).settingsPrimary
            .remove(AppInitializer.getTranslatedString(30085), AppInitializer.getTranslatedString(30302))
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        // The start (AppInitializer) hands the app to AppHelper, whose stores the login screens use;
        // the saved log-ins are cleared so each test starts without any.
        AppHelper.getInstance().init(app)
        app.settingsPrimary.remove(AppInitializer.getTranslatedString(30085), AppInitializer.getTranslatedString(30302))
        ServerAddress.set(app, url)
        HeaderConfig.setAuthorization(null)
        // AppInitializer (not yet in the build) registers these; the test stands in for the two
        // modules the log-in's last step calls.
        ModuleManager.getInstance().registerModule(TimeTracker::class.java, object : TimeTracker {
            override fun setRunning(run: Boolean) {}
            override fun getElapsedMillis() = 0L
            override fun setElapsedMillis(diamonds: Long) {}
            override fun getStartMillis() = 0L
            override fun setStartMillis(points: Long) {}
        })
        ModuleManager.getInstance().registerModule(ActivityEventModule::class.java, object : ActivityEventModule {
            override fun onActivityStart(activity: Activity) { started.add(activity) }
            override fun onActivityRequest(activity: Activity, requestCode: Int) {}
            override fun onActivityUpdate(activity: Activity, requestCode: Int, resultCode: Int, requestIsActive: Boolean) {}
        })
    }

    private fun logIn(id: String, password: String): LoginIdActivity {
        val activity = Robolectric.buildActivity(LoginIdActivity::class.java).setup().get()
        val login = activity.findViewById<TextView>(R.id.loginText)
        assertFalse("log-in refused while the fields are empty", login.isEnabled)
        activity.findViewById<EditText>(R.id.userIdInput).setText(id)
        assertFalse("log-in refused without a password", login.isEnabled)
        activity.findViewById<EditText>(R.id.passwordInput).setText(password)
        assertTrue(login.isEnabled)
        login.performClick()
        return activity
    }

    @Test
    fun rightPasswordSignsInAndKeepsTheId() {
        val activity = logIn("reader1", "secret")
        Screens.pump(5000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertEquals(listOf<Activity>(activity), started)
        assertEquals("reader1", LoginRecordStore.getInstance().getLastUserId(activity.baseApplication))

        // The next id log-in screen starts with the kept id.
        val again = Robolectric.buildActivity(LoginIdActivity::class.java).setup().get()
        assertEquals("reader1", again.findViewById<EditText>(R.id.userIdInput).text.toString())
    }

    @Test
    fun wrongPasswordIsRefusedByTheServer() {
        val activity = logIn("reader1", "wrong")
        Screens.pump(5000) { ShadowToast.getLatestToast() != null }
        assertNotNull(ShadowToast.getLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(HeaderConfig.headers()["Authorization"])
        assertTrue(started.isEmpty())
        assertEquals("", LoginRecordStore.getInstance().getLastUserId(activity.baseApplication))
    }
}
