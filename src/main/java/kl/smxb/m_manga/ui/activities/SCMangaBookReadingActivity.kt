/*
 * Runs a manga reading screen. It takes the book id, chapter id, page number and section index
 * from the launch intent, opens the episode through MangaReadingViewModel2, and shows either a
 * page fragment or a stream fragment once the view model reports that loading is done. Bottom-menu
 * actions arrive as LiveData pairs and lead to the catalog list, the translate settings panel, the
 * favorite toggle, or the checks that decide whether to subscribe, load images, or show an unlock
 * or login dialog. Recharge, purchase and language-setting screens report back through
 * onActivityResult with request codes 10000, 20000 and 30000. onInitView sets the content view,
 * loads the arguments, finds the views and builds the adapters, and it binds the observers before
 * the first openEpisode call.
 */
package kl.smxb.m_manga.ui.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.SCBotTranslateSettingView
import kl.smxb.base.ui.SCRvBotCatalogView
import kl.smxb.base.ui.SCRvBotReadingView
import kl.smxb.base.ui.loading.SCLoadingView
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.auth.settings.AccountService
import kl.smxb.common.app.module.service.provider.api.LoginService
import kl.smxb.common.app.module.service.provider.api.PurchaseService
import kl.smxb.common.app.module.service.provider.api.ReadingCallback
import app.auth.settings.ReadingPageHost
import app.ui.dialog.LoadingDialog
import app.core.resources.AppInitializer.getTranslatedString
import app.core.ToastHelper
import kl.smxb.m_manga.LayoutIds
import kl.smxb.m_manga.ViewIds
import app.manga.book.BookCatalogInfo
import kl.smxb.m_manga.pcywbutil.ui.SCMosaicView
import app.manga.chapters.ChapterAdapter
import app.manga.chapters.ToggleAdapter
import app.manga.viewmodel.MangaReadingViewModel2
import kl.smxb.m_manga.ui.fragments.reading.SCReadingPageFragment
import kl.smxb.m_manga.ui.fragments.reading.SCReadingStreamFragment

class SCMangaBookReadingActivity : PortraitActivity(), ReadingPageHost, ReadingCallback {

    companion object {
        /**
         * Stores the four arguments under keys from getTranslatedString(30766..30769). The load*
         * methods read the same keys, so any key change must be made in both places. A caller that
         * passes pageNumber 0 gets stream mode instead of page mode.
         */
        fun launch(activity: Activity, BookId: String, BookChapterId: String, pageNumber: Int, sectionIndex: Int) {
            val intent = Intent(activity, SCMangaBookReadingActivity::class.java)
            intent.putExtra(getTranslatedString(30766), BookId)
            intent.putExtra(getTranslatedString(30767), BookChapterId)
            intent.putExtra(getTranslatedString(30768), pageNumber)
            intent.putExtra(getTranslatedString(30769), sectionIndex)
            activity.startActivity(intent)
        }
    }

    // ═══ Fields ═══

    private val viewModel: MangaReadingViewModel2 by lazy {
        // Comes from ViewModelProvider, so the view model outlives configuration changes of this
        // activity. It is created on first access, which can be in onInitView or in an argument
        // loader.
        ViewModelProvider(this)[MangaReadingViewModel2::class.java]
    }

    private var bookId: String = ""
    /**
     * Stays -1 until loadPageNumber runs; after that it holds the intent value, or 0 when the
     * extra is absent.
     */
    private var pageNumber: Int = -1
    private var sectionIndex: Int = -1
    private var chapterId: String = ""

    private lateinit var SCLoadingView: SCLoadingView
    private lateinit var rootView: SCRvBotReadingView
    private lateinit var rbCatalogView: SCRvBotCatalogView
    private lateinit var rbTranslateSettingView: SCBotTranslateSettingView
    private lateinit var rbLoadingDialog: LoadingDialog

    /**
     * Stays null until the first successful load. showReadingFragment creates it once and after
     * that only updates and reloads it.
     */
    private var fragment: BaseExtFragment? = null

    private lateinit var menuManager: GridLayoutManager
    private lateinit var menuAdapter: ToggleAdapter
    private lateinit var menuCatalog2Manager: LinearLayoutManager
    private lateinit var menuCatalog2RVAdapter: ChapterAdapter

