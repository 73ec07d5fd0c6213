package kl.smxb.m_new_view.login.newv2.act

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.auth.settings.TimeTracker
import app.base.AppHelper
import app.base.BaseApplication
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.net.call.ServerAddress
import app.prefs2.ToggleState
import backend.StubServer
import sdk.api.header.HeaderConfig
import com.telribex.wowbox.Screens
import kl.smxb.m_new_view.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SignupNewVTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val started = ArrayList<Activity>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.markReady()
        AppHelper.getInstance().init(app)
        ServerAddress.set(app, url)
        HeaderConfig.setAuthorization(null)
        ToggleState.instance.enabled = true
        // AppInitializer (not yet in the build) registers these; the test stands in for the two
        // modules the sign-up's last step calls.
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

    @Test
    fun visitorSignUpSignsInAndGoesToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SignupNewVActivity::class.java, Intent(app, SignupNewVActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_signup)
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        // Without the server's log-in settings only Google and the visitor row are listed.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("the visitor sign-up asks first", dialog)
        dialog.findViewById<android.view.View>(ViewIds.confirmDialogConfirm).performClick()
        Screens.pump(8000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertNotNull(HeaderConfig.headers()["Authorization"])
        assertEquals(listOf<Activity>(activity), started)
    }
}
