/*
 * Renders FavorAdapter inside a real RecyclerView and checks what the rows show and what a tap
 * opens. setUp registers LaunchModule, VideoModule and LoginLauncher implementations with
 * ModuleManager, and each one only appends a tagged string to opened. Each test can therefore
 * assert the exact sequence of navigation calls. show submits PagingData, idles the main looper
 * until the rows arrive, and lays the list out at a fixed size so that view holders exist.
 */
package app.favor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.launcher.LoginLauncher
import app.entity.ComicFavorItem
import app.entity.FavorRecordMergeData
import app.entity.VideoFavorItem
import app.favor.adapter.FavorAdapter
import app.module.ModuleManager
import app.module.launch.LaunchModule
import app.module.video.VideoModule
import app.remote.model.ThumbnailInfo
import kl.smxb.m_me.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavorAdapterTest {
    /**
     * Fresh for each test instance; the fragment variants record nothing, so only activity
     * launches appear here.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        ModuleManager.getInstance().registerModule(LaunchModule::class.java, object : LaunchModule {
            override fun launchActivity(a: Activity, logicModule: Int, source: String, pageModule: Int) {
                // The tag keeps source and page module: "comic:comic-1:3" is comic-1 opened with
                // page module 3.
                opened += "comic:$source:$pageModule"
            }
            override fun launchFragment(f: Fragment, isBreak: ActivityResultLauncher<Intent>, source: String, pageModule: Int) {}
        })
        ModuleManager.getInstance().registerModule(VideoModule::class.java, object : VideoModule {
            override fun playVideo(activity: Activity, requestCode: Int, resultCode: String) {
                opened += "play:$resultCode"
            }
            override fun playVideoInFragment(activity: Fragment, requestCode: ActivityResultLauncher<Intent>, resultCode: String) {}
        })
        ModuleManager.getInstance().registerModule(LoginLauncher::class.java, object : LoginLauncher {
            override fun startLoginForResult(activity: Activity, requestCode: Int, contentId: String) {
                opened += "login:$contentId"
            }
            override fun launchFromFragment(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String) {}
        })
    }

    /**
     * Every row gets a thumbnail with a url, so no row is left without a cover.
     */
    private fun thumb() = ThumbnailInfo().apply { url = "/c.png" }

    private fun show(rows: List<FavorRecordMergeData>): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = FavorAdapter(activity, activity)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Paging delivers the list asynchronously, so the loop below idles the main looper twenty
        // times with short sleeps to let the rows land before layout.
        adapter.submitData(activity.lifecycle, PagingData.from(rows))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        // Measuring and laying out at 720x1280 creates holders for the visible positions; without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(720, 1280)
        list.layout(0, 0, 720, 1280)
        return list
    }

    @Test
    fun favouritesShowUnderTheirDateAndOpenOnTap() {
        // Third argument is the title and fifth the summary text; "comic-1" is the id a tap passes
        // on, while the page module 3 in the expected tag comes from the adapter, since 3 appears
        // nowhere in the row.
        val comic = ComicFavorItem("h", "f1", "Sky Comic", thumb(), "12", 1000L, "comic-1", 4, false, 0)
        // The first field picks the row kind: 0 is a date header with no item, 1 is a favourite
        // row.
        val list = show(listOf(
            FavorRecordMergeData(0, 0, "2026-12-14", 0, null),
            FavorRecordMergeData(1, 0, null, 0, comic)
        ))
        val date = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2026-12-14", date.findViewById<TextView>(ViewIds.tvDate).text.toString())
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Sky Comic", row.findViewById<TextView>(ViewIds.tvTitle).text.toString())
        assertEquals("12", row.findViewById<TextView>(ViewIds.tvSummary).text.toString())

        row.performClick()
        assertEquals(listOf("comic:comic-1:3"), opened)
    }

    @Test
    fun aRowShiftedByANewRecordAboveOpensItsOwnRecord() {
        val sky = FavorRecordMergeData(1, 0, null, 0, ComicFavorItem("h", "f1", "Sky Comic", thumb(), "12", 1000L, "comic-1", 4, false, 0))
        val sea = FavorRecordMergeData(1, 0, null, 0, ComicFavorItem("h", "f2", "Sea Comic", thumb(), "7", 2000L, "comic-2", 4, false, 0))
        val list = show(listOf(sky))
        val skyRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        // the next load puts a newer record on top; the Sky row moves down without a rebind
        (list.adapter as FavorAdapter).submitData((list.context as AppCompatActivity).lifecycle, PagingData.from(listOf(sea, sky)))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        list.layout(0, 0, 720, 1280)
        // Same view object, so the row was moved rather than rebound.
        assertEquals(skyRow, list.findViewHolderForAdapterPosition(1)!!.itemView)

        skyRow.performClick()
        assertEquals(listOf("comic:comic-1:3"), opened)
    }

    @Test
    fun videoFavouritePlaysOrAsksForLoginByArea() {
        // The two rows differ only in the record's fourth field and the item's last field (0 vs
        // 1); the row with 1 goes to login with its video id instead of playing.
        val open = VideoFavorItem("h", "v1", "Clip", thumb(), "3", 1L, "video-1", 65L, false, 0)
        val locked = VideoFavorItem("h", "v2", "Locked", thumb(), "3", 1L, "video-2", 65L, false, 1)
        val list = show(listOf(FavorRecordMergeData(1, 2, null, 0, open), FavorRecordMergeData(1, 2, null, 1, locked)))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("play:video-1", "login:video-2"), opened)
    }
}
