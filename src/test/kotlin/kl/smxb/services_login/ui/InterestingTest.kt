package kl.smxb.services_login.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun aChosenPasswordIsKeptByTheServerThenTheInterestsStepOpens() {
        val activity = Robolectric.buildActivity(PasswordActivity::class.java).setup().get()
        val finish = activity.findViewById<View>(app.components.login.R.id.tvFinish)
        activity.findViewById<EditText>(app.components.login.R.id.etPassword).setText("secret7")
        assertFalse("both fields are needed", finish.isEnabled)
        activity.findViewById<EditText>(app.components.login.R.id.etPasswordAgain).setText("secret7")
        finish.performClick()
        Screens.pump(5000) { activity.isFinishing }
        assertEquals(InterestingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the account's id now signs in with that password
        val id = server.accounts.single { it.credential == "secret7" }.id
        assertEquals(id, server.answer("login", mapOf("account" to id, "credential" to "secret7"), null)["accountId"])
    }
}
