/*
 * Exercises FavoritesStore against real per-user database files under Robolectric. setUp clears
 * sessionCache so that each test opens its sessions afresh. Tests insert through the DAOs of
 * getDatabase(userId) and read back through the store's find and remove methods. Clearing
 * sessionCache in the middle of a test forces a reopen, showing that the data reached storage.
 * tearDown resets MessageCatalog.catalog so one test's bundle cannot leak into the next.
 */
package app.favorites

import app.favorites.data.local.record.ComicFavorRecord
import app.favorites.data.store.user.FullUserInfo
import app.favorites.record.VideoFavorRecord
import app.local.data.store.entity.FavorInfo
import app.messages.Strings
import app.remote.model.ThumbnailInfo
import app.text.bundle.StringBundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesStoreTest {
    /**
     * A getter, so each use fetches the singleton; the store and its cache outlive each test
     * instance, which is why setUp clears them.
     */
    private val store get() = FavoritesStore.getInstance()

    @Before
    fun setUp() {
        // The same call the start-up makes; it hands the store its context.
        Strings.init(RuntimeEnvironment.getApplication(), "a6-result.png", "a5-result.png")
        store.sessionCache.clear()
    }

    @After
    fun tearDown() {
        MessageCatalog.catalog = null
    }

    private fun thumb(path: String) = ThumbnailInfo().apply { url = path }

    @Test
    fun comicAndVideoFavouritesAreReadBackAndRemoved() {
        // !! is needed because getDatabase returns null for an id it cannot open, as the empty-id
        // test shows.
        val session = store.getDatabase("42")!!
        session.comicFavorRecordDao.insert(ComicFavorRecord(null, "cf1", "c1", 12, "Comic", thumb("/c.png"), "7", 1000L, 0))
        session.videoFavorRecordDao.insert(VideoFavorRecord(null, "vf1", "v1", "Video", thumb("/v.png"), "9", 95L, 2000L, 1))

        val comic = store.findComicFavorRecord("42", "cf1")!!
        assertEquals("c1", comic.comicId)
        assertEquals(12, comic.episodesAmount)
        assertEquals("/c.png", comic.thumbnail.url)
        val video = store.findVideoFavorRecord("42", "vf1")!!
        assertEquals(95L, video.duration)
        assertEquals("/v.png", video.thumbnail.url)

        assertTrue(store.removeComicFavorByComicId("42", "c1"))
        assertNull(store.findComicFavorRecord("42", "cf1"))
        assertTrue(store.removeVideoFavorByFavorId("42", "vf1"))
        // False because removing by favor id already deleted v1's only record.
        assertFalse(store.removeVideoFavorByVideoId("42", "v1"))
    }

    @Test
    fun eachUserHasItsOwnFileAndEmptyIdsOpenNothing() {
        store.getDatabase("1")!!.comicFavorRecordDao.insert(ComicFavorRecord(null, "f", "c", 1, "t", null, "0", 1L, 0))
        // User 2 opens its own file, which has no record f.
        assertNull(store.findComicFavorRecord("2", "f"))
        assertEquals("c", store.findComicFavorRecord("1", "f")!!.comicId)
        // No bundle names the default database here, so the default-name store stays closed.
        assertNull(store.getDatabase(""))
        assertNull(store.getCurrentUserDatabase())
    }

    @Test
    fun removingAnItemPrunesItFromTheStoredFavouriteLists() {
        // The third field names each list; removeUserFavorItem with number 1 targets list "1".
        store.saveUserFavorInfo("42", FavorInfo(null, "h", "1", mutableListOf("a", "b", "c")))
        store.saveUserFavorInfo("42", FavorInfo(null, "h", "2", mutableListOf()))
        store.removeUserFavorItem("42", 1, "b")

        store.sessionCache.clear() // read back from the file, not from the open session
        assertEquals(listOf("a", "c"), store.findUserFavorInfo("42", "1")!!.contentIds)
        // An empty list is never written.
        assertNull(store.findUserFavorInfo("42", "2"))
    }

    @Test
    fun profileAndAssetsAreCachedInTheDefaultDatabase() {
        // The catalogue names the default database (text 14); a test bundle stands in for it.
        MessageCatalog.catalog = StringBundle(mapOf(14 to "guest"))
        val user = FullUserInfo(null, "token", "u9", "Ann", "img.host", "/a.png", 1, "2000-01-01", "DE", 0, 1, 99L, null, null, null)
        store.saveFullUserInfo(user)
        // Two saves for u9 leave one row holding the later 300, so a second save replaces the
        // first; count() checks this.
        store.saveUserAssets("u9", 250L)
        store.saveUserAssets("u9", 300L)

        store.sessionCache.clear()
        assertEquals("Ann", store.findFullUserInfo("u9")!!.toonmUserName)
        assertEquals(300L, store.findUserAssets("u9")!!.diamond)
        assertEquals(1, store.getCurrentUserDatabase()!!.userAssetsDao.count())
        // An unknown id reads back as null.
        assertNull(store.findFullUserInfo("nobody"))
    }
}
