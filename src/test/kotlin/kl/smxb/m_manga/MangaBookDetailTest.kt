/*
 * Drives the book detail's view model, the chapter adapter and the launcher against the test
 * server. Book c1 has five chapters and c3 has a paid fourth chapter. Each view model test calls
 * setBookId, then reloadBookDetail and fetchChapterStatus through next, because the title, the
 * episodes and the favourite state can only be read after both loads have posted. setUp runs
 * before every test so that a language code stored at start-up does not carry over. The adapter
 * and the view model both read BookDataStore.getInstance(), so setUnlocked changes what the rows
 * bind on their next layout.
 */
package kl.smxb.m_manga

import app.base.BaseApplication
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.resources.AppInitializer
import app.manga.bookstate.BookDataStore
import app.manga.chapters.ChapterAdapter
import app.manga.launch.MangaBookLauncher
import kl.smxb.m_manga.ui.activities.SCMangaBookActivity
import kl.smxb.m_manga.ui.activities.SCMangaBookReadingActivity
import app.module.store.StoreModule
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.m_manga.ui.viewmodel.SCMangaBookViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The book detail's view model against the server stand-in: info, catalogue, sort, favourite, opening and the unpaid unlock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MangaBookDetailTest : ServerTest() {
    @Before
    fun setUp() {
        // With the hidden strings empty, the language-code key (30086) is the same key under which
        // BaseApplication.restoreFlag just stored a Boolean; drop it so the stored code reads as unset.
        StoreModule.getInstance().getServerStore().remove(AppInitializer.getTranslatedString(30086))
    }

    /** Runs [action] and returns the next value [live] gets after it. */
    private fun <T> next(live: LiveData<T>, action: () -> Unit): T {
        // Values are collected into a list rather than read from live.value, so the first value
        // posted after action is the one returned, even if later ones follow.
        val seen = mutableListOf<T>()
        // observeForever hands over the LiveData's current value at once if it has one; the armed
        // flag keeps that earlier value out, so only values caused by action count.
        var armed = false
        val observer = Observer<T> { if (armed) seen += it }
        live.observeForever(observer)
        armed = true
        action()
        // Waits through Screens.pump, with 10_000 as its limit, and stops early once a value has
        // been seen.
        Screens.pump(10_000) { seen.isNotEmpty() }
        // Each call adds its own observer, so removing it here keeps it from collecting values
        // during later calls on the same LiveData.
        live.removeObserver(observer)
        // Only the first value is returned. If none arrived, error throws IllegalStateException,
        // which fails the test.
        return seen.firstOrNull() ?: error("no value")
    }

    /**
     * One view model walks c1 through the whole flow, so each step relies on the loads and toggles
     * before it.
     */
    @Test
    fun detailListsTheBookAndLeavesPaidChaptersLockedForAnUnpaidUser() {
        val vm = SCMangaBookViewModel()
        vm.setBookId("c1", false)

        // getDownloadInfoData posts true once the detail has loaded; the title and author are read
        // only after that.
        assertTrue(next(vm.getDownloadInfoData()) { vm.reloadBookDetail() })
        assertEquals("Lantern Street", vm.getBookTitle())
        assertEquals("Mira Oak", vm.getBookDetail().authorName)

        // isChapterUpdated posts true once the catalogue is in; getEpisodeList is empty for this
        // check before then.
        assertTrue(next(vm.isChapterUpdated()) { vm.fetchChapterStatus() })
        assertEquals((1..5).map { "c1-e$it" }, vm.getEpisodeList().map { it.episodeId })
        // toggleLanguageMode reverses the order: c1-e1..c1-e5 becomes c1-e5..c1-e1. The second
        // call restores ascending order, which the positions 0 and 3 below rely on.
        vm.toggleLanguageMode()
        assertEquals((5 downTo 1).map { "c1-e$it" }, vm.getEpisodeList().map { it.episodeId })
        vm.toggleLanguageMode()

        // Each toggleFavorite call flips the state; the pair ends back at false.
        assertFalse(vm.isFavorite())
        vm.toggleFavorite(app)
        assertTrue(vm.isFavorite())
        vm.toggleFavorite(app)
        assertFalse(vm.isFavorite())

        // a free chapter opens at once; a paid one waits for its unlock
        assertTrue(next(vm.getFavoriteData()) { vm.onBookCatalogItemSelected(0, vm.findEpisode("c1", "c1-e1")!!) })
        // The current episode title is the episode id here, c1-e1.
        assertEquals("c1-e1", vm.getCurrentEpisodeTitle())
        // Position 3 in ascending order is c1-e4. Selecting it posts false and records c1-e4 as
        // the session episode, while the current episode stays c1-e1.
        assertFalse(next(vm.getFavoriteData()) { vm.onBookCatalogItemSelected(3, vm.findEpisode("c1", "c1-e4")!!) })
        assertEquals("c1-e4", vm.getSessionEpisodeId())
        assertEquals("c1-e1", vm.getCurrentEpisodeTitle())

        // nothing is paid: neither the episode nor the whole book unlocks
        assertFalse(next(vm.getEpisodeUnlocked()) { vm.loadNextChapter(app, "c1", "c1-e4") })
        // The activity is only built, never set up; addToLibrary for c1 posts false to
        // getSaveResult.
        assertFalse(next(vm.getSaveResult()) { vm.addToLibrary(Robolectric.buildActivity(Activity::class.java).get(), "c1") })
        assertFalse(vm.canReadMore())
    }

    /** The catalogue rows of a loaded book: free rows show no price, paid rows their price and lock, and a tap reports the row. */
    @Test
    fun paidRowsShowTheirPriceUntilTheBookIsPaid() {
        val vm = SCMangaBookViewModel()
        vm.setBookId("c3", false)
        // Both loads run before the adapter is built, so getEpisodeList already holds c3's rows.
        next(vm.getDownloadInfoData()) { vm.reloadBookDetail() }
        next(vm.isChapterUpdated()) { vm.fetchChapterStatus() }

        val tapped = mutableListOf<String>()
        // setup() takes the activity through its start-up so the list can become its content view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // The listener ignores its first argument and records each tapped row's episode id.
        val adapter = ChapterAdapter("c3", vm.getEpisodeList()) { _, item -> tapped += item.episodeId }
        list.adapter = adapter
        activity.setContentView(list)
        // RecyclerView creates view holders only during layout, so an exact 720 by 2000 measure
        // and layout is forced; row(3) needs at least four rows laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2000)

        // Throws NullPointerException through !! if position i has no laid-out holder.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // chapters 1-3 are free: no price; chapter 4 is paid: its price and the lock show
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.coin_text).visibility)
        assertEquals(View.VISIBLE, row(3).findViewById<View>(R.id.coin_text).visibility)
        // The paid row's coin_text holds its price, 30 for c3-e4.
        assertEquals("30", row(3).findViewById<TextView>(R.id.coin_text).text.toString())
        assertEquals(View.VISIBLE, row(3).findViewById<View>(R.id.lock_icon).visibility)

        // once the whole book is paid, the paid row shows its badge instead of a price
        BookDataStore.getInstance().setUnlocked("c3", true)
        // notifyDataSetChanged only marks the rows stale; the measure and layout that follow
        // rebind them with the new unlock state.
        adapter.notifyDataSetChanged()
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2000)
        assertEquals(View.GONE, row(3).findViewById<View>(R.id.coin_text).visibility)
        assertEquals(View.VISIBLE, row(3).findViewById<View>(R.id.badge_text).visibility)

        // The click reaches the adapter's listener, so tapped holds exactly c3-e4.
        row(3).performClick()
        assertEquals(listOf("c3-e4"), tapped)
    }

    /** MangaBookLauncher opens the detail; once its catalogue is in, Read opens the reader on the current chapter. */
    @Test
    fun theLauncherOpensTheDetailAndReadOpensTheReader() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts the detail for book c1 from a plain activity; Screens.nextStarted then returns
        // the intent it started.
        MangaBookLauncher().launchActivity(from, 0, "c1", 1)
        val intent = Screens.nextStarted()!!
        // Building the detail from that intent gives it the book to load, as the c1 title check
        // below shows.
        val detail = Robolectric.buildActivity(SCMangaBookActivity::class.java, intent).setup().get()
        val catalog = detail.findViewById<RecyclerView>(R.id.book_catalog)
        // The catalogue fills asynchronously; five items means the detail and the chapters are
        // both in before the title is checked and Read is clicked.
        Screens.pump(10_000) { (catalog.adapter?.itemCount ?: 0) == 5 }
        assertEquals("Lantern Street", detail.findViewById<TextView>(R.id.book_title).text.toString())

        // Read opens a chapter only once the catalogue has one, hence the wait above.
        detail.findViewById<View>(R.id.book_read).performClick()
        val reader = Screens.nextStarted()!!
        assertEquals(SCMangaBookReadingActivity::class.java.name, reader.component?.className)
    }
}
