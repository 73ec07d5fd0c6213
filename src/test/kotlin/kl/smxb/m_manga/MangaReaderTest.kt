package kl.smxb.m_manga

import app.base.BaseApplication
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.book.detail.PageLoader
import app.core.resources.AppInitializer
import app.manga.bookstate.BookDataStore
import app.module.ModuleManager
import app.module.store.StoreModule
import app.store.PropsRepository
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.common.app.module.service.provider.api.LoginService
import app.manga.viewmodel.MangaReadingViewModel2
import kl.smxb.common.app.module.service.provider.api.ReadingCallback
import kl.smxb.base.ui.SCRvBotReadingHost
import kl.smxb.m_manga.pcywbutil.ui.SCMosaicView
import kl.smxb.m_manga.ui.activities.SCMangaLangSettingActivity
import kl.smxb.m_manga.ui.activities.SCMangaBookReadingActivity
import kl.smxb.m_manga.ui.fragments.reading.SCReadingPageFragment
import kl.smxb.m_manga.ui.fragments.reading.SCReadingStreamFragment
import kl.smxb.m_manga.ui.viewmodel.SCMangaBookViewModel
import app.modules.core.component.module.services.auth.settings.VipViewingCardNavigator
import kl.smxb.services_wallet.xshop.gvvc.ui.v2.ui.VipViewingCard3rdActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The reader against the server stand-in: a chapter's pages in stream and page mode, the menu (catalogue, favourite, the following chapter) and a locked chapter's unlock path. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MangaReaderTest : ServerTest() {
    @Before
    fun setUp() {
        // an unpaid user without coupons: the props store (a process singleton) holds none
        PropsRepository.reset()
        StoreModule.getInstance().getServerStore().remove(AppInitializer.getTranslatedString(30086))
        loadBook("c1")
    }

    private fun <T> next(live: LiveData<T>, action: () -> Unit): T {
        val seen = mutableListOf<T>()
        var armed = false
        val observer = Observer<T> { if (armed) seen += it }
        live.observeForever(observer)
        armed = true
        action()
        Screens.pump(10_000) { seen.isNotEmpty() }
        live.removeObserver(observer)
        return seen.firstOrNull() ?: error("no value")
    }

    /** The detail screen's loads: the book and its catalogue in BookDataStore. */
    private fun loadBook(id: String) {
        val vm = SCMangaBookViewModel()
        vm.setBookId(id, false)
        assertTrue(next(vm.getDownloadInfoData()) { vm.reloadBookDetail() })
        assertTrue(next(vm.isChapterUpdated()) { vm.fetchChapterStatus() })
    }

    /** A chapter of [vm]'s book opens: its pages load from the server into the reader's store. */
    private fun open(vm: MangaReadingViewModel2, action: () -> Unit) = assertTrue(next(vm.loadingState, action))

    /**
     * The detail's Read starts the reader through its launch; the four extras share one key ("" while the hidden
     * strings are), so the reader gets no book id and closes on its toast (code 1000).
     */
    @Test
    fun theReaderStartsFromItsLaunchAndClosesWithoutItsBookId() {
        SCMangaBookReadingActivity.launch(Robolectric.buildActivity(Activity::class.java).setup().get(), "c1", "c1-e1", 0, 0)
        val reader = Screens.start(Screens.nextStarted()!!).get()
        assertTrue(reader is SCMangaBookReadingActivity && reader.isFinishing)
        assertEquals("1000", ShadowToast.getTextOfLatestToast())
    }

    /** The reader's catalogue and menu handlers, run through its view model as it calls them. */
    @Test
    fun streamModeShowsTheChapterAndTheMenuMovesOnUntilALockedChapter() {
        val vm = MangaReadingViewModel2()
        vm.bookId = "c1"
        assertFalse(vm.checkBookState(app))
        assertEquals(listOf(1, 2, 3, 4, 5), vm.getMenuItems().map { it.itemIndexId })

        // catalogue row 1 (free): it opens at once and the stream page lists its three pages
        val first = vm.findEpisode("c1", "c1-e1")!!
        assertTrue(vm.isPurchasable(first))
        open(vm) { vm.startReading(); vm.openEpisode("c1", first.episodeId) }
        assertTrue(vm.getTitleText().endsWith("c1-e1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stream = SCReadingStreamFragment()
        stream.bookId = "c1"
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, stream).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.c1_stream_list)
        Screens.pump(2_000) { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
        // a tap on covered content: the navigator the page looks up opens the VIP page for a result
        ModuleManager.getInstance().getModule(VipViewingCardNavigator::class.java).navigate(activity, stream, 18)
        val vip = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VipViewingCard3rdActivity::class.java.name to 18, vip.intent.component!!.className to vip.requestCode)

        // menu item 5: the following chapter is free and opens
        assertEquals(5, next(vm.menuState) { vm.getMenuItems()[4].onItemSelected(5, true) }.first)
        assertTrue(vm.hasFreeEpisodes() && vm.isCurrentUnlocked())
        open(vm) { vm.markCurrentEpisodeRead() }
        assertTrue(vm.getTitleText().endsWith("c1-e2"))

        // menu item 2: favourite on, then off
        vm.toggleFavorite(app)
        assertTrue(vm.isFavorite())
        vm.toggleFavorite(app)
        assertFalse(vm.isFavorite())

        // catalogue row 4 (paid) of an unpaid user without coupons: the unlock dialog, recharge or buy
        val paid = vm.findEpisode("c1", "c1-e4")!!
        assertFalse(vm.isPurchasable(paid))
        assertTrue(vm.isBookSubscribed())
        assertFalse(vm.canReadEpisode(paid))
        assertFalse(vm.isEpisodeUnlocked(paid))
        val options = mutableListOf<Int>()
        val callback = object : ReadingCallback {
            override fun onDialogOption(dialog: android.app.Dialog, option: Int, index: Int) { options += option }
            override fun dismissDialog(dialog: android.app.Dialog) = dialog.dismiss()
            override fun onEmptyAction() {}
        }
        ModuleManager.getInstance().getModule(LoginService::class.java).showUnlockDialog(activity, vm.buildPlayerBundle(), callback, 17)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.c1_unlock_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(2, dialog.listView.adapter.count)
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(listOf(1), options)
        assertTrue(vm.getTitleText().endsWith("c1-e2"))
    }

    /** Page mode as the reader opens it with its lock on: the lock is set before the pages come, and covers their masked areas. */
    @Test
    fun pageModeShowsOnePagePerScreenAndCoversItsPagesWhenLocked() {
        var loaded = false
        PageLoader().loadImages("c1", "c1-e3") { loaded = it }
        Screens.pump(10_000) { loaded }
        assertTrue(loaded)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SCReadingPageFragment()
        fragment.bookId = "c1"
        fragment.updateLayoutDirection(2)
        fragment.updateAdapterLock(true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val pager = activity.findViewById<ViewPager2>(R.id.m_manga_reading_recyclerview)
        Screens.pump(2_000) { pager.adapter?.itemCount == 3 }
        assertEquals(3, pager.adapter!!.itemCount)
        Screens.pump(300)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.c1_page_mosaic).visibility)
    }

    @Test
    fun aMosaicGivenItsDataAfterLayoutIsScaledAtTheNextLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mosaic = SCMosaicView(activity, null)
        activity.setContentView(mosaic)
        Screens.pump(100)
        mosaic.setData(0, 0, mosaic.width * 2, 0, emptyList())
        Screens.pump(100)
        assertEquals(2f, mosaic.scale)
    }

    @Test
    fun aQuickSecondTapOnTheReaderIsNotLost() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = SCRvBotReadingHost(activity, null)
        activity.setContentView(host)
        var taps = 0
        host.setOnTap { taps++ }
        fun send(action: Int, x: Float, time: Long) = host.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 10f, 0))
        // a tap with a slight move, then a second press within 200 ms that is held past them
        send(MotionEvent.ACTION_DOWN, 10f, 0)
        send(MotionEvent.ACTION_MOVE, 11f, 20)
        send(MotionEvent.ACTION_UP, 11f, 40)
        send(MotionEvent.ACTION_DOWN, 10f, 100)
        Screens.pump(300)
        send(MotionEvent.ACTION_UP, 10f, 400)
        assertEquals(2, taps)
    }

    @Test
    fun theLanguagePageListsTheBooksTranslationsAndMarksTheChosenOne() {
        // the reader's translate menu opens it for the book (request code 30000)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fun open(): Pair<SCMangaLangSettingActivity, List<View>> {
            SCMangaLangSettingActivity.launch(host, 30000, "c1")
            val page = Robolectric.buildActivity(SCMangaLangSettingActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
            val list = page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
            Screens.pump(500)
            return page to (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        }
        val checks = { rows: List<View> -> rows.map { it.findViewById<View>(R.id.language_check).visibility } }
        val (page, rows) = open()
        assertEquals(listOf("English", "español", "Indonesia"), rows.map { it.findViewById<TextView>(R.id.language_name).text.toString() })
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), checks(rows))
        // a tap stores the translation's code and returns to the reader
        rows[1].performClick()
        Screens.pump(5_000) { page.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("es", BookDataStore.getInstance().loadLangCode())
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), checks(open().second))
    }
}
