/*
 * Builds a single-choice language list from the view model's items and fills it from the settings
 * request only when those items are empty, naming each language in its own tongue.
 */
package kl.smxb.m_me.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.entity.LanguageEntity
import app.me.viewmodel.SettingListViewModel
import app.modules.me.R
import app.net.call.ApiClient
import app.ui.activity.PortraitActivity
import app.ui.adapter.SingleChoiceAdapter
import java.util.Locale

/** The settings' language page: the languages the server offers, the device's own first and checked. */
class SCLanguageActivity : PortraitActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so the items outlive a configuration
     * change that recreates the page.
     */
    private val viewModel: SettingListViewModel by lazy { ViewModelProvider(this)[SettingListViewModel::class.java] }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.me_activity_language)
        barColor.applyTo(this)
        findViewById<ImageView>(R.id.nbhhm).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tcsczemg).text = AppInitializer.getTranslatedString(60345)
        val items = viewModel.loadItems()
        val adapter = SingleChoiceAdapter(this, R.layout.item_language, items)
        val list = findViewById<RecyclerView>(R.id.me_language_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Items already held by the view model are shown as they are, and no request is sent.
        if (items.isNotEmpty()) return
        // Only the language code, with no country part; it is sent with the request and compared
        // to every returned code.
        val current = Locale.getDefault().language
        ApiClient.fetchSettingsList(current, true) { result ->
            val languages = result.data?.languages.orEmpty().sortedBy { if (it == current) 0 else 1 }
            // Locale(it).getDisplayName(Locale(it)) names the language in itself, so Locale("de")
            // shows as "Deutsch"; only the entry equal to the device language starts checked.
            items += languages.map { LanguageEntity(originalLanguage = Locale(it).getDisplayName(Locale(it)), languageTarget = it, isChecked = it == current) }
            adapter.notifyDataSetChanged()
        }
    }
}
