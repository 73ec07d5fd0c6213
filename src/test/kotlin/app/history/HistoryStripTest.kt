/*
 * Saves a history record, maps it onto a ProductInfo and renders it in HistoryAdapter inside a
 * horizontal RecyclerView, then checks the title and what a tap launches. setUp registers
 * LaunchModule and LoginLauncher implementations that only append tagged strings to launched, so
 * each test compares the exact launch sequence. strip lays the list out at a fixed size so that
 * holders exist for findViewHolderForAdapterPosition.
 */
package app.history

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.launcher.LoginLauncher
import app.favorites.FavoritesStore
import app.local.data.store.entity.RecentBrowseInfo
import app.messages.Strings
import app.module.ModuleManager
import app.module.launch.LaunchModule
import app.remote.model.AddressInfo
import app.remote.model.ProductInfo
import app.remote.model.ThumbnailInfo
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryStripTest {
    private val launched = mutableListOf<String>()

    @Before
    fun setUp() {
        // Gives the store its context; clearing sessionCache keeps a session opened by another
        // test from being reused.
        Strings.init(RuntimeEnvironment.getApplication(), "a6-result.png", "a5-result.png")
        FavoritesStore.getInstance().sessionCache.clear()
        ModuleManager.getInstance().registerModule(LaunchModule::class.java, object : LaunchModule {
            override fun launchActivity(a: Activity, logicModule: Int, source: String, pageModule: Int) {
                // "launch:0:comic-9:4" reads as logic module 0, source comic-9, page module 4.
                launched += "launch:$logicModule:$source:$pageModule"
            }
            override fun launchFragment(f: Fragment, isBreak: ActivityResultLauncher<Intent>, source: String, pageModule: Int) {}
        })
        ModuleManager.getInstance().registerModule(LoginLauncher::class.java, object : LoginLauncher {
            override fun startLoginForResult(activity: Activity, requestCode: Int, contentId: String) {
                // "login:100:video-3" reads as request code 100 for content video-3.
                launched += "login:$requestCode:$contentId"
            }
            override fun launchFromFragment(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String) {}
        })
    }

    private fun strip(items: List<ProductInfo>): Pair<Activity, RecyclerView> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = HistoryAdapter(activity, items)
        activity.setContentView(list)
        list.measure(720, 400)
        list.layout(0, 0, 720, 400)
        return activity to list
    }

    @Test
    fun savedHistoryRecordIsShownAndOpensTheComic() {
        val store = FavoritesStore.getInstance()
        store.saveHistoryRecord("7", RecentBrowseInfo(null, 0, "comic-9", "img.host", "Night Comic",
            ThumbnailInfo().apply { url = "/covers/9.png" }, 5000L, 0))
        val saved = store.loadAllHistory("7")!!.single()

        // The record is spread over ProductInfo fields: name holds contentId, sequence the type,
        // level the content area, code the title and meta.street the cover path. The title shown
        // is read from code.
        val item = ProductInfo().apply {
            name = saved.contentId; sequence = saved.type; level = saved.contentArea
            host = saved.host; code = saved.title
            meta = AddressInfo().apply { street = saved.thumbnail.url }
        }
        val (_, list) = strip(listOf(item))
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Night Comic", row.findViewById<TextView>(ViewIds.history_title).text.toString())

        row.performClick()
        // The record's type 0 arrives as logic module 0, and the adapter supplies page module 4.
        assertEquals(listOf("launch:0:comic-9:4"), launched)
    }

    @Test
    fun rowWithoutCoverShowsPlaceholderAndLockedVideoAsksForLogin() {
        // No host, code or meta, so this row has no cover.
        val bare = ProductInfo().apply { name = "c"; sequence = 0 }
        val locked = ProductInfo().apply {
            // Sequence 2 with level 1 makes the tap ask LoginLauncher for a log-in with request
            // code 100 instead of launching.
            name = "video-3"; sequence = 2; level = 1; host = "h"; code = "V"; meta = AddressInfo()
        }
        val (_, list) = strip(listOf(bare, locked))
        val bareRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Even without a cover, the ImageView still gets a drawable.
        assertNotNull(bareRow.findViewById<ImageView>(ViewIds.history_img).drawable)
        bareRow.performClick() // no cover: the row takes no taps
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("login:100:video-3"), launched)
    }
}
