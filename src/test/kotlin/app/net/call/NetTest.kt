/*
 * Calls ApiClient methods through the call helper and checks the parsed replies. visitor and
 * idLogin sign in, and the profile, catalogue, favourite, history and feedback calls then run as
 * that account. The last test sends a request while signed out and expects only the re-login
 * broadcast.
 */
package app.net.call

import app.base.AppHelper
import app.base.BaseApplication
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.model.data.comment.FeedbackRequest
import sdk.model.data.user.LoginRequestEntity

/** ApiClient's calls, through TaskQueue, the tasks and the HTTP transport, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NetTest : ServerTest() {
    /**
     * quickLogin with guest signs in as a visitor, whose profile then reads nickname guest.
     */
    private fun visitor() = call<Boolean> { ApiClient.quickLogin(null, "guest", null, null, it) }

    private fun idLogin(account: String, credential: String) = call<Boolean> {
        // loginType 1 selects the account and credential log-in; a wrong credential fails with
        // 2001.
        ApiClient.login(null, LoginRequestEntity().apply { this.account = account; this.credential = credential; loginType = 1 }, it)
    }

    @Test
    fun visitorAndIdLogInReadTheProfileBack() {
        assertTrue(visitor().isSuccess)
        val guest = call { ApiClient.fetchUserSettings(null, it) }.data!!
        assertEquals("guest", guest.nickname)

        assertTrue(idLogin("reader1", "secret").isSuccess)
        val profile = call { ApiClient.fetchUserSettings("fcm", it) }.data!!
        assertEquals("Reader One", profile.nickname)
        assertEquals(1, profile.loginType)
        // The two log-ins give different account ids, so the id log-in replaced the visitor
        // session.
        assertTrue(profile.accountId != guest.accountId)
    }

    @Test
    fun catalogueAndDetail() {
        val column = call { ApiClient.fetchRecommendTabs(1, true, "hot", it) }.data!!
        // The order follows the server's ranking for the hot tab, not the ids.
        assertEquals(listOf("c1", "c3", "c2", "c4"), column.records!!.map { it.id })
        assertEquals(4, call { ApiClient.fetchRecommendationsDefault(true, it) }.data!!.items!!.size)
        assertEquals(listOf("v1", "v3", "v2"), call { ApiClient.fetchColumnList(1, true, "hot", it) }.data!!.list!!.map { it.contentId })

        val book = call { ApiClient.fetchBookInfo("c1", false, it) }.data!!
        assertEquals("Lantern Street", book.title)
        val chapters = call { ApiClient.fetchBookChapters("c1", it) }.data!!
        // The book's priority equals its chapter count here.
        assertEquals(book.priority, chapters.catalogList!!.size)

        // The video calls run as a visitor, for whom the third episode is locked.
        assertTrue(visitor().isSuccess)
        val detail = call { ApiClient.fetchVideoDetail("v1", true, it) }.data!!
        assertEquals(3, detail.episodes!!.size)
        val play = call { ApiClient.fetchVideoPlayInfo("v1", detail.episodes!![0].episodeId!!, it) }.data!!
        assertFalse(play.isLocked)
        assertTrue(play.url!!.endsWith("v1/1.mp4"))
        // the last episode is locked for a visitor: no url
        assertNull(call { ApiClient.fetchVideoPlayInfo("v1", detail.episodes!![2].episodeId!!, it) }.data!!.url)
    }

    @Test
    fun favouriteAndHistoryAddListRemove() {
        assertTrue(visitor().isSuccess)
        // fetchContentStatus flips the favourite and reports the new state with no result wrapper,
        // so this helper pumps until the callback sets state.
        fun toggle(): Boolean {
            var state: Boolean? = null
            ApiClient.fetchContentStatus("v3", 2) { state = it }
            Screens.pump(10_000) { state != null }
            return state!!
        }
        assertTrue(toggle())
        assertEquals(listOf("v3"), call { ApiClient.fetchPayRecord(1, it) }.data!!.items!!.map { it.contentId })
        assertFalse(toggle())
        assertTrue(call { ApiClient.fetchPayRecord(1, it) }.data!!.items!!.isEmpty())

        // Visiting v2, v1, v2 leaves one entry per video, ordered by last visit, so v2 ends up
        // first.
        for (id in listOf("v2", "v1", "v2")) {
            assertTrue(call<Boolean> { ApiClient.submitReadingProgress(id, 2, 1L, 2L, it) }.isSuccess)
        }
        assertEquals(listOf("v2", "v1"), call { ApiClient.fetchVipInfo(1, it) }.data!!.items!!.map { it.videoId })
    }

    @Test
    fun feedbackListAndRefusals() {
        assertTrue(visitor().isSuccess)
        val sent = call<Boolean> {
            ApiClient.submitFeedback(FeedbackRequest().apply { title = "Crash"; content = "Reader closes on chapter 3"; type = 1 }, it)
        }
        assertTrue(sent.isSuccess)
        val list = call { ApiClient.fetchAppVersion(it) }.data!!
        // The feedback list carries the submitted content in its url field.
        assertEquals("Reader closes on chapter 3", list.single().url)

        val refused = call { ApiClient.submitInviteCode("NOPE", it) }
        assertFalse(refused.isSuccess)
        assertNull(refused.data)
        assertEquals(3001, refused.error!!.failureCode)
        assertEquals(2001, idLogin("reader1", "wrong").error!!.failureCode)
    }

    @Test
    fun signedOutRequestGoesOutAsTheReLoginBroadcast() {
        var answered = false
        // AppHelper keeps the Application it was first given (Robolectric makes one per test)
        val app = shadowOf(AppHelper.getInstance().app)
        // Clearing first makes the size check count only this request's broadcasts.
        app.clearBroadcastIntents()
        // No sign-in happens in this test, so the request goes out signed out.
        ApiClient.fetchAppVersion { answered = true }
        Screens.pump(10_000) { app.broadcastIntents.isNotEmpty() }
        assertEquals(1, app.broadcastIntents.size)
        // The callback never runs, because the reply goes out only as the broadcast.
        assertFalse(answered)
    }
}