    // ═══ Argument loading ═══

    private fun loadBookId(): String {
        if (TextUtils.isEmpty(bookId))
            bookId = intent.getStringExtra(getTranslatedString(30766)) ?: ""
        viewModel.bookId = bookId
        return bookId
    }

    private fun loadChapterId(): String {
        if (TextUtils.isEmpty(chapterId))
            chapterId = intent.getStringExtra(getTranslatedString(30767)) ?: ""
        viewModel.chapterId = chapterId
        return chapterId
    }

    /**
     * Unlike the id loaders, this reads the intent on every call with a default of 0. isPageMode
     * therefore always sees the current intent value.
     */
    private fun loadPageNumber(): Int {
        pageNumber = intent.getIntExtra(getTranslatedString(30768), 0)
        return pageNumber
    }

    private fun loadSectionIndex(): Int {
        sectionIndex = intent.getIntExtra(getTranslatedString(30769), 0)
        return sectionIndex
    }

    /**
     * Leaves out sectionIndex, which isStreamMode reads directly from the intent each time. These
     * calls must run before viewModel.checkBookState, which then has viewModel.bookId and
     * chapterId set.
     */
    private fun loadArguments() {
        loadBookId(); loadChapterId(); loadPageNumber()
    }

    // ═══ Lifecycle ═══

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it is already in effect while the base class's onCreate
        // runs.
        markPinned()
        super.onCreate(savedInstanceState)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {}
    override fun onSaveState(savedInstanceState: Bundle) {}

    /**
     * Forwards the tracked reading time to the view model after the base handling, so progress is
     * saved each time the base reports time.
     */
    override fun onTimeTracked(totalMillis: Long, page: Long, accumulated: Long) {
        super.onTimeTracked(totalMillis, page, accumulated)
        viewModel.saveReadProgress(totalMillis, page, accumulated)
    }

    override fun requestDownload(position: Int) {
        val module = ModuleManager.getInstance().getModule(AccountService::class.java)
        // Request code 10000 sends the result to the recharge branch of onActivityResult. The
        // position is forwarded as the episode index.
        module.openRecharge(this, 0, 10000, getTranslatedString(30746), viewModel.bookId, position)
    }

    override fun onDialogOption(dialog: Dialog, option: Int, index: Int) {
        // Option 0 opens recharge (request 10000) and option 1 opens purchase (request 20000).
        // Both dismiss the dialog first, and any other option leaves the dialog open.
        when (option) {
            0 -> {
                dialog.dismiss()
                val module = ModuleManager.getInstance().getModule(AccountService::class.java)
                module.openRecharge(this, 0, 10000, getTranslatedString(30746), viewModel.bookId, index)
            }
            1 -> {
                dialog.dismiss()
                val module = ModuleManager.getInstance().getModule(PurchaseService::class.java)
                module.openPurchase(this, 0, 20000, getTranslatedString(30746), viewModel.bookId, index)
            }
        }
    }

    override fun dismissDialog(dialog: Dialog) = dialog.dismiss()

    // ═══ Fragment & UI ═══

    private fun isPageMode(): Boolean = loadPageNumber() != 0

