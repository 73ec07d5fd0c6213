package app.net.call

import app.net.call.account.LoginTask
import app.net.call.comic.BookChaptersTask
import app.net.call.comic.BookInfoTask
import app.net.call.comic.ComicColumnTask
import app.net.call.comic.RecommendTask
import app.net.call.common.ContentStatusTask
import app.net.call.common.FeedbackHistoryTask
import app.net.call.common.FeedbackTask
import app.net.call.common.PayRecordTask
import app.net.call.common.UserSettingsTask
import app.net.call.common.VipInfoTask
import app.net.call.order.query.VideoPlayInfoTask
import app.net.call.result.Response
import app.net.call.social.InviteCodeTask
import app.net.call.task.ReadingProgressTask
import app.net.call.video.VideoColumnTask
import app.net.call.video.VideoDetailTask
import backend.StubServer
import com.telribex.wowbox.Screens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.service.base.request.content.ContentPageRequest
import sdk.model.data.invite.InviteCodeQuery
import sdk.service.base.request.comic.book.BookInfoRequest
import sdk.service.base.request.comic.chapter.BookChaptersRequest
import sdk.service.base.request.comic.column.ComicColumnRequest
import sdk.service.base.request.comic.recommend.RecommendRequest
import sdk.service.base.request.content.RecordPageRequest
import sdk.service.base.request.feedback.FeedbackHistoryRequest
import sdk.service.base.request.feedback.FeedbackSubmitRequest
import sdk.service.base.request.user.LoginFormRequest
import sdk.service.base.request.video.VideoColumnRequest
import sdk.service.base.request.video.VideoDetailRequest
import sdk.task.queue.TaskQueue

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetTest {
    companion object {
        private val server = StubServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Before
    fun pointAtServer() {
        ServerAddress.set(RuntimeEnvironment.getApplication(), url)
        HttpTransport.token = null
    }

    private fun <T> call(task: (cb: (Response<T>) -> Unit) -> Runnable): Response<T> {
        var result: Response<T>? = null
        TaskQueue.getInstance().enqueue(task { result = it }, true)
        Screens.pump(10_000) { result != null }
        return result ?: error("no reply")
    }

    private fun login(quick: Boolean, account: String? = null, credential: String? = null) = call<Boolean> {
        LoginTask(LoginFormRequest().apply { isQuickLogin = quick; this.account = account; this.credential = credential }, it)
    }

    @Test
    fun visitorAndIdLogInReadTheProfileBack() {
        assertTrue(login(quick = true).isSuccess)
        val visitor = call<sdk.model.data.user.UserSettings> { UserSettingsTask(sdk.model.data.user.UserSettingsQuery(), it) }
        assertTrue(visitor.isSuccess)
        val visitorId = visitor.data!!.accountId

        assertTrue(login(quick = false, account = "reader1", credential = "secret").isSuccess)
        val profile = call<sdk.model.data.user.UserSettings> { UserSettingsTask(sdk.model.data.user.UserSettingsQuery(), it) }.data!!
        assertEquals("Reader One", profile.nickname)
        assertTrue(profile.accountId != visitorId)
    }

    @Test
    fun catalogueAndDetail() {
        val column = call<sdk.model.data.comic.ComicColumn> { ComicColumnTask(ComicColumnRequest().apply { columnId = "hot"; page = 1; retryCount = 2 }, it) }.data!!
        assertEquals(listOf("c1", "c3"), column.records!!.map { it.id })
        assertTrue(column.hasMore)
        assertEquals(4, call<sdk.model.data.comic.RecommendList> { RecommendTask(RecommendRequest().apply { page = 1; pageSize = 20 }, it) }.data!!.records!!.size)
        val videos = call<sdk.model.data.video.VideoColumn> { VideoColumnTask(VideoColumnRequest().apply { columnId = "hot"; page = 1; retryCount = 20 }, it) }.data!!
        assertEquals("v1", videos.records!![0].id)

        val book = call<sdk.model.data.comic.BookInfo> { BookInfoTask(BookInfoRequest().apply { bookId = "c1" }, it) }.data!!
        assertEquals("Lantern Street", book.title)
        val chapters = call<sdk.model.data.common.BookChapters> { BookChaptersTask(BookChaptersRequest().apply { bookId = "c1" }, it) }.data!!
        assertEquals(book.priority, chapters.catalogList!!.size)

        assertTrue(login(quick = true).isSuccess)
        val detail = call<sdk.model.data.video.VideoDetail> { VideoDetailTask(VideoDetailRequest().apply { videoId = "v1" }, it) }.data!!
        val play = call<sdk.model.data.video.VideoPlayInfo> {
            VideoPlayInfoTask(sdk.model.data.video.VideoPlayQuery().apply { videoId = "v1"; episodeId = detail.episodes!![0].episodeId }, it)
        }.data!!
        assertFalse(play.isLocked)
        assertTrue(play.url!!.endsWith("v1/1.mp4"))
    }

    @Test
    fun favouriteAndHistoryAddListRemove() {
        assertTrue(login(quick = true).isSuccess)
        fun favourites() = call<sdk.model.data.content.RecordPage> { PayRecordTask(RecordPageRequest().apply { page = 2; channel = 1; retryCount = 20 }, it) }.data!!
        fun toggle(): Boolean {
            var state: Boolean? = null
            TaskQueue.getInstance().enqueue(ContentStatusTask(sdk.model.data.content.ContentStatusQuery().apply { contentId = "v3"; type = 2 }) { state = it }, true)
            Screens.pump(10_000) { state != null }
            return state!!
        }
        assertTrue(toggle())
        assertEquals(listOf("v3"), favourites().items!!.map { it.contentId })
        assertFalse(toggle())
        assertTrue(favourites().items!!.isEmpty())

        fun history() = call<sdk.model.data.content.ContentPage> { VipInfoTask(ContentPageRequest().apply { page = 0; channel = 1; retryCount = 20 }, it) }.data!!
        for (id in listOf("c2", "c4", "c2")) {
            assertTrue(call<Boolean> { ReadingProgressTask(sdk.model.data.task.ReadingProgressQuery().apply { contentId = id; contentType = 0; startTime = 1; endTime = 2 }, it) }.data!!)
        }
        assertEquals(listOf("c2", "c4"), history().items!!.map { it.contentId })
    }

    @Test
    fun feedbackListAndRefusals() {
        assertTrue(login(quick = true).isSuccess)
        val sent = call<Boolean> { FeedbackTask(FeedbackSubmitRequest().apply { title = "Crash"; content = "Reader closes on chapter 3"; type = 1 }, it) }
        assertTrue(sent.isSuccess)
        val list = call<List<sdk.model.data.common.FeedbackRecord>> { FeedbackHistoryTask(FeedbackHistoryRequest(), it) }.data!!
        assertEquals("Reader closes on chapter 3", list.single().content)

        val refused = call<sdk.model.data.invite.InviteCodeResult> { InviteCodeTask(InviteCodeQuery().apply { inviteCode = "NOPE" }, it) }
        assertFalse(refused.isSuccess)
        assertNull(refused.data)
        assertEquals(3001, refused.error!!.failureCode)
        assertEquals(2001, login(quick = false, account = "reader1", credential = "wrong").error!!.failureCode)
    }
}
