/*
 * Sends commands by number through TaskDispatcher.dispatch and records what comes back. dispatch
 * turns a success into an Outcome with status 0 and a failure into one with its status and code,
 * then pumps until either arrives. Each test covers a success and a refusal. Status 2 carries the
 * server's error code, while status 1 with code 4 marks a request refused before it is sent.
 * signIn runs before each test and takes the last account on the server as user.
 */
package app.net

import app.analytics.payload.account.SessionRequest
import app.analytics.payload.account.SessionResponse
import app.api.model.RecordListResponse
import app.api.model.SearchResponse
import app.base.BaseApplication
import app.favorites.FavoritesStore
import app.favorites.data.local.backpack.BackpackGoodsInfo
import app.favorites.data.local.record.ComicFavorRecord
import app.fetch.cache.ConvertRequest
import app.fetch.receipt.ReceiptResult
import app.fetch.status.StatusResult
import app.client.api.model.ModifyRequest
import app.remote.model.ThumbnailInfo
import app.task.base.TaskDispatcher
import backend.Shop
import backend.StubServer
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The executor tasks, one of each base family, run from their command number through
 * TaskDispatcher, LoaderFactory, the numbered loaders and the HTTP transport against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ExecutorDispatchTest : ServerTest() {
    /** What reached the caller: the result, or the failure's status and code. */
    private class Outcome(val result: Any?, val status: Int, val code: Int)

    /**
     * Set in signIn before any test body runs.
     */
    private lateinit var user: StubServer.User

    @Before
    fun signIn() {
        signInAsVisitor()
        user = server.accounts.last()
    }

    private fun dispatch(command: String, param: Any?): Outcome {
        var outcome: Outcome? = null
        TaskDispatcher.dispatch(RuntimeEnvironment.getApplication(), command, param, object : TaskDispatcher.Callback<Any?> {
            override fun onSuccess(result: Any?) { outcome = Outcome(result, 0, 0) }
            override fun onFailure(status: Int, code: Int, message: String?) { outcome = Outcome(null, status, code) }
        })
        // Waits up to 15 000 for either callback; if neither fires, error() fails the test with
        // "no outcome".
        Screens.pump(15_000) { outcome != null }
        return outcome ?: error("no outcome")
    }

    @Test
    fun apiTaskFamilySearchesTheCatalogue() {
        // With query lantern and region en, the search finds only c1.
        val found = dispatch("109", StatusResult().apply { query = "lantern"; region = "en" })
        assertEquals(listOf("c1"), (found.result as SearchResponse).records.map { it.id })

        // without a region the body stays empty and the server refuses it with its code
        val refused = dispatch("109", StatusResult().apply { query = "lantern" })
        assertEquals(2, refused.status)
        assertEquals(4001, refused.code)
    }

    @Test
    fun taskFamilyListsTheUsersPurchases() {
        // Unlocking episode c2-e4 puts c2 in the purchase list; page 0 is refused with code 4002.
        user.unlocked.add("c2-e4")
        val receipts = dispatch("189", ReceiptResult().apply { query = "receipts"; page = 1 })
        assertEquals(listOf("c2"), (receipts.result as RecordListResponse).records.map { it.id })

        val refused = dispatch("189", ReceiptResult().apply { query = "receipts"; page = 0 })
        assertEquals(2, refused.status)
        assertEquals(4002, refused.code)
    }

    @Test
    fun asyncTaskFamilyReadsAnAccountsState() {
        // The second argument is the account id being read; an unknown id is refused with 2002.
        val state = dispatch("202", ConvertRequest("1", user.id)).result as app.analytics.payload.StatusResponse
        assertEquals(user.id, state.accountId)
        assertTrue(state.isVisitor)

        val refused = dispatch("202", ConvertRequest("1", "no-such-user"))
        assertEquals(2, refused.status)
        assertEquals(2002, refused.code)
    }

    @Test
    fun syncFamilyUsesABackpackProp() {
        // Before the prop is used, the account gets 30 points and the shop is asked about product
        // g1.
        user.points = 30
        Shop.answer(server, user, "productDetail", mapOf("productId" to "g1"))

        val bag = FavoritesStore.getInstance().getDatabase(user.id)!!.backpackGoodsInfoDao
        // One local copy of g1, so count() can show that it is dropped after use.
        bag.insert(BackpackGoodsInfo(null, "g1", 0, "Prop", "", 1, true, ""))

        val used = dispatch("162", SessionRequest().apply { userId = user.id; sessionId = "g1" }).result as SessionResponse
        assertTrue(used.shouldClearCache())
        assertEquals(0L, bag.count())  // the local copy is dropped

        // none left: the server refuses; a request without the prop is refused before it is sent
        val refused = dispatch("162", SessionRequest().apply { userId = user.id; sessionId = "g1" })
        assertEquals(2, refused.status)
        assertEquals(400, refused.code)
        // Without a sessionId the request fails with status 1 and code 4 and is never sent.
        val invalid = dispatch("162", SessionRequest().apply { userId = user.id })
        assertEquals(1, invalid.status)
        assertEquals(4, invalid.code)
    }

    @Test
    fun baseTaskFamilyRemovesFavouritesOnBothSides() {
        // The server keeps favourites by type 0 and then content id; the local favor id "0-c1" is
        // the form the removal request takes.
        user.favourites.getOrPut(0) { LinkedHashMap() }["c1"] = mapOf("contentId" to "c1", "type" to 0)
        val store = FavoritesStore.getInstance()
        store.getDatabase(user.id)!!.comicFavorRecordDao.insert(ComicFavorRecord(null, "0-c1", "c1", 12, "Comic", ThumbnailInfo(), "7", 1000L, 0))

        val removed = dispatch("133", ModifyRequest().apply { userId = user.id; itemIds = listOf("0-c1") })
        // True means an entry was removed; the repeat below answers false.
        assertEquals(true, removed.result)
        assertTrue(user.favourites[0]!!.isEmpty())
        assertNull(store.findComicFavorRecord(user.id, "0-c1"))

        // already gone: the server answers false and nothing changes; no ids: refused before it is sent
        assertEquals(false, dispatch("133", ModifyRequest().apply { userId = user.id; itemIds = listOf("0-c1") }).result)
        val invalid = dispatch("133", ModifyRequest().apply { userId = user.id; itemIds = emptyList() })
        assertEquals(1, invalid.status)
        assertEquals(4, invalid.code)
    }
}
