/*
 * Tests of the video detail, run against ServerTest's server. The first captures the intent that
 * VideoDetailNavigator hands to a result launcher (sentIntent), starts that detail, and waits for
 * its description. The second drives VideoDetailViewModel directly: it loads details and episodes,
 * picks an episode, checks access, signs in to unlock it, and reports progress that the server
 * then lists back. The third starts the tag search page and follows a tapped video to the detail.
 * Every server result is waited for with Screens.pump on a condition before it is asserted.
 */
package kl.smxb.m_video

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import app.net.call.ApiClient
import app.video.detail.viewmodel.VideoDetailViewModel
import app.video.navigation.VideoDetailNavigator
import com.telribex.wowbox.Screens
import gardarix.cache.VideoCache
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import kl.smxb.m_video.ui.activities.SCVideoTagSearchActivity
import lib.base.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The SC video detail: started by its navigator, and its job through its view model against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VideoDetailTest : VideoDetailTestBase() {
    @Test
    fun navigatorOpensTheDetailWhichShowsTheVideo() {
        // sentIntent records the intent instead of starting it, so the test can both check its
        // target and build the activity from it.
        val sent = sentIntent { fragment, launcher -> VideoDetailNavigator().playVideoInFragment(fragment, launcher, "v1") }
        assertEquals(SCVideoDetailActivity::class.java.name, sent.component!!.className)
        // Screens.start builds and starts an activity from the recorded intent; the description
        // stays empty until the server's detail arrives.
        val description = Screens.start(sent).get().findViewById<TextView>(R.id.qxhgxgyjsebvm)
        Screens.pump(10_000) { description.text.isNotEmpty() }
        assertEquals("A ferry captain's last season.", description.text.toString())
    }

    @Test
    fun detailAndEpisodesComeFromTheServerAndAnEpisodeSwitchNeedsAccess() {
        val vm = VideoDetailViewModel()
        // The view model is given the application's account before a video id is set and the load
        // starts.
        vm.initAccount(RuntimeEnvironment.getApplication() as BaseApplication)
        vm.setVid("v1", false)
        vm.loadBillInfo()
        // loading stays null until loadBillInfo has an answer; the test then requires it to be
        // true.
        Screens.pump(10_000) { vm.loading.value != null }
        assertEquals(true, vm.loading.value)
        assertEquals(listOf("v1-e1", "v1-e2", "v1-e3"), vm.episodes.map { it.episodeId })
        assertEquals("A ferry captain's last season.", vm.showData.description)
        assertEquals("v1-e1", vm.currentEpisodeTitle)

        // a tap on the second episode row (its pick callback) makes it current and tells the screen
        vm.episodes[1].onPicked(1, vm.episodes[1])
        Screens.pump(1_000) { vm.episodeSelected.value != null }
        assertEquals(1, vm.episodeSelected.value!!.first)
        // The pick also updates VideoCache's entry for v1, so the cache and the view model agree
        // on the current episode.
        assertEquals("v1-e2", VideoCache.instance.getEpisodeData("v1")!!.episodeId)
        // a visitor has no access, so the screen shows its paywall instead of playing
        assertFalse(vm.canShowAd())
        assertTrue(vm.isWatchExpired())

        // signed in as a visitor, asking the server for the episode's play info records it as unlocked
        var signedIn = false
        // The view model is not told about this sign-in; the session it gets from the server is
        // what the next call uses.
        ApiClient.quickLogin(null, "guest", null, null) { signedIn = it.isSuccess }
        Screens.pump(10_000) { signedIn }
        vm.fetchCouponStatus("v1", "v1-e2")
        // fetchCouponStatus reports its result through favorite, so the test waits for that value
        // to be set.
        Screens.pump(10_000) { vm.favorite.value != null }
        assertEquals(true, vm.favorite.value)
        assertTrue(vm.isUnlocked())

        // the watched time the screen tracks is reported to the server as this video's viewing record
        vm.reportProgress(1_000L, 61_000L, 60_000L)
        // reportProgress has no callback, so a fixed pump gives the report time to reach the
        // server before the list is read.
        Screens.pump(2_000)
        var history: List<String>? = null
        // The items of fetchVipInfo(1) carry video ids; finding v1 among them shows that the
        // report was recorded.
        ApiClient.fetchVipInfo(1) { r -> history = r.data?.items?.map { it.videoId } }
        Screens.pump(10_000) { history != null }
        assertTrue(history!!.contains("v1"))
    }

    @Test
    fun aTagOpensThePageOfTheServersVideosWithThatTagAndATapOpensOne() {
        // what the detail's tag list hands on for v1's tag "action" (id 1)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SCVideoTagSearchActivity.start(host, "v1", 1, "action")
        // The intent that start() sent through the host is taken from Screens.nextStarted and used
        // to build the tag page itself.
        val page = Robolectric.buildActivity(SCVideoTagSearchActivity::class.java, Screens.nextStarted()).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.c2_tag_search_list)
        Screens.pump(10_000) { list.adapter!!.itemCount == 2 }
        // After the count reaches two, a short pump lets the list bind both rows before their
        // holders are read.
        Screens.pump(500)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Harbor Lights", "Northbound"), rows.map { it.findViewById<TextView>(R.id.vipz_view_video_item_video_title_text).text.toString() })
        // The tap goes on the thumbnail, which is the view that opens the detail, not on the row
        // itself.
        rows[1].findViewById<View>(R.id.vipz_view_video_item_video_thumbnail).performClick()
        Screens.pump(1_000)
        assertEquals(SCVideoDetailActivity::class.java.name, Screens.nextStarted()!!.component!!.className)
    }
}
