package kl.smxb.m_video.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.core.resources.AppInitializer
import kl.smxb.base.ui.SimpleNavBarView
import lib.base.video.R

/**
 * The videos under one tag of a video's detail (opened from the detail's tag list). Its extras
 * are the ones the tag search reads: the tag id, the tag's label and the video id.
 */
class SCVideoTagSearchActivity : BaseActivity() {

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.c2_activity_tag_search)
        val titleBar = findViewById<SimpleNavBarView>(R.id.c2_tag_search_title)
        titleBar.getTitle().text = intent.getStringExtra(AppInitializer.getTranslatedString(30395)) ?: ""
        titleBar.setNavBackCallback { finish() }
    }

    companion object {
        fun start(activity: Activity, videoId: String, tagId: Int, label: String) {
            val intent = Intent(activity, SCVideoTagSearchActivity::class.java).apply {
                putExtra(AppInitializer.getTranslatedString(30394), tagId)
                putExtra(AppInitializer.getTranslatedString(30395), label)
                putExtra(AppInitializer.getTranslatedString(30339), videoId)
            }
            activity.startActivity(intent)
        }
    }
}
