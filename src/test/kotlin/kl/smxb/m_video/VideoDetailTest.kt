package kl.smxb.m_video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.AppHelper
import app.base.BaseApplication
import app.module.ModuleManager
import app.nav.login.AuthRouterImpl
import app.net.call.ServerAddress
import kl.smxb.m_new_view.login.newv2.act.LoginNewVActivity
import lib.base.common.ui.router.service.user.pay.LoginService
import app.video.navigation.VideoDetailNavigator
import backend.StubServer
import com.telribex.wowbox.Screens
import gardarix.cache.VideoCache
import kl.smxb.FreshStartApplication
import kl.smxb.m_video.pcywbutil.JZVideoStreamPlayer
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import lib.base.video.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FreshStartApplication::class)
class VideoDetailTest {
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
        AppHelper.getInstance().app.markReady()
        ServerAddress.set(app, url)
        // as app.main.AppInitializer registers it
        ModuleManager.getInstance().registerModule(LoginService::class.java, AuthRouterImpl())
    }

    /** Opens the detail the way a fragment's list does (VideoModule's playVideoInFragment). */
    private fun open(videoId: String): SCVideoDetailActivity {
        var sent: Intent? = null
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent?, options: ActivityOptionsCompat?) { sent = input }
            override fun unregister() {}
            override fun getContract(): ActivityResultContract<Intent, *> = throw UnsupportedOperationException()
        }
        val host = Screens.start(Intent(RuntimeEnvironment.getApplication(), androidx.fragment.app.FragmentActivity::class.java)).get()
            as androidx.fragment.app.FragmentActivity
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "list").commitNow()
        VideoDetailNavigator().playVideoInFragment(fragment, launcher, videoId)
        return Screens.start(sent!!.setClass(host, SCVideoDetailActivity::class.java)).get() as SCVideoDetailActivity
    }

    @Test
    fun detailAndEpisodesComeFromTheServerAndAVisitorMeetsLogInAndThePaywall() {
        val screen = open("v1")
        val episodes = screen.findViewById<RecyclerView>(R.id.qgrqify)
        Screens.pump(10_000) { (episodes.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, episodes.adapter!!.itemCount)
        assertEquals("A ferry captain's last season.", screen.findViewById<TextView>(R.id.qxhgxgyjsebvm).text.toString())
        assertEquals("v1-e1", VideoCache.instance.getEpisodeData("v1")!!.episodeId)
        // a visitor without access to a multi-episode video is sent to log in
        assertEquals(LoginNewVActivity::class.java.name, Screens.nextStarted()!!.component!!.className)

        // switching episode makes it current; without access the paywall overlay shows instead of playing
        episodes.measure(0, 0); episodes.layout(0, 0, 720, 1280)
        episodes.getChildAt(1).performClick()
        val player = screen.findViewById<JZVideoStreamPlayer>(R.id.abdkfwzhn)
        Screens.pump(2_000) { player.nextRepeatLayout.visibility == View.VISIBLE }
        assertEquals("v1-e2", VideoCache.instance.getEpisodeData("v1")!!.episodeId)
        assertEquals(View.VISIBLE, player.nextRepeatLayout.visibility)
    }
}
