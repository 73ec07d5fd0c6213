/*
 * Book detail screen driven by SCMangaBookViewModel. onInitView reads the book id, wires the views
 * and observers, then asks for the detail. A successful detail is bound and triggers the catalogue
 * fetch, whose result fills ChapterAdapter. Row taps, the read button and the buy-all button
 * either open SCMangaBookReadingActivity, unlock the pending episode through the view model, or
 * open AccountService's recharge page. An OK result from that page retries the pending episode.
 * Unlock and purchase results refresh the rows and show a toast.
 */
package kl.smxb.m_manga.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.auth.settings.AccountService
import app.core.ToastHelper
import app.core.resources.AppInitializer.getTranslatedString
import app.manga.book.BookCatalogInfo
import app.manga.chapters.ChapterAdapter
import app.module.ModuleManager
import app.ui.activity.PortraitActivity
import app.ui.click.ClickDebouncer
import kl.smxb.m_manga.ui.viewmodel.SCMangaBookViewModel

/**
 * Book detail: the book's info, its catalogue (with sort), favourite on/off, unlocking or buying
 * an unpaid episode or the whole book, and continue reading in SCMangaBookReadingActivity.
 * Data comes from SCMangaBookViewModel (detail and catalogue through BookDetailLoader).
 */
class SCMangaBookActivity : PortraitActivity() {

    companion object {
        /** Extras of this screen (its own keys). */
        const val EXTRA_BOOK_ID = "book_id"
        const val EXTRA_SOURCE = "book_source"
        const val EXTRA_DEEPLINK = "book_deeplink"

        /** Request code of the recharge page opened for an episode the balance cannot pay. */
        const val REQUEST_RECHARGE = 10000

        fun start(activity: Activity, bookId: String, source: Int, isDeeplink: Boolean = false) {
            val intent = Intent(activity, SCMangaBookActivity::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_DEEPLINK, isDeeplink)
            activity.startActivity(intent)
        }

        /**
         * Unlike start, this sets no deeplink extra, so onInitView reads false; the result comes
         * back to the fragment's launcher.
         */
        fun launch(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, bookId: String, source: Int) {
            val intent = Intent(fragment.requireContext(), SCMangaBookActivity::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            intent.putExtra(EXTRA_SOURCE, source)
            launcher.launch(intent)
        }
    }

    private val viewModel: SCMangaBookViewModel by lazy {
        ViewModelProvider(this)[SCMangaBookViewModel::class.java]
    }

    /**
     * The view fields are bound in onInitView; the observers and click handlers use them only
     * afterwards.
     */
    private lateinit var loading: ProgressBar
    private lateinit var content: View
    private lateinit var titleText: TextView
    private lateinit var authorText: TextView
    private lateinit var descText: TextView
    private lateinit var countText: TextView
    private lateinit var favouriteIcon: ImageView
    private lateinit var sortText: TextView
    private lateinit var readText: TextView
    private lateinit var catalogList: RecyclerView
    private lateinit var catalogAdapter: ChapterAdapter

    override fun needsFullscreen(): Boolean = false

    /**
     * Nothing is saved or restored; on recreation the book id comes back from the intent.
     */
    override fun onRestoreState(savedInstanceState: Bundle) {}
    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_sc_manga_book)

