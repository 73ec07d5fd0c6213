package kl.smxb.m_gardarix

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.settings.TimeTracker
import app.base.AppHelper
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.gardarix.navigation.VideoDetailNavigator
import app.module.ModuleManager
import app.net.call.ApiClient
import app.net.call.ServerAddress
import app.wallet.remote.BalanceBridge
import backend.StubServer
import com.telribex.wowbox.Screens
import gardarix.cache.VideoCache
import kl.smxb.FreshStartApplication
import kl.smxb.m_gardarix.ui.activities.VIPZVideoDetailActivity
import kl.smxb.m_gardarix.ui.viewmodel.VIPZVideoDetailViewModel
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

/**
 * The VIP zone's video detail below its screen: like the SC detail, the screen cannot start here
 * (its status-bar padding looks the bar height up by hidden-string resource names).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FreshStartApplication::class)
class VipZoneDetailTest {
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

    @Test
    fun navigatorOpensTheVipDetailForTheVideo() {
        var sent: Intent? = null
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent?, options: ActivityOptionsCompat?) { sent = input }
            override fun unregister() {}
            override fun getContract(): ActivityResultContract<Intent, *> = throw UnsupportedOperationException()
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "grid").commitNow()
        VideoDetailNavigator().launchFromFragment(fragment, launcher, "v3")
        assertEquals(VIPZVideoDetailActivity::class.java.name, sent!!.component!!.className)
        assertEquals("v3", sent!!.getStringExtra(AppInitializer.getTranslatedString(30792)))
    }

    @Test
    fun detailFromTheServerThenAnEpisodePickAndItsPlayInfo() {
        val vm = VIPZVideoDetailViewModel()
        vm.initWithApp(RuntimeEnvironment.getApplication() as BaseApplication)
        vm.setVideoId("v3", false)
        vm.loadRelatedVideos()
        Screens.pump(10_000) { vm.vipStatusLive.value != null }
        assertEquals(true, vm.vipStatusLive.value)
        assertEquals(4, vm.getEpisodeList().size)
        assertEquals("Northbound", vm.getShowTabTitle())

        // picking the third episode (preview only: free type 2) makes it current; it needs VIP
        vm.getEpisodeList()[2].onPicked(2, vm.getEpisodeList()[2])
        Screens.pump(1_000) { vm.episodeSelectedLive.value != null }
        assertEquals("v3-e3", VideoCache.instance.getEpisodeData("v3")!!.episodeId)
        assertTrue(vm.isVipRequired())
        assertFalse(vm.isHasBuy())

        // signed in, the play info the server gives out marks the episode bought
        var signedIn = false
        ApiClient.quickLogin(null, "guest", null, null) { signedIn = it.isSuccess }
        Screens.pump(10_000) { signedIn }
        vm.loadVideoInfo("v3", "v3-e3")
        Screens.pump(10_000) { vm.loginRequiredLive.value != null }
        assertEquals(true, vm.loginRequiredLive.value)
        assertTrue(vm.isHasBuy())
    }
}
