package kl.smxb.m_manga.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.manga.viewmodel.LanguageViewModel
import app.ui.activity.PortraitActivity

/**
 * Picks the translation pack of a book: a tap on a language stores its code, downloads the pack
 * and returns RESULT_OK to the reader (request code given to [launch]).
 */
class SCMangaLangSettingActivity : PortraitActivity() {

    companion object {
        private const val EXTRA_BOOK_ID = "book_id"

        fun launch(activity: Activity, requestCode: Int, bookId: String) {
            val intent = Intent(activity, SCMangaLangSettingActivity::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val viewModel: LanguageViewModel by lazy { ViewModelProvider(this)[LanguageViewModel::class.java] }

    override fun needsFullscreen(): Boolean = false

    override fun onRestoreState(savedInstanceState: Bundle) {}
    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        viewModel.setBookId(intent.getStringExtra(EXTRA_BOOK_ID) ?: "")

        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        val packages = viewModel.getPackages()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, packages.map { it.languageName })
        val current = packages.indexOfFirst { it.languageCode == viewModel.currentLanguage }
        if (current >= 0) list.setItemChecked(current, true)
        setContentView(list)

        list.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectPackage(position)
            if (!viewModel.hasLanguageChanged()) {
                finish()
                return@setOnItemClickListener
            }
            viewModel.applyLanguage()
            viewModel.downloadLanguagePackage()
        }
        viewModel.readyData.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