        // A missing id becomes an empty string and is still passed to the view model.
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID) ?: ""
        viewModel.setBookId(bookId, intent.getBooleanExtra(EXTRA_DEEPLINK, false))

        loading = findViewById(R.id.book_loading)
        content = findViewById(R.id.book_content)
        titleText = findViewById(R.id.book_title)
        authorText = findViewById(R.id.book_author)
        descText = findViewById(R.id.book_desc)
        countText = findViewById(R.id.book_count)
        favouriteIcon = findViewById(R.id.book_favourite)
        sortText = findViewById(R.id.book_sort)
        readText = findViewById(R.id.book_read)
        catalogList = findViewById(R.id.book_catalog)

        findViewById<View>(R.id.book_back).setOnClickListener { finish() }
        // Each button's action is skipped when ClickDebouncer reports a rapid click.
        favouriteIcon.setOnClickListener { if (!ClickDebouncer.isRapidClick(it)) onFavouriteClick() }
        sortText.setOnClickListener { if (!ClickDebouncer.isRapidClick(it)) onSortClick() }
        readText.setOnClickListener { if (!ClickDebouncer.isRapidClick(it)) onReadClick() }
        findViewById<View>(R.id.book_buy_all).setOnClickListener {
            if (!ClickDebouncer.isRapidClick(it)) onBuyAllClick()
        }

        catalogList.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty; bindCatalog fills it once the catalogue arrives, and a row tap
        // goes to the view model.
        catalogAdapter = ChapterAdapter(bookId, emptyList(), viewModel::onBookCatalogItemSelected)
        catalogList.adapter = catalogAdapter

        bindObservers()

        // The content stays hidden and the progress bar shows until the detail fails or the
        // catalogue result arrives.
        content.visibility = View.INVISIBLE
        loading.visibility = View.VISIBLE
        viewModel.reloadBookDetail()
    }

    private fun bindObservers() {
        // Detail first, then the catalogue: the catalogue rows read the stored book.
        viewModel.getDownloadInfoData().observe(this) { success ->
            if (success) {
                bindBook()
                // The catalogue is requested only after a successful detail, so the catalogue
                // observer always runs after bindBook.
                viewModel.fetchChapterStatus()
            } else {
                loading.visibility = View.GONE
                // On a failed detail the bar hides but the content stays invisible, leaving only
                // the toast.
                ToastHelper.showToast(this, getTranslatedString(60071))
            }
        }
        viewModel.isChapterUpdated().observe(this) { success ->
            loading.visibility = View.GONE
            // The catalogue outcome is recorded in the view model either way; rows are bound only
            // on success.
            viewModel.markCatalogLoaded(success)
            if (success) bindCatalog()
        }
        // A tapped catalogue row: true opens it, false leaves it waiting for an unlock.
        viewModel.getFavoriteData().observe(this) { opens ->
            if (opens) openReader(viewModel.getCurrentEpisodeTitle()) else unlockPending()
        }
        viewModel.getEpisodeUnlocked().observe(this) { unlocked ->
            if (unlocked) {
                ToastHelper.showToast(this, getTranslatedString(60014))
                catalogAdapter.notifyDataSetChanged()
                // The pending episode id is read before resetUnlockRecords runs, and the reader
                // opens only when that id is non-empty.
                val episodeId = viewModel.getSessionEpisodeId()
                viewModel.resetUnlockRecords()
                if (!TextUtils.isEmpty(episodeId)) openReader(episodeId)
            } else {
                ToastHelper.showToast(this, getTranslatedString(30783))
            }
        }
        viewModel.getSaveResult().observe(this) { bought ->
            if (bought) {
                // A whole-book purchase redraws every row so each shows its new state.
                catalogAdapter.notifyDataSetChanged()
                ToastHelper.showToast(this, getTranslatedString(60016))
            } else {
                ToastHelper.showToast(this, getTranslatedString(30784))
            }
        }
    }

    private fun bindBook() {
        // Called only from the successful-detail observer, so the detail is loaded here.
        val book = viewModel.getBookDetail()
        content.visibility = View.VISIBLE
        titleText.text = viewModel.getBookTitle()
        authorText.text = book.authorName
        descText.text = book.bookDes
        countText.text = book.episodeCount.toString()
        favouriteIcon.setImageResource(viewModel.getIconResource(viewModel.isFavorite()))
        sortText.text = viewModel.getLanguageModeText()
    }

    private fun bindCatalog() {
        catalogAdapter.setItems(viewModel.getEpisodeList())
        catalogAdapter.setSortOrder(viewModel.getLanguageMode())
        catalogAdapter.selectItem(viewModel.updateCurrentIndex(), false)
        catalogAdapter.notifyDataSetChanged()
    }

    private fun onFavouriteClick() {
        // The icon and the toast read isFavorite after the toggle, so they show the new state.
        viewModel.toggleFavorite(this)
        favouriteIcon.setImageResource(viewModel.getIconResource(viewModel.isFavorite()))
        ToastHelper.showToast(this, getTranslatedString(if (viewModel.isFavorite()) 60269 else 60270))
    }

    private fun onSortClick() {
        viewModel.toggleLanguageMode()
        sortText.text = viewModel.getLanguageModeText()
        // Rebinding with the new order resets the items and the selection; the list then returns
        // to the top.
        bindCatalog()
        catalogList.scrollToPosition(0)
    }

    /** Continue reading: the current chapter when it opens at once, else its unlock path. */
    private fun onReadClick() {
        // getCurrentEpisodeTitle yields the id that openReader receives; an empty value makes the
        // button do nothing.
        val episodeId = viewModel.getCurrentEpisodeTitle()
        if (TextUtils.isEmpty(episodeId)) return
        if (viewModel.isCurrentDetailMatched()) {
            openReader(episodeId)
        } else {
            // The current episode goes through the view model's unlock step first; unlockPending
            // then reads the session episode id.
            viewModel.unlockCurrentEpisode()
            unlockPending()
        }
    }

    /**
     * The waiting episode: unlocked with coupons or the balance when they reach, else the
     * recharge page opens.
     */
    private fun unlockPending() {
        val episodeId = viewModel.getSessionEpisodeId()
        // Returns silently when the session episode is not found in the book's catalogue.
        val info = viewModel.findEpisode(viewModel.getBookId(), episodeId) ?: return
        // If either check passes, the episode goes to loadNextChapter. Otherwise the recharge page
        // opens with the episode's index in getEpisodeList().
        if (viewModel.hasCurrentLanguageAccess() || viewModel.isEpisodeDownloaded(info)) {
            viewModel.loadNextChapter(this, viewModel.getBookId(), episodeId)
        } else {
            ModuleManager.getInstance().getModule(AccountService::class.java)
                .openRecharge(this, 0, REQUEST_RECHARGE, getTranslatedString(30746), viewModel.getBookId(), indexOf(info))
        }
    }

    /** Buy the whole book. */
    private fun onBuyAllClick() {
        if (viewModel.canReadMore()) return
        // With access, addToLibrary runs for the book. Without it, the recharge page opens at
        // position 0 under REQUEST_RECHARGE, so an OK result runs unlockPending.
        if (viewModel.hasChapterAccess()) {
            viewModel.addToLibrary(this, viewModel.getBookId())
        } else {
            ModuleManager.getInstance().getModule(AccountService::class.java)
                .openRecharge(this, 0, REQUEST_RECHARGE, getTranslatedString(30746), viewModel.getBookId(), 0)
        }
    }

    /**
     * Position found by equals; List.indexOf gives -1 when the item is absent.
     */
    private fun indexOf(info: BookCatalogInfo): Int = viewModel.getEpisodeList().indexOf(info)

    private fun openReader(episodeId: String) {
        val book = viewModel.getBookDetail()
        // The read event is posted before the reader starts, which uses the stored detail's
        // orientation and display type.
        viewModel.postReadEvent(viewModel.getBookId(), episodeId)
        SCMangaBookReadingActivity.launch(this, viewModel.getBookId(), episodeId, book.orientation, book.displayType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from recharge with a new balance: try the waiting episode again.
        if (requestCode == REQUEST_RECHARGE && resultCode == Activity.RESULT_OK) unlockPending()
    }
}
