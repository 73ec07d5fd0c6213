package kl.smxb.m_new_view.login.newv2.act

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.auth.settings.TimeTracker
import app.base.AppHelper
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.lib.loginservice.R
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.net.call.ApiClient
import app.net.call.ServerAddress
import app.prefs2.ToggleState
import app.session2.SessionManager
import backend.StubServer
import sdk.api.header.HeaderConfig
import com.facebook.FacebookSignIn
import com.telribex.wowbox.Screens
import kl.smxb.services_login.ui.LoginIdActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginNewVTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private lateinit var app: BaseApplication
    private val started = ArrayList<Activity>()

    /** The saved log-in keys are cleared again: with the hidden strings empty, every stored key is "". */
    @After
    fun clearSavedLogIns() {
        (RuntimeEnvironment.getApplication() as BaseApplication).settingsPrimary
            .remove(AppInitializer.getTranslatedString(30085), AppInitializer.getTranslatedString(30302))
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        // The start (AppInitializer) hands the app to AppHelper, whose stores the login screens use;
        // the saved log-ins are cleared so each test starts without any.
        AppHelper.getInstance().init(app)
        app.settingsPrimary.remove(AppInitializer.getTranslatedString(30085), AppInitializer.getTranslatedString(30302))
        ServerAddress.set(app, url)
        HeaderConfig.setAuthorization(null)
        FacebookSignIn.account = null
        ToggleState.instance.enabled = true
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
        // The server's log-in settings (links, log-in kinds), as the login screens read them.
        var loaded = false
        ApiClient.fetchAdConfig { SessionManager.getInstance().onDataLoaded(app, it); loaded = true }
        Screens.pump(3000) { loaded }
    }

    private fun open(): LoginNewVActivity =
        Robolectric.buildActivity(LoginNewVActivity::class.java, Intent(app, LoginNewVActivity::class.java)).setup().get()

    private fun clickRow(activity: LoginNewVActivity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.tiazgwf)
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Screens.pump(100)
    }

    @Test
    fun agreementGatesTheMethodsAndIdLoginOpens() {
        val activity = open()
        val box = activity.findViewById<CheckBox>(R.id.hcxwcfukb)
        box.performClick()  // unticks the agreement
        clickRow(activity, 2)
        assertNotNull("refused with a toast", ShadowToast.getLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        box.performClick()
        Thread.sleep(1100)  // the row debouncer drops a second tap on the same row within 1 s
        clickRow(activity, 2)
        assertEquals(LoginIdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun googleStartsGoogleSignIn() {
        val activity = open()
        clickRow(activity, 0)
        assertEquals(1000, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun facebookSignsInSavesTheAccountAndGoesOn() {
        FacebookSignIn.account = FacebookSignIn.Account("fb-100", "Fay", "fay@example.invalid")
        val activity = open()
        clickRow(activity, 1)
        Screens.pump(8000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertEquals(listOf<Activity>(activity), started)
    }
}
