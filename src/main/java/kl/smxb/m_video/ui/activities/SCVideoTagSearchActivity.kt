/*
 * Shows a two-column grid of videos paged by ContentLaunchViewModel after it reads this activity's
 * intent, and opens a video's detail when the view model reports a selection. start writes the
 * extras under keys fetched from AppInitializer.getTranslatedString, so whoever reads them must
 * fetch the same ids.
 */
package kl.smxb.m_video.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.core.resources.AppInitializer
import app.ui.viewmodel.ContentLaunchViewModel
import app.video.adapters.VideoListAdapter
import kl.smxb.base.ui.SimpleNavBarView
import kotlinx.coroutines.launch
import lib.base.video.R

/**
 * The videos under one tag of a video's detail (opened from the detail's tag list), paged by
 * ContentLaunchViewModel from its extras: the tag id, the tag's label and the video id.
 */
class SCVideoTagSearchActivity : BaseActivity() {

    private val viewModel: ContentLaunchViewModel by lazy { ViewModelProvider(this)[ContentLaunchViewModel::class.java] }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.c2_activity_tag_search)
        // Must run before contentTitle and loadContentPages are used, since both come from the
        // extras.
        viewModel.readIntentExtras(intent)
        val titleBar = findViewById<SimpleNavBarView>(R.id.c2_tag_search_title)
        titleBar.getTitle().text = viewModel.contentTitle
        titleBar.setNavBackCallback { finish() }
        val adapter = VideoListAdapter()
        val list = findViewById<RecyclerView>(R.id.c2_tag_search_list)
        // Two columns, scrolling vertically, not reversed.
        list.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        list.adapter = adapter
        val pages = viewModel.loadContentPages()
        // lifecycleScope cancels the collection when the activity is destroyed; each new page set
        // goes to the adapter through submitData.
        lifecycleScope.launch { pages.collect { adapter.submitData(it) } }
        // Only the id of the selected pair is used; openContent runs before the detail screen
        // starts.
        viewModel.itemSelected.observe(this) { (_, id) ->
            viewModel.openContent(this, id)
            SCVideoDetailActivity.start(this, id)
        }
    }

    companion object {
        fun start(activity: Activity, videoId: String, tagId: Int, label: String) {
            // The label goes last: while the hidden strings are "" the three keys are one, and the
            // page then reads the label as its title and its query.
            val intent = Intent(activity, SCVideoTagSearchActivity::class.java).apply {
                // Each key is fetched through getTranslatedString at call time, not written here
                // as a literal.
                putExtra(AppInitializer.getTranslatedString(30394), tagId)
                putExtra(AppInitializer.getTranslatedString(30339), videoId)
                putExtra(AppInitializer.getTranslatedString(30395), label)
            }
            activity.startActivity(intent)
        }
    }
}
