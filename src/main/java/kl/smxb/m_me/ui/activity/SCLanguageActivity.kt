package kl.smxb.m_me.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.resources.AppInitializer
import app.modules.me.R
import app.net.call.ApiClient
import app.ui.activity.PortraitActivity
import java.util.Locale

/** The settings' language page: the languages the server offers, the device's own first. */
class SCLanguageActivity : PortraitActivity() {

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.me_activity_language)
        barColor.applyTo(this)
        findViewById<ImageView>(R.id.nbhhm).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tcsczemg).text = AppInitializer.getTranslatedString(60345)
        val list = findViewById<LinearLayout>(R.id.me_language_list)
        val current = Locale.getDefault().language
        ApiClient.fetchSettingsList(current, true) { result ->
            val languages = result.data?.languages.orEmpty().sortedBy { if (it == current) 0 else 1 }
            for (code in languages) {
                list.addView(TextView(this).apply {
                    text = Locale(code).getDisplayName(Locale(code))
                    isSelected = code == current
                    setPadding(32, 24, 32, 24)
                    setOnClickListener { finish() }
                })
            }
        }
    }
}
