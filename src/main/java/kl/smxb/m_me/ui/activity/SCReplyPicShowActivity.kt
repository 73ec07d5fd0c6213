/*
 * Shows one picture full size in a pinch-zoom view, under a fixed translated title. onInitView
 * registers the activity, reads the picture URL from the launching intent and then wires views and
 * listeners, so picUrl is set before bindViews loads it.
 */
package kl.smxb.m_me.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.core.ImageLoader
import app.modules.me.LayoutIds
import app.modules.me.ViewIds
import kl.smxb.base.ui.PinchImageView

class SCReplyPicShowActivity : PortraitActivity() {
    override fun onPreCreate(savedInstanceState: Bundle) {}
    override fun onPostCreated(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.replyPictureActivity)
        activityRegistry().addActivity(this)
        // The URL comes from an intent extra whose key is itself a translated string, so the
        // sender must put it under that same translated key.
        picUrl = intent.getStringExtra(AppInitializer.getTranslatedString(30833))
        bindViews()
        bindListeners()
    }

    private fun bindViews() {
        ivBack = findViewById(ViewIds.backButton)
        tvTitle = findViewById(ViewIds.titleText)
        tvTitle.text = AppInitializer.getTranslatedString(60322)
        ivPicture = findViewById(ViewIds.pictureView)

        // The non-null assertion means an intent without the URL extra ends here with an
        // exception.
        ImageLoader.loadUrl(ivPicture, picUrl!!)
    }

    private fun bindListeners() {
        ivBack.setOnClickListener {
            handleBackClick()
        }
    }

    private fun handleBackClick() {
        // The back button goes through superOnBackPressed, so any other back handling in this
        // activity is skipped.
        superOnBackPressed()
    }

    private lateinit var ivBack : ImageView
    private lateinit var tvTitle : TextView
    private lateinit var ivPicture: PinchImageView
    private var picUrl : String? = null
}
