/*
 * Tests the VIP zone video detail, through its navigator and through its view model, against the
 * test server's video v3. sentIntent captures the intent the navigator sends, and Screens.start
 * makes it a live activity. A non-empty description is the sign the detail has loaded. The view
 * model is used directly or taken from the live activity, and tests wait for its LiveData values
 * to turn non-null, because the loads are asynchronous. Sign-in goes through ApiClient.quickLogin
 * as a guest, whose callback sets a flag the pump waits on.
 */
package kl.smxb.m_gardarix

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import app.R
import app.gardarix.navigation.VideoDetailNavigator
import app.net.call.ApiClient
import com.telribex.wowbox.Screens
import gardarix.cache.VideoCache
import kl.smxb.m_video.VideoDetailTestBase
import kl.smxb.m_gardarix.ui.activities.VIPZVideoDetailActivity
import kl.smxb.m_gardarix.ui.viewmodel.VIPZVideoDetailViewModel
import kl.smxb.m_video.pcywbutil.JZVideoStreamPlayer
import kl.smxb.services_wallet.xshop.gvvc.ui.v2.ui.VipViewingCard3rdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The VIP zone's video detail: started by its navigator, and its job through its view model against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VipZoneDetailTest : VideoDetailTestBase() {
    @Test
    fun navigatorOpensTheVipDetailWhichShowsTheVideo() {
        // The navigator is asked for video v3 from a fragment and its launcher.
        val sent = sentIntent { fragment, launcher -> VideoDetailNavigator().launchFromFragment(fragment, launcher, "v3") }
        assertEquals(VIPZVideoDetailActivity::class.java.name, sent.component!!.className)
        val description = Screens.start(sent).get().findViewById<TextView>(R.id.tv_des)
        Screens.pump(10_000) { description.text.isNotEmpty() }
        assertEquals("A road trip in six stops.", description.text.toString())
    }

    @Test
    fun aPreviewThatEndsShowsTheUnlockButtonWhichOpensThePayPage() {
        val sent = sentIntent { fragment, launcher -> VideoDetailNavigator().launchFromFragment(fragment, launcher, "v3") }
        val detail = Screens.start(sent).get() as VIPZVideoDetailActivity
        Screens.pump(10_000) { detail.findViewById<TextView>(R.id.tv_des).text.isNotEmpty() }
        // the player's end of the preview (stopped by its free time)
        detail.hasExperiencingChanged(true)
        val unlock = detail.findViewById<View>(R.id.btn_unlock)
        assertEquals(View.VISIBLE, unlock.visibility)
        unlock.performClick()
        assertEquals(VipViewingCard3rdActivity::class.java.name, Screens.nextStarted()!!.component!!.className)
    }

    @Test
    fun anUnlockRestartsPlaybackAtTheSavedWatchProgress() {
        var signedIn = false
        // Signed in first, so the play info load below is made for an account.
        ApiClient.quickLogin(null, "guest", null, null) { signedIn = it.isSuccess }
        Screens.pump(10_000) { signedIn }
        val sent = sentIntent { fragment, launcher -> VideoDetailNavigator().launchFromFragment(fragment, launcher, "v3") }
        val detail = Screens.start(sent).get() as VIPZVideoDetailActivity
        Screens.pump(10_000) { detail.findViewById<TextView>(R.id.tv_des).text.isNotEmpty() }
        // ViewModelProvider on the live activity returns the instance the activity already uses,
        // not a new one.
        val vm = ViewModelProvider(detail)[VIPZVideoDetailViewModel::class.java]
        // a pause saves the position in seconds; the unlocked episode's restart seeks to it in milliseconds
        vm.setWatchProgress(90)
        vm.loadVideoInfo("v3", vm.getEpisodeName())
        // loginRequiredLive turning non-null marks the end of the play info load.
        Screens.pump(10_000) { vm.loginRequiredLive.value != null }
        assertEquals(true, vm.loginRequiredLive.value)
        // Worked: 90 saved seconds become a seek of 90 × 1000 = 90,000 ms.
        assertEquals(90_000L, detail.findViewById<JZVideoStreamPlayer>(R.id.vipz_video_stream_player).seekToInAdvance)
    }

    @Test
    fun detailFromTheServerThenAnEpisodePickAndItsPlayInfo() {
        // Built directly, outside any activity, and given the application by hand before any load.
        val vm = VIPZVideoDetailViewModel()
        vm.initWithApp(RuntimeEnvironment.getApplication() as BaseApplication)
        vm.setVideoId("v3", false)
        vm.loadRelatedVideos()
        // vipStatusLive turning non-null marks the end of the detail load, which brings 4 episodes
        // and the show's tab title.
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
        // The same episode is loaded again, now as the signed-in guest.
        vm.loadVideoInfo("v3", "v3-e3")
        Screens.pump(10_000) { vm.loginRequiredLive.value != null }
        assertEquals(true, vm.loginRequiredLive.value)
        assertTrue(vm.isHasBuy())
    }
}
