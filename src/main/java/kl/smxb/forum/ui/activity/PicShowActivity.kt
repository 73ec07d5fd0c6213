/*
 * Shows one image from a URL. start stores the URL as an intent extra, and onCreate reads it back
 * under the same translated key and loads it into a PinchImageView. Both sides must resolve the
 * key to the same string, or the URL arrives null.
 */
package kl.smxb.forum.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.common.forum.LayoutIds
import app.common.forum.ResId
import kl.smxb.base.ui.PinchImageView

class PicShowActivity : BaseActivity() {
    private lateinit var ivPicture: PinchImageView

    fun beforeCreate(savedInstanceState: Bundle) {}

    fun afterCreate(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.picShow)
        // Null when the extra is missing; the load below then receives an empty string.
        val url = intent.getStringExtra(AppInitializer.getTranslatedString(30898))

        ivPicture = findViewById(ResId.ivPicture)
        ImageLoader.loadWithDefaults(ivPicture, url ?: "")
    }

    companion object Launcher {
        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, PicShowActivity::class.java)
            // Uses the same key lookup as onCreate, so both sides agree on the extra name.
            intent.putExtra(AppInitializer.getTranslatedString(30898), url)
            activity.startActivity(intent)
        }
    }
}
