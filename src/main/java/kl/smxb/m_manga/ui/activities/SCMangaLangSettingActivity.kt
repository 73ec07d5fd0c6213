/*
 * Translation-pack picker for one book, built as a bare RecyclerView with no layout file.
 * LanguageViewModel supplies the packages and the current language. A tap selects the package,
 * then either closes at once when nothing changed, or applies the language and starts the
 * download. When readyData emits, the screen sets RESULT_OK and closes, so the caller sees the
 * request code it passed to launch.
 */
package kl.smxb.m_manga.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import k.a.d.k.list.language.LanguageAdapter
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
        // A missing extra becomes an empty book id.
        viewModel.setBookId(intent.getStringExtra(EXTRA_BOOK_ID) ?: "")

        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = LanguageAdapter(this, viewModel.getPackages())
        adapter.setSelectedLanguageCode(viewModel.currentLanguage)
        adapter.setOnLanguageClickListener(object : LanguageAdapter.OnLanguageClickListener {
            override fun onLanguageClick(view: View, position: Int) {
                viewModel.selectPackage(position)
                // Tapping the language already in use closes without setResult, so the caller gets
                // RESULT_CANCELED.
                if (!viewModel.hasLanguageChanged()) {
                    finish()
                    return
                }
                // The language is applied before the download starts; the screen stays open until
                // readyData emits.
                viewModel.applyLanguage()
                viewModel.downloadLanguagePackage()
            }
        })
        list.adapter = adapter
        setContentView(list)

        viewModel.readyData.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