    /**
     * A section index of 0, which is also the value when the extra is missing, means stream mode.
     * isPageMode uses the page number instead, so the two checks do not depend on each other.
     */
    private fun isStreamMode(): Boolean = loadSectionIndex() == 0

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Outside stream mode every request is replaced with 0, the value of
        // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. In stream mode the requested value passes
        // through unchanged.
        super.setRequestedOrientation(if (!this.isStreamMode()) 0 else requestedOrientation)
    }

    override fun needsFullscreen(): Boolean = true

    private fun showReadingFragment() {
        rootView.getTitleTextView().setText(viewModel.getTitleText())

        // Mosaic is turned on only when auto-pay is on and a volume list exists. For example,
        // auto-pay on with no volume list gives false.
        val shouldMosaic = viewModel.isAutoPayEnabled() && viewModel.hasVolumeList()

        // The first call picks the fragment type from the page number (non-zero means page mode)
        // and attaches it. Later calls reuse the same instance, push the new mosaic flag and
        // reload it.
        if (fragment == null) {
            if (isPageMode()) {
                val pageFragment = SCReadingPageFragment()
                pageFragment.updateLayoutDirection(loadPageNumber())
                pageFragment.updateAdapterLock(shouldMosaic)
                pageFragment.bookId = viewModel.bookId
                fragment = pageFragment
            } else {
                val streamFragment = SCReadingStreamFragment()
                streamFragment.setMosaicEnabled(shouldMosaic)
                streamFragment.bookId = viewModel.bookId
                fragment = streamFragment
            }
            // The non-null assertion holds because both branches above assign fragment.
            rootView.showFragment(supportFragmentManager, fragment!!)
        } else {
            val current = fragment!!
            if (current is SCReadingStreamFragment) {
                current.setMosaicEnabled(shouldMosaic)
                current.reload()
            } else if (current is SCReadingPageFragment) {
                current.updateAdapterLock(shouldMosaic)
                current.reloadPages()
            }
        }
    }

    // ═══ Catalog menu (ChapterAdapter) ═══

    private fun onCatalogTaped(position: Int, episode: BookCatalogInfo) {
        rbCatalogView.hide()

        // The checks run in order: a purchasable episode opens at once. For a subscribed book,
        // canReadEpisode leads to subscribeComic, an unlocked episode gets its images loaded, and
        // anything else shows the unlock dialog with code 17. A book that is not subscribed gets
        // the login dialog with code 16.
        if (viewModel.isPurchasable(episode)) {
            viewModel.startReading()
            viewModel.openEpisode(episode.bookId, episode.episodeId)
        } else if (viewModel.isBookSubscribed()) {
            when {
                viewModel.canReadEpisode(episode) -> {
                    rbLoadingDialog.show()
                    viewModel.subscribeComic(this, episode.bookId, episode.episodeId)
                }
                viewModel.isEpisodeUnlocked(episode) -> {
                    rbLoadingDialog.show()
                    viewModel.loadEpisodeImages(episode.bookId, episode.episodeId)
                }
                else -> {
                    val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                    loginModule.showUnlockDialog(this, viewModel.buildPlayerBundle(), this, 17)
                }
            }
        } else {
            val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
            loginModule.showLoginDialog(this, this, 16)
        }
    }

    private fun onSortTaped(textView: TextView) {
        // After the read mode is toggled, the adapter gets the reordered list and the new sort
        // order. The current item is selected again with false passed as the second argument.
        viewModel.toggleReadMode()

        menuCatalog2RVAdapter.setItems(viewModel.getEpisodeList())
        menuCatalog2RVAdapter.setSortOrder(viewModel.readMode)
        menuCatalog2RVAdapter.selectItem(viewModel.findCurrentIndex(), false)
        menuCatalog2RVAdapter.notifyDataSetChanged()

        textView.text = viewModel.getReadModeLabel()
        // Scrolls to the top after a 1000 ms delay, which gives the notifyDataSetChanged above
        // time to lay out the reordered list.
        textView.postDelayed({ scrollCatalogToTop() }, 1000L)
    }

    private fun scrollCatalogToTop() = menuCatalog2Manager.scrollToPosition(0)

    // ═══ Menu action dispatch ═══

    private fun handleReadingAction(event: Pair<Int, Boolean>) {
        // Dispatches only on the first element of the pair: 1 opens the catalog, 2 toggles the
        // favorite, 3 opens translate settings, 4 and 5 run the paid and free navigation checks.
        // Any other value does nothing.
        val action = event.first

        when (action) {
            1 -> {
                menuCatalog2RVAdapter.setItems(viewModel.getEpisodeList())
                menuCatalog2RVAdapter.setSortOrder(viewModel.readMode)
                // Unlike onSortTaped, this uses selectItem's default second argument. The catalog
                // then scrolls to viewModel.selectedIndex after it is shown.
                menuCatalog2RVAdapter.selectItem(viewModel.findCurrentIndex())
                menuCatalog2RVAdapter.notifyDataSetChanged()

                rootView.closeMenu()
                rbCatalogView.show()
                rbCatalogView.scrollToDelayed(viewModel.selectedIndex)
            }

            3 -> {
                rootView.closeMenu()

                val title = viewModel.getChapterTitle()
                val isAutoPay = viewModel.isAutoPayEnabled()
                val hasVolume = viewModel.hasVolumeList()

                // The first call passes false; the result is true when an update happened. If
                // auto-pay is on, no volume list exists and nothing was updated, a toast is shown
                // and the flag is updated again with true.
                val hasResult = viewModel.updateBuyFlag(false, true)
                if (isAutoPay && !hasVolume && !hasResult) {
                    ToastHelper.showToast(this, getTranslatedString(60271))
                    viewModel.updateBuyFlag(true, true)
                }

                // The panel gets the title and auto-pay state read before updateBuyFlag ran, so
                // its contents are set before it becomes visible.
                updateTranslateSettings(isAutoPay, title)
                rbTranslateSettingView.show()
            }

            5 -> {
                rootView.closeMenu()

                // Goes through these steps in order, each ending the handler. No free episodes
                // shows a toast. An unlocked current episode is marked read behind the full
                // loading view. For a subscribed book: subscribe, load images or show the unlock
                // dialog. A free-locked current episode loads images or shows the login dialog.
                // All other cases end in the same toast as the first check.
                val hasFree = viewModel.hasFreeEpisodes()
                if (!hasFree) {
                    ToastHelper.showToast(this, getTranslatedString(60273))
                    return
                }

                if (viewModel.isCurrentUnlocked()) {
                    SCLoadingView.showLoading()
                    viewModel.markCurrentEpisodeRead()
                    return
                }

                if (viewModel.isBookSubscribed()) {
                    when {
                        viewModel.canReadCurrent() -> {
                            rbLoadingDialog.show()
                            viewModel.subscribeComic(this, viewModel.bookId, viewModel.getCachedEpisodeId())
                        }
                        viewModel.isFirstEpisodeUnlocked() -> {
                            rbLoadingDialog.show()
                            viewModel.loadEpisodeImages(viewModel.bookId, viewModel.getCachedEpisodeId())
                        }
                        else -> {
                            val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                            loginModule.showUnlockDialog(this, viewModel.buildPlayerBundle(), this, 17)
                        }
                    }
                    return
                }

                if (viewModel.isCurrentFreeLocked()) {
                    if (viewModel.isBookSubscribed()) {
                        val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                        loginModule.showUnlockDialog(this, viewModel.buildPlayerBundle(), this, 17)
                        return
                    }
                    when {
                        // In this branch the book is not subscribed. The images are loaded when
                        // the first episode is unlocked, and otherwise the user is asked to log in
                        // (code 16).
                        viewModel.isFirstEpisodeUnlocked() -> {
                            rbLoadingDialog.show()
                            viewModel.loadEpisodeImages(viewModel.bookId, viewModel.getCachedEpisodeId())
                        }
                        else -> {
                            val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                            loginModule.showLoginDialog(this, this, 16)
                        }
                    }
                    return
                }

                ToastHelper.showToast(this, getTranslatedString(60273))
            }

            2 -> {
                rootView.closeMenu()

                viewModel.toggleFavorite(this)
                // Reads isFavorite after toggleFavorite, so the posted event and the message
                // reflect the new state. For example, becoming a favorite posts true and shows
                // 60269.
                viewModel.postPageEvent(viewModel.isFavorite())

                val msgRes = if (viewModel.isFavorite()) 60269 else 60270
                ToastHelper.showToast(this, getTranslatedString(msgRes))
            }

            4 -> {
                rootView.closeMenu()

                // Same order of steps as action 5, but for paid episodes: it checks
                // hasPaidEpisodes, isNextUnlocked, canReadLast, isLastEpisodeUnlocked and
                // isLastFreeLocked, and the toast is 60272.
                val hasPaid = viewModel.hasPaidEpisodes()
                if (!hasPaid) {
                    ToastHelper.showToast(this, getTranslatedString(60272))
                    return
                }

                if (viewModel.isNextUnlocked()) {
                    SCLoadingView.showLoading()
                    viewModel.markNextEpisodeRead()
                    return
                }

                if (viewModel.isBookSubscribed()) {
                    when {
                        viewModel.canReadLast() -> {
                            rbLoadingDialog.show()
                            viewModel.subscribeComic(this, viewModel.bookId, viewModel.getCachedEpisodeId())
                        }
                        viewModel.isLastEpisodeUnlocked() -> {
                            rbLoadingDialog.show()
                            viewModel.loadEpisodeImages(viewModel.bookId, viewModel.getCachedEpisodeId())
                        }
                        else -> {
                            val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                            loginModule.showUnlockDialog(this, viewModel.buildPlayerBundle(), this, 17)
                        }
                    }
                    return
                }

                if (viewModel.isLastFreeLocked()) {
                    if (viewModel.isBookSubscribed()) {
                        val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                        loginModule.showUnlockDialog(this, viewModel.buildPlayerBundle(), this, 17)
                        return
                    }
                    when {
                        viewModel.isLastEpisodeUnlocked() -> {
                            rbLoadingDialog.show()
                            viewModel.loadEpisodeImages(viewModel.bookId, viewModel.getCachedEpisodeId())
                        }
                        else -> {
                            val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                            loginModule.showLoginDialog(this, this, 16)
                        }
                    }
                    return
                }

                ToastHelper.showToast(this, getTranslatedString(60272))
            }
        }
    }

    // ═══ Translate settings ═══

    private fun updateTranslateSettings(isPayEnabled: Boolean, chapterTitle: String) {
        rbTranslateSettingView.setUserLanguage(isPayEnabled, chapterTitle)
    }

    // ═══ Reload ═══

    private fun reloadBookData() {
        // Posts the read event before opening the cached episode again. Both calls use the same
        // getCachedEpisodeId value.
        viewModel.postReadEvent(viewModel.bookId, viewModel.getCachedEpisodeId())
        viewModel.openEpisode(viewModel.bookId, viewModel.getCachedEpisodeId())
    }

    // ═══ Core lifecycle ═══

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)

        // Assigning requestedOrientation goes through the override above, so outside stream mode
        // the value 0 is set either way.
        if (!isStreamMode()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Loads the mosaic bitmaps before setContentView inflates the layout that uses them.
        SCMosaicView.loadBitmaps(resources)
        setContentView(LayoutIds.readingLayout)

        loadArguments()

        // A true result ends the activity before any view is looked up. The toast text is the
        // translated string with "1000" appended.
        if (viewModel.checkBookState(this)) {
            ToastHelper.showToast(this, getTranslatedString(60071) + "1000")
            finish()
            return
        }

        rbLoadingDialog = LoadingDialog(this)
        viewModel.refreshDarkMode()

        SCLoadingView = findViewById(ViewIds.loadingView)
        rootView = findViewById(ViewIds.readingView)
        rbCatalogView = findViewById(ViewIds.catalogView)
        rbTranslateSettingView = findViewById(ViewIds.translateSettingView)

        rootView.setOnClickBack { finish() }

        val menuItems = viewModel.getMenuItems()
        // The span count equals the number of menu items, so a vertical grid places them all in
        // one row. getMenuItems must return at least one item, because GridLayoutManager rejects a
        // span count below 1.
        menuManager = GridLayoutManager(this, menuItems.size)
        menuAdapter = ToggleAdapter(menuItems)

        menuCatalog2Manager = LinearLayoutManager(this)
        menuCatalog2RVAdapter = ChapterAdapter(viewModel.bookId, viewModel.getBookEpisodes(), ::onCatalogTaped)

        rootView.showMenu(true, menuManager, menuAdapter)
        rbCatalogView.setupList(menuCatalog2Manager, menuCatalog2RVAdapter)
        // Resets the read mode before bindMenu reads getReadModeLabel, so the sort label shown
        // matches the reset mode.
        viewModel.resetReadMode()
        rbCatalogView.bindMenu(
            getTranslatedString(60246),
            viewModel.getReadModeLabel(),
            ::onSortTaped
        )
        rootView.getTitleTextView().setTextColor(Color.WHITE)
        rbTranslateSettingView.setTexts()

        // Observers and the retry callback are bound before the first openEpisode call below.
        bindObservers()

        // loadBookId and loadChapterId return the values cached by loadArguments, unless the
        // extras were empty, in which case they read the intent again.
        SCLoadingView.showLoading()
        viewModel.openEpisode(loadBookId(), loadChapterId())
    }

    // Nothing to do for this callback
    override fun onEmptyAction() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 30000 comes from SCMangaLangSettingActivity.launch. Only RESULT_OK refreshes the
        // settings panel, and the fragment's mosaic state changes only while auto-pay is on.
        if (30000 == requestCode) {
            if (resultCode != Activity.RESULT_OK) return

            val title = viewModel.getChapterTitle()
            val isAutoPay = viewModel.isAutoPayEnabled()
            updateTranslateSettings(isAutoPay, title)

            if (!viewModel.isAutoPayEnabled()) return

            val current = fragment
            if (current is SCReadingStreamFragment) {
                current.setMosaicEnabled(isAutoPay)
                current.notifyAdapterChanged()
            } else if (current is SCReadingPageFragment) {
                current.updateAdapterLock(isAutoPay)
                current.refreshAdapterIfLoaded()
            }

        } else if (20000 == requestCode || 10000 == requestCode) {
            if (resultCode != Activity.RESULT_OK) return

            if (viewModel.isDarkModeOn()) {
                reloadBookData()
            } else if (viewModel.isBookSubscribed()) {
                if (viewModel.canReadTaped()) {
                    rbLoadingDialog.show()
                    viewModel.subscribeComic(this, viewModel.bookId, viewModel.getCachedEpisodeId())
                } else {
                    val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                    loginModule.showUnlockDialog(this, viewModel.buildPlayerBundle(), this, 17)
                }
            } else {
                val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                loginModule.showLoginDialog(this, this, 16)
            }
        }
    }

    override fun superOnBackPressed() {
        // Back closes the topmost layer in this order: menu, catalog, translate settings. Only
        // when none of them is open does the base back handling run.
        when {
            rootView.isMenuOpen() -> rootView.closeMenu()
            rbCatalogView.isVisible() -> rbCatalogView.hide()
            rbTranslateSettingView.isVisible() -> rbTranslateSettingView.hide()

            else -> super.superOnBackPressed()
        }
    }

    /**
     * Applies the free-episode checks of action 5 with a different order of branches. Here a
     * readable current episode subscribes behind the full loading view rather than behind
     * rbLoadingDialog.
     */
    fun retryLoading() {
        if (!viewModel.hasFreeEpisodes()) {
            ToastHelper.showToast(this, getTranslatedString(60273))
            return
        }
        if (viewModel.isCurrentUnlocked()) {
            SCLoadingView.showLoading()
            viewModel.markCurrentEpisodeRead()
        } else if (viewModel.isCurrentFreeLocked()) {
            if (viewModel.isBookSubscribed()) {
                if (viewModel.canReadCurrent()) {
                    SCLoadingView.showLoading()
                    viewModel.subscribeComic(this, viewModel.bookId, viewModel.getCachedEpisodeId())
                } else if (viewModel.isFirstEpisodeUnlocked()) {
                    rbLoadingDialog.show()
                    viewModel.loadEpisodeImages(viewModel.bookId, viewModel.getCachedEpisodeId())
                } else {
                    val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                    loginModule.showUnlockDialog(this, viewModel.buildPlayerBundle(), this, 17)
                }
            } else {
                val loginModule = ModuleManager.getInstance().getModule(LoginService::class.java)
                loginModule.showLoginDialog(this, this, 16)
            }
        } else {
            ToastHelper.showToast(this, getTranslatedString(60273))
        }
    }

    // ═══ LiveData result handlers ═══

    private fun onUnlockCoinResult(success: Boolean) {
        // Fired by pageState. It first dismisses rbLoadingDialog, whichever path showed it. On
        // success the current episode is opened again, and on failure the delayed loading state
        // and a message are shown.
        rbLoadingDialog.dismiss()
        if (success) {
            ToastHelper.showToast(this, getTranslatedString(60014))
            viewModel.openEpisode(viewModel.bookId, viewModel.getCurrentEpisodeId())
        } else {
            SCLoadingView.showDelayed()
            ToastHelper.showToast(this, getTranslatedString(30783))
        }
    }

    /**
     * Fired by preloadState. It works like onUnlockCoinResult but uses its own success and failure
     * messages.
     */
    private fun onUnlockVipResult(success: Boolean) {
        rbLoadingDialog.dismiss()
        if (success) {
            ToastHelper.showToast(this, getTranslatedString(60016))
            viewModel.openEpisode(viewModel.bookId, viewModel.getCurrentEpisodeId())
        } else {
            SCLoadingView.showDelayed()
            ToastHelper.showToast(this, getTranslatedString(30784))
        }
    }

    private fun onLoadingState(isDone: Boolean) {
        // The reader is shown only when loading is done and hasSubscribed is true; every other
        // case shows the empty state.
        if (isDone && viewModel.hasSubscribed()) {
            showReadingFragment()
            viewModel.hideLoadingView {
                // Checks isFinishing and isDestroyed in case the activity closes before this
                // callback runs.
                if (!isFinishing && !isDestroyed) SCLoadingView.showDelayed()
            }
        } else {
            SCLoadingView.showEmpty()
        }
    }

    private fun onActionEvent(event: Pair<Int, Boolean>) = handleReadingAction(event)

    private fun onLangSettingClick(view: View) {
        if (viewModel.hasVolumeList()) {
            SCMangaLangSettingActivity.launch(this, 30000, viewModel.bookId)
        } else {
            ToastHelper.showToast(this, getTranslatedString(60271))
        }
    }

    /**
     * Fired by favoriteState. A true value dismisses the dialog that onTranslateSwitched shows,
     * and the fragment then gets the current auto-pay flag as its mosaic or lock state.
     */
    private fun onTranslateStateChanged(isDark: Boolean) {
        if (isDark) rbLoadingDialog.dismiss()
        val isAutoPay = viewModel.isAutoPayEnabled()
        fragment?.let {
            if (it is SCReadingStreamFragment) {
                it.setMosaicEnabled(isAutoPay)
                it.notifyAdapterChanged()
            } else if (it is SCReadingPageFragment) {
                it.updateAdapterLock(isAutoPay)
                it.refreshAdapterIfLoaded()
            }
        }
    }

    private fun onTranslateSwitched(buttonView: CompoundButton, isChecked: Boolean) {
        // A change that matches isAutoPayEnabled does nothing, so an event that repeats the
        // current state triggers no update.
        if (isChecked == viewModel.isAutoPayEnabled()) return
        viewModel.setDarkMode(isChecked)
        val buyUpdated = viewModel.updateBuyFlag(true, true)
        if (isChecked && !viewModel.hasVolumeList() && !buyUpdated) {
            ToastHelper.showToast(this, getTranslatedString(60271))
        }
        // The dialog opens only when switching on caused an update, and it stays open until
        // favoriteState reports true.
        if (isChecked && buyUpdated) rbLoadingDialog.show()
        viewModel.notifyLangPkgChanged(isChecked)
    }

    private fun bindObservers() {
        viewModel.pageState.observe(this) { onUnlockCoinResult(it) }
        viewModel.preloadState.observe(this) { onUnlockVipResult(it) }

        // Retry shows the loading view and opens the episode again using the arguments cached
        // earlier.
        SCLoadingView.setRetryCallback {
            SCLoadingView.showLoading()
            viewModel.openEpisode(loadBookId(), loadChapterId())
        }
        viewModel.loadingState.observe(this) { onLoadingState(it) }
        viewModel.menuState.observe(this) { onActionEvent(it) }
        // Opens the language settings (request 30000) only when a volume list exists; otherwise it
        // shows the 60271 toast.
        rbTranslateSettingView.langParent.setOnClickListener { view -> onLangSettingClick(view) }
        viewModel.favoriteState.observe(this) { onTranslateStateChanged(it) }
        rbTranslateSettingView.swSwitch.setOnCheckedChangeListener { button, checked ->
            onTranslateSwitched(button, checked)
        }
    }
}
