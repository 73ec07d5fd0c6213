/*
 * Shows one manga book's detail page (header, description, creator, rating, tags, related books
 * and chapter catalog) and routes reading, unlocking, paying, subscribing and deleting from it.
 * onActivityCreate sets the layout and calls initView, which chains two view stubs: the
 * header-loaded event inflates the header stub, that inflation inflates the bottom stub, and that
 * one calls bindViews, which finds the views and starts the load. The view model holds all book
 * state and reports progress through observed events that bind the details and build the catalog
 * adapter once. Read requests go through onReadClick, which opens the reading page or falls back
 * to auto-unlock, direct unlock or the unlock, locked and pay dialogs. Those dialogs call back
 * into this activity, and pay or purchase results return through onActivityResult to resume the
 * pending read or unlock.
 */
package kl.smxb.m_manga.ui.detail

import Vc.p_2
import analytics.EventTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import bookdetail.MangaBookViewModel
import bookdetail.MangaCatalogAdapter
import category.CategoryAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import dialog.CommonDialog
import ext.fitStatusBar
import feedback.FeedbackService
import kl.smxb.base.ui.RBRefContentView
import kl.smxb.base.ui.SCCreatorInfoView
import kl.smxb.base.ui.SCExpandTextLayout
import kl.smxb.base.ui.SCInfoRatingView
import kl.smxb.base.ui.SimpleNavBarView
import kl.smxb.base.ui.loading.SCLoadingView
import kl.smxb.m_manga.R
import kl.smxb.m_manga.ui.reading.MangaBookReadingActivity
import kl.smxb.m_manga.ui.recomend.MangaTagSearchActivity
import loading.LoadingDialog
import log.Logger
import model.MangaBookCatalogState
import model.MangaBookState
import router.ServiceManager
import services.AccountService
import services.PayDialogListener
import services.PayService
import services.PurchaseService
import services.UnlockDialogListener
import services.UnlockService
import strings.StringTable
import tracker.PageTracker
import util.ImageLoader
import util.ToastUtil
import java.util.ArrayList

/**
 * Implements the listener interfaces so that it can pass itself as the callback to the app bar,
 * its clickable views, the nav bar pop menu, the unlock and pay dialogs, the related-book view and
 * the menu dialog.
 */
class MangaBookActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
    SimpleNavBarView.OnPopMenuItemSelectedListener, PayDialogListener, UnlockDialogListener,
    RBRefContentView.OnItemClickListener, CommonDialog.OnButtonClickListener {

    /**
     * Created lazily on first access, which happens in observeData during initView. Because it
     * comes from ViewModelProvider, it is scoped to this activity and outlives configuration
     * changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MangaBookViewModel::class.java) }

    /**
     * Most of these views live inside the two stubs and stay null until bindViews runs. Most uses
     * go through ?. so that calls made before inflation do nothing.
     */
    private var contentLayout: ConstraintLayout? = null
    private var coverImage: ImageView? = null
    private var actionText: TextView? = null
    private var primaryActionText: TextView? = null
    private var loadingView: SCLoadingView? = null
    private var initialLoadingView: SCLoadingView? = null
    private var descriptionLayout: SCExpandTextLayout? = null
    private var unlockDesView: MangaUnlockDesView? = null
    private var loadingDialog: LoadingDialog? = null
    private var refContentView: RBRefContentView? = null
    private var menuDialog: CommonDialog? = null
    /**
     * Assigned in initView before the observers are registered, so the header-loaded observer can
     * inflate the header stub.
     */
    private lateinit var botViewStub: ViewStub
    private lateinit var headerCollapsingViewStub: ViewStub
    /**
     * Stays null until setupAdapter runs. A non-null value marks the catalog as built, and
     * setupAdapter returns early on every later call.
     */
    private var adapter: MangaCatalogAdapter? = null
    /**
     * Assigned anew in bindBookDetail each time book info arrives. It must not be read before
     * that.
     */
    private lateinit var categoryAdapter: CategoryAdapter
    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var headerImage: ImageView? = null
    private var toolbar: Toolbar? = null
    private var navBar: SimpleNavBarView? = null
    private var recyclerView: RecyclerView? = null
    private var categoryRecyclerView: RecyclerView? = null
    private var titleText: TextView? = null
    private var headerLayout: ConstraintLayout? = null
    private var ratingView: SCInfoRatingView? = null
    private var creatorInfoView: SCCreatorInfoView? = null
    private var menuLayout: ConstraintLayout? = null
    private var toggleLayout: ConstraintLayout? = null

    /**
     * Subscribes to the view model's events.
     */
    private fun observeData() {
        // Inflating this stub fires its inflate listener, which inflates the bottom stub and so
        // reaches bindViews. The event must fire only once per activity, because a ViewStub can be
        // inflated a single time.
        viewModel.getHeaderLoaded().observe(this) {
            headerCollapsingViewStub.inflate()
        }
        // A reload request repeats the logged-in load path, whatever path was first chosen in
        // bindViews.
        viewModel.getReloadEvent().observe(this) {
            viewModel.loadWithAccount()
        }
        viewModel.getBookInfoLoaded().observe(this) {
            bindBookDetail()
        }
        // Catalog and read records arrive as separate events. Each observer checks isCatalogReady,
        // so the adapter is built by whichever event completes the pair.
        viewModel.getCatalogLoaded().observe(this) {
            if (viewModel.isCatalogReady()) {
                viewModel.markCatalogShown()
                setupAdapter()
            }
        }
        // The record flag is stored first so that isCatalogReady can see it. The adapter null
        // check in setupAdapter keeps a second ready event from building the catalog twice.
        viewModel.getRecordLoaded().observe(this) { loaded ->
            viewModel.updateRecordState(loaded)
            if (viewModel.isCatalogReady()) {
                viewModel.markCatalogShown()
                setupAdapter()
            }
        }
        // Makes the same choice as onReadClick for a chapter that is not readable. A paid chapter
        // with auto-unlock unlocks behind the loading dialog. A paid chapter without direct unlock
        // opens the unlock dialog with 2 and request 17. A chapter that is not paid and cannot be
        // unlocked directly opens the locked dialog with 16. All other cases show the loading
        // dialog and fall through to unlockChapter.
        viewModel.getReadCheckResult().observe(this) { readable ->
            if (readable) {
                onReadClick()
            } else {
                if (viewModel.isPaidChapter()) {
                    if (viewModel.canAutoUnlock()) {
                        loadingDialog?.show()
                        viewModel.autoUnlock(this, viewModel.getBookId(), viewModel.getLockedChapterId())
                        return@observe
                    }
                    if (!viewModel.canUnlockDirectly()) {
                        ServiceManager.getInstance().getService(UnlockService::class.java).showUnlockDialog(
                            this,
                            viewModel.createUnlockParams(2, viewModel.isAutoUnlockEnabled()), this, 17
                        )
                        return@observe
                    }
                    loadingDialog?.show()
                } else {
                    if (!viewModel.canUnlockDirectly()) {
                        ServiceManager.getInstance().getService(UnlockService::class.java)
                            .showLockedDialog(this, this, 16)
                        return@observe
                    }
                    loadingDialog?.show()
                }
                viewModel.unlockChapter(viewModel.getBookId(), viewModel.getLockedChapterId())
            }
        }
        // Dismisses the loading dialog shown before the unlock. On success it re-enters
        // onReadClick to open the chapter; on failure it only shows a toast.
        viewModel.getUnlockResult().observe(this) { success ->
            loadingDialog?.dismiss()
            if (success) {
                ToastUtil.show(this, StringTable.get(60014))
                onReadClick()
            } else {
                ToastUtil.show(this, StringTable.get(60015))
            }
        }
        // Same shape as the unlock result, for the buy-all request started from onOptionClick.
        viewModel.getBuyResult().observe(this) { success ->
            loadingDialog?.dismiss()
            if (success) {
                ToastUtil.show(this, StringTable.get(60016))
                onReadClick()
            } else {
                ToastUtil.show(this, StringTable.get(30981))
            }
        }
        // On success it records a subscribe event with the book id, a label, code 26 and the
        // current time. It calls the catalog adapter's p() only when the catalog has been built.
        viewModel.getSubscribeResult().observe(this) { success ->
            loadingDialog?.dismiss()
            if (success) {
                EventTracker.trackSubscribeEvent(
                    this,
                    viewModel.getBookId(),
                    StringTable.get(30335),
                    26,
                    System.currentTimeMillis()
                )
                if (adapter != null) {
                    adapter?.p()
                }
                ToastUtil.show(this, StringTable.get(60309))
            } else {
                ToastUtil.show(this, StringTable.get(30979))
            }
        }
        // Answers the delete request from onButtonClick, picking one of two toast texts by
        // outcome.
        viewModel.getDeleteResult().observe(this) { success ->
            loadingDialog?.dismiss()
            val messageId = if (success) 60039 else 60040
            ToastUtil.show(this, StringTable.get(messageId))
        }
    }

    /**
     * The stub inflate listeners are wired and the observers registered before initData starts
     * loading, so every event the load produces has a handler in place.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        loadingDialog = LoadingDialog(this)
        initialLoadingView = findViewById(R.id.page_loading)
        loadingView = findViewById(R.id.catalog_loading)
        initialLoadingView?.visibility = View.VISIBLE
        botViewStub = findViewById(R.id.bot_view_stub)
        headerCollapsingViewStub = findViewById(R.id.header_collapsing_view_stub)
        botViewStub.setOnInflateListener { _, _ -> bindViews() }
        headerCollapsingViewStub.setOnInflateListener { _, _ -> botViewStub.inflate() }
        observeData()
        PageTracker.getInstance().onPageShow(getPageName(), 6)
        // These extra keys are read with the same StringTable ids that start and startForResult
        // write. A missing id becomes an empty string, and a missing deeplink flag becomes false.
        val bookId = intent.getStringExtra(StringTable.get(30963)) ?: ""
        val isDeeplink = intent.getBooleanExtra(StringTable.get(30432), false)
        val whoRequestExtra = intent.getIntegerArrayListExtra(StringTable.get(30130))
        val whoRequest = ArrayList<Int>()
        // Copies the trail into a fresh list. A missing or empty extra leaves an empty list, so
        // the view model never gets null.
        if (!whoRequestExtra.isNullOrEmpty()) {
            whoRequestExtra.forEach { whoRequest.add(it) }
        }
        viewModel.initData(bookId, isDeeplink, whoRequest)
    }

    /**
     * Puts the freshly inflated page into a loading state. The catalog spinner runs and the main
     * content is made INVISIBLE, so it keeps its layout space, while the related-book view is
     * GONE. showLoading reverses the visibility part.
     */
    private fun hideContent() {
        loadingView?.startLoading()
        primaryActionText?.visibility = View.INVISIBLE
        coverImage?.visibility = View.INVISIBLE
        actionText?.visibility = View.INVISIBLE
        contentLayout?.visibility = View.INVISIBLE
        creatorInfoView?.visibility = View.INVISIBLE
        ratingView?.visibility = View.INVISIBLE
        refContentView?.visibility = View.GONE
        descriptionLayout?.reset()
        unlockDesView?.hide()
    }

    /**
     * Built once per bindViews with this activity as the button listener. Its buttons are handled
     * in onButtonClick, where button type 0 deletes the book.
     */
    private fun setupMenuDialog() {
        menuDialog = CommonDialog.create(this, this)
        menuDialog!!.setContentSize(10, 9)
        menuDialog!!.setTitleText(StringTable.get(60010))
        menuDialog!!.setButtonTexts(StringTable.get(60075), StringTable.get(60074))
        menuDialog!!.setMessage(StringTable.get(60041), Gravity.START, 0.05f)
        menuDialog!!.setCancelOptions(true, true)
        menuDialog!!.showCloseButton(true)
    }

    /**
     * likeState 1 marks liked and -1 marks disliked. Any other value, such as 0, sets neither
     * flag, while both counts are still shown.
     */
    private fun bindRating(mangaBookState: MangaBookState) {
        ratingView?.setEndText(viewModel.getEndText(mangaBookState.endState))
        ratingView?.setEpisodeText(mangaBookState.episodeCount.toString())
        ratingView?.setViewText(mangaBookState.viewCount)
        val isLiked = mangaBookState.rating.likeState == 1
        val isDisliked = mangaBookState.rating.likeState == -1
        ratingView?.setRating(isLiked, isDisliked, mangaBookState.rating.likeCount, mangaBookState.rating.dislikeCount)
        ratingView?.refresh()
    }

    private fun bindCreatorInfo(mangaBookState: MangaBookState) {
        creatorInfoView?.setCreator(mangaBookState.creatorName, mangaBookState.creatorAvatar)
    }

    /**
     * Fixed texts; only the sort label is later replaced, in onDataChanged.
     */
    private fun bindButtonLabels() {
        primaryActionText?.text = StringTable.get(60281)
        actionText?.text = StringTable.get(60282)
    }

    /**
     * Runs from the bottom stub's inflate listener, so both stubs are inflated and every lookup
     * here can succeed. Data loading starts only at the end of this method, so the book and
     * catalog events arrive after the views exist.
     */
    private fun bindViews() {
        appBarLayout = findViewById(R.id.app_bar_layout)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        headerImage = findViewById(R.id.header_image)
        toolbar = findViewById(R.id.toolbar)
        navBar = findViewById(R.id.nav_bar)
        recyclerView = findViewById(R.id.catalog_list)
        categoryRecyclerView = findViewById(R.id.category_list)
        titleText = findViewById(R.id.title_text)
        descriptionLayout = findViewById(R.id.expand_text)
        creatorInfoView = findViewById(R.id.creator_info)
        ratingView = findViewById(R.id.rating_view)
        headerLayout = findViewById(R.id.header_layout)
        coverImage = findViewById(R.id.cover_image)

        actionText = findViewById(R.id.action_text)
        primaryActionText = findViewById(R.id.primary_action_text)
        contentLayout = findViewById(R.id.content_layout)
        menuLayout = findViewById(R.id.menu_layout)
        toggleLayout = findViewById(R.id.toggle_layout)
        unlockDesView = findViewById(R.id.unlock_des_view)
        refContentView = findViewById(R.id.ref_content_view)
        setupMenuDialog()
        // hideContent runs after every view is found, so none of its ?. calls is skipped.
        hideContent()
        bindButtonLabels()
        categoryRecyclerView?.h(RecyclerItemDecoration())
        navBar?.fitStatusBar()
        appBarLayout?.d(this)

        coverImage?.setOnClickListener(this)
        actionText?.setOnClickListener(this)
        menuLayout?.setOnClickListener(this)
        toggleLayout?.setOnClickListener(this)
        unlockDesView?.setOnClickListener(this)

        navBar?.setOnBackClick {
            finish()
        }

        // Forwards each toolbar touch to the nav bar. Returning false leaves the event unconsumed,
        // so the toolbar still handles it.
        toolbar?.setOnTouchListener { v, event ->
            navBar?.dispatchTouchEvent(event)
            false
        }

        // The full-page spinner shown in initView is hidden once the stubs are in place; the
        // catalog spinner started in hideContent takes over.
        initialLoadingView?.visibility = View.GONE
        // The login state at this moment picks between the account load and the guest load.
        if (ServiceManager.getInstance().getService(AccountService::class.java).isLoggedIn()) {
            viewModel.loadWithAccount()
        } else {
            viewModel.loadAsGuest()
        }
    }

    /**
     * Both are no-ops, so across recreation the page relies on what the view model and the intent
     * extras hold.
     */
    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun onRestoreState(savedInstanceState: Bundle) {}

    /**
     * Forwards the selected catalog entry to the view model.
     */
    private fun selectCatalog(position: Int, mangaBookCatalogState: MangaBookCatalogState) {
        viewModel.selectCatalog(position, mangaBookCatalogState)
    }

    /**
     * Handles favorite toggle and shows a notification.
     */
    private fun onSubscribeClick() {
        // The toast id is read after toggleSubscribe, so it follows the new state: subscribed
        // shows 60304 and unsubscribed shows 60305.
        viewModel.toggleSubscribe(this)
        val messageId = if (viewModel.isSubscribed()) 60304 else 60305
        ToastUtil.show(this, StringTable.get(messageId))
        updateFavoriteIcon()
    }

    /**
     * Opens the tag search page.
     */
    private fun openTagSearch(position: Int, tagName: String) {
        // A tag id of 0 is taken as unknown, and no page is opened.
        if (viewModel.getTagId(tagName) == 0) return

        val categories = viewModel.getWhoRequest()
        // Appends 14 to the request trail before handing it to the tag search page.
        categories.add(14)

        MangaTagSearchActivity.start(
            this,
            viewModel.getBookId(),
            viewModel.getTagId(tagName),
            tagName,
            categories
        )
    }

    /**
     * Builds the catalog only once. It reveals the content, seeds the adapter with the read
     * records and current position, and then calls refreshAdapter(true) so the list loads the
     * chapters and moves to the read position.
     */
    private fun setupAdapter() {
        if (adapter != null) return
        showLoading()
        adapter = MangaCatalogAdapter(
            viewModel.getBookId(),
            viewModel.getCatalogMode(),
            ::selectCatalog
        ).also {
            it.setReadRecords(viewModel.getReadRecords())
            it.setCurrentPosition(viewModel.getReadPosition())
            recyclerView?.adapter = it
        }

        recyclerView?.layoutManager = LinearLayoutManager(this)
        updateFavoriteIcon()
        updateTagButton()
        refreshAdapter(true)
    }

    /**
     * Marks the book as shown, then fills every header view. headerImage!! requires bindViews to
     * have run first.
     */
    private fun bindBookDetail() {
        val bookInfo = viewModel.getBookState()
        viewModel.markBookShown()

        bindContent()

        // The image address is coverHost followed directly by coverPath. The two coverSize values
        // are passed on in order.
        ImageLoader.load(
            headerImage!!,
            bookInfo.coverHost + bookInfo.coverPath,
            bookInfo.coverSize.first,
            bookInfo.coverSize.second
        )

        // A gray MULTIPLY filter darkens the header image.
        headerImage?.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        // TextUtils.isEmpty is true for both null and "", so either falls back to the StringTable
        // title.
        titleText?.text =
            if (TextUtils.isEmpty(bookInfo.title)) StringTable.get(60287) else bookInfo.title
        descriptionLayout?.setContent(bookInfo.description)
        bindCreatorInfo(bookInfo)
        bindRating(bookInfo)
        navBar?.setOnMenuClick {
            navBar?.let { navBarView ->
                navBarView.showPopMenu(this@MangaBookActivity, this@MangaBookActivity)
            }
        }
        // A new tag adapter replaces the old one on every book-info event. Tag clicks go to
        // openTagSearch.
        categoryAdapter = CategoryAdapter(::openTagSearch)
        categoryAdapter.setTags(viewModel.getTags())
        categoryRecyclerView?.adapter = categoryAdapter
        categoryRecyclerView?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The view is reported before any deeplink handling, so the deeplink step runs last, after
        // the page is bound.
        viewModel.reportBookView()
        if (viewModel.isFromDeeplink()) {
            viewModel.handleDeeplink()
        }
    }

    /**
     * With isFromResume true and read position 12, the list gets 12; with false it gets 0. The
     * index is passed to the list after a 1000 ms delay, once the new data has been set.
     */
    private fun refreshAdapter(isFromResume: Boolean) {
        val savedScrollIndex = if (isFromResume) viewModel.getReadPosition() else 0
        adapter?.let {
            it.setData(viewModel.getChapters(), viewModel.getReadRecords())
            it.p()
        }
        recyclerView?.postDelayed({ recyclerView?.l1(savedScrollIndex) }, 1000)
    }

    /**
     * Returns quietly if the toggle layout is not inflated. With a read record the layout is
     * unselected and shows the label followed by the current chapter id, such as "<label> 5".
     * Without one it is selected and shows a single fixed text.
     */
    private fun updateTagButton() {
        val tagToggleText = toggleLayout?.findViewById<TextView>(R.id.toggle_text) ?: return
        tagToggleText.text = if (viewModel.hasReadRecord()) {
            toggleLayout?.isSelected = false
            "${StringTable.get(60283)} ${viewModel.getCurrentChapterId()}"
        } else {
            toggleLayout?.isSelected = true
            StringTable.get(60284)
        }
    }

    /**
     * Tells the base activity to use a dark status bar style.
     */
    override fun isDarkStatusBar() = true

    /**
     * Updates the favorite button icon and text.
     */
    private fun updateFavoriteIcon() {
        // The results are used without a null check, so the favorite views must already be
        // inflated when this runs.
        findViewById<ImageView>(R.id.favorite_icon)
            .setImageResource(viewModel.getSubscribeIcon(viewModel.isSubscribed()))
        findViewById<TextView>(R.id.favorite_text)
            .text = StringTable.get(60314)
    }

    /**
     * Updates the sort label and refreshes the catalog.
     */
    private fun onDataChanged() {
        // Called after a sort toggle. refreshAdapter(false) sends the list back to index 0.
        findViewById<TextView>(R.id.action_text).text = viewModel.getSortText()
        refreshAdapter(false)
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        // The layout must be set before initView, which looks up views in it.
        setContentView(R.layout.activity_manga_book)
        initView()
    }

    /**
     * Shows creator, rating and, when allowed, the unlock note. This method only ever shows the
     * unlock note; hiding it is left to hideContent. The related-book view is shown only when the
     * list is non-empty, with this activity as its click listener.
     */
    private fun bindContent() {
        creatorInfoView?.visibility = View.VISIBLE
        ratingView?.visibility = View.VISIBLE
        if (viewModel.shouldShowUnlockDes()) {
            unlockDesView?.show()
        }
        if (viewModel.getRelatedBooks().isNotEmpty()) {
            refContentView?.visibility = View.VISIBLE
            refContentView?.getDefaultAdapter()?.setData(viewModel.getRelatedBooks())
            refContentView?.getDefaultAdapter()?.setOnItemClickListener(this)
            refContentView?.refresh()
        }

        // 评分
        ratingView?.let {
            // Values 1 and 2 send feedback and track rating events 22 and 23. Values 3 and 4 send
            // feedback and track feedback events 24 and 25. Any other value does nothing, not even
            // sendFeedback.
            ratingView?.setOnRatingClick { like ->
                when (like) {
                    1 -> {
                        viewModel.sendFeedback(like)
                        EventTracker.trackRatingEvent(
                            this@MangaBookActivity,
                            viewModel.getBookId(),
                            22,
                            System.currentTimeMillis()
                        )
                    }

                    2 -> {
                        viewModel.sendFeedback(like)
                        EventTracker.trackRatingEvent(
                            this@MangaBookActivity,
                            viewModel.getBookId(),
                            23,
                            System.currentTimeMillis()
                        )
                    }

                    3 -> {
                        viewModel.sendFeedback(like)
                        EventTracker.trackFeedbackEvent(
                            this@MangaBookActivity,
                            viewModel.getBookId(),
                            24,
                            System.currentTimeMillis()
                        )
                    }

                    4 -> {
                        viewModel.sendFeedback(like)
                        EventTracker.trackFeedbackEvent(
                            this@MangaBookActivity,
                            viewModel.getBookId(),
                            25,
                            System.currentTimeMillis()
                        )
                    }
                }
            }
        }
    }

    /**
     * Undoes the loading state set by hideContent: stops the catalog spinner and shows the
     * content, cover and labels.
     */
    private fun showLoading() {
        loadingView?.stopLoading()
        contentLayout?.visibility = View.VISIBLE
        primaryActionText?.visibility = View.VISIBLE
        coverImage?.visibility = View.VISIBLE
        actionText?.visibility = View.VISIBLE
    }

    /**
     * Starts reading the selected chapter if available.
     */
    private fun onReadClick() {
        // prepareUnlock runs before the readability check. A readable chapter is marked, saved to
        // read history and opened in the reading page along with the request trail.
        viewModel.prepareUnlock()
        if (viewModel.isChapterReadable()) {
            viewModel.markReading()
            viewModel.saveReadHistory(viewModel.getBookId(), viewModel.getCurrentChapterId())
            MangaBookReadingActivity.start(
                this,
                viewModel.getBookId(),
                viewModel.getCurrentChapterId(),
                viewModel.getChapterState(),
                viewModel.getCategoryIds(),
                viewModel.getWhoRequest()
            )
            return
        }
        // Every path either opens a dialog and returns or ends in an unlock request. The requests
        // report back through getUnlockResult, whose observer dismisses the loading dialog.
        if (viewModel.isPaidChapter()) {
            if (viewModel.canAutoUnlock()) {
                loadingDialog?.show()
                viewModel.autoUnlock(this, viewModel.getBookId(), viewModel.getLockedChapterId())
                return
            } else {
                if (viewModel.canUnlockDirectly()) {
                    loadingDialog?.show()
                } else {
                    ServiceManager.getInstance().getService(UnlockService::class.java).showUnlockDialog(
                        this,
                        viewModel.createUnlockParams(2, viewModel.isAutoUnlockEnabled()), this, 17
                    )
                    return
                }
            }
            // Reached only when direct unlock is allowed, after the loading dialog has been shown.
            viewModel.unlockChapter(viewModel.getBookId(), viewModel.getLockedChapterId())
        } else {
            // A chapter that is not paid but cannot be unlocked directly gets the locked dialog
            // instead of an unlock request.
            if (!viewModel.canUnlockDirectly()) {
                ServiceManager.getInstance().getService(UnlockService::class.java)
                    .showLockedDialog(this, this, 16)
                return
            } else {
                loadingDialog?.show()
            }
            viewModel.unlockChapter(viewModel.getBookId(), viewModel.getLockedChapterId())
        }
    }

    /**
     * saveReadState runs on every pause. Any exception it throws is logged rather than allowed to
     * end the activity.
     */
    override fun onActivityPause() {
        super.onActivityPause()

        try {
            viewModel.saveReadState()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     * Updates toolbar color when scrolling.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Returns early when the view model returns false for the new offset. Any missing view
        // also ends the call, because totalHeight needs all three heights.
        if (!viewModel.updateOffset(verticalOffset)) return
        val totalHeight = (this.appBarLayout?.height ?: return) - (navBar?.height
            ?: return) - (headerLayout?.height ?: return)
        // AppBarLayout reports 0 when fully expanded and negative offsets while collapsing, so
        // scrollOffset is the collapsed distance in pixels.
        val scrollOffset = -verticalOffset
        // Each style change is applied only when its view model update returns true, which keeps
        // repeated offsets from re-applying the same style.
        if (verticalOffset == 0) {
            viewModel.updateNavBackground(null).takeIf { it }?.also {
                navBar?.background = null
                getStatusBarHelper().setTransparentStatusBar(this)
                navBar?.setTransparentStyle()
                navBar?.navMenu?.setImageResource(R.drawable.ic_nav_menu_light)
            }
            viewModel.updateNavTitle("").takeIf { it }?.also {
                navBar?.title?.text = ""
            }
        } else {
            viewModel.updateNavBackground(Color.WHITE).takeIf { it }?.also {
                navBar?.setBackgroundColor(Color.WHITE)
                getStatusBarHelper().setWhiteStatusBar(this)
                navBar?.setWhiteStyle()
                navBar?.navMenu?.setImageResource(R.drawable.ic_nav_menu_dark)
            }
            // For example, with a 400 px total height and an offset of -100, alpha is 255 × 100 /
            // 400 = 63.75, which becomes 63 as the background alpha.
            val alpha = 255f * scrollOffset / totalHeight
            viewModel.updateNavTitle(viewModel.getBookName()).takeIf { it }?.also {
                navBar?.title?.text = viewModel.getBookName()
            }
            navBar?.background?.also { background ->
                background.alpha = alpha.toInt()
            }
        }
    }

    /**
     * Refreshes chapter data when the page becomes visible again.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        // Runs only when hasResumed() is true. It then refreshes the favorite state, the continue
        // button and the catalog, with the list placed at the read position.
        if (hasResumed()) {
            updateFavoriteIcon()
            updateTagButton()
            refreshAdapter(true)
        }
    }

    /**
     * Opens a related book page.
     */
    override fun onItemClick(position: Int, data: RBRefContentView.RefData?) {
        // Null data or an empty id is ignored. Otherwise 28 is added to the trail and a new
        // instance of this page is opened for the related book, without the deeplink flag.
        data ?: return
        if (TextUtils.isEmpty(data.id)) return
        val categories = viewModel.getWhoRequest()
        categories.add(28)
        start(this, data.id, categories, false)
    }

    /**
     * Handles the menu dialog buttons.
     */
    override fun onButtonClick(btnType: Int, extraArgs: Int, dialog: CommonDialog) {
        // Button type 3 leaves the dialog open; every other type closes it. Type 0 shows the
        // loading dialog, clears any subscription and then requests deletion, whose result arrives
        // through getDeleteResult.
        if (btnType != 3) {
            dialog.dismiss()
        }
        if (btnType == 0) {
            loadingDialog?.show()
            if (viewModel.isSubscribed()) {
                viewModel.clearSubscribe()
                updateFavoriteIcon()
            }
            viewModel.deleteBook(viewModel.getBookId())
        }
    }

    /**
     * Opens the pay page.
     */
    override fun onPayClick(bizTrackerType: Int) {
        // Adds the dialog's tracker type to the trail and opens the pay page with request code
        // 10000, which onActivityResult watches for.
        val categories = viewModel.getWhoRequest()
        categories.add(bizTrackerType)
        ServiceManager.getInstance().getService(PayService::class.java)
            .openPay(
                this, 0, 10000,
                StringTable.get(30943), viewModel.getBookId(), categories
            )
    }

    /**
     * Required by the listener interface; closing needs no action here.
     */
    override fun onClose() {}

    /**
     * Cancels the dialog.
     */
    override fun onCancel(dialog: Dialog) {
        dialog.cancel()
    }

    /**
     * Handles the unlock dialog options.
     */
    override fun onOptionClick(dialog: Dialog, type: Int, bizTrackerType: Int) {
        // Type 0 opens the pay page (request 10000) and type 1 opens the purchase page (request
        // 20000), each after adding the tracker type to the trail. Type 2 is buy-all. Any other
        // type is ignored.
        val scene = viewModel.getWhoRequest()
        when (type) {
            0 -> {
                dialog.dismiss()
                scene.add(bizTrackerType)
                ServiceManager.getInstance().getService(PayService::class.java)
                    .openPay(
                        this,
                        0,
                        10000,
                        StringTable.get(30943),
                        viewModel.getBookId(),
                        scene
                    )
            }

            1 -> {
                dialog.dismiss()
                scene.add(bizTrackerType)
                ServiceManager.getInstance().getService(PurchaseService::class.java)
                    .openPurchase(
                        this,
                        0,
                        20000,
                        StringTable.get(30943),
                        viewModel.getBookId(),
                        scene
                    )
            }

            2 -> {
                // If every chapter is already unlocked, only a toast is shown and the dialog stays
                // open.
                if (viewModel.isAllUnlocked()) {
                    ToastUtil.show(this, StringTable.get(60310))
                } else {
                    // When buy-all is allowed, the dialog closes and buyAll runs behind the
                    // loading dialog; its result arrives through getBuyResult. Otherwise the
                    // unlock dialog is shown again with auto-unlock off.
                    if (viewModel.canBuyAll()) {
                        dialog.dismiss()
                        loadingDialog?.show()
                        viewModel.buyAll(this, viewModel.getBookId())
                        return
                    }
                    ServiceManager.getInstance().getService(UnlockService::class.java)
                        .showUnlockDialog(
                            this,
                            viewModel.createUnlockParams(2, false),
                            this,
                            17
                        )
                }
            }
        }
    }

    /**
     * Continues the pending read or unlock after a successful result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the pay (10000) and purchase (20000) request codes are handled, and only with
        // RESULT_OK.
        if (20000 == requestCode ||
            10000 == requestCode
        ) {
            if (resultCode != Activity.RESULT_OK) return
            // A pending read takes precedence. It is cleared before onReadClick so that a later
            // result does not replay it.
            if (viewModel.hasPendingRead()) {
                viewModel.clearPendingRead()
                onReadClick()
                return
            }
            // A pending unlock on a paid chapter either auto-unlocks behind the loading dialog or
            // reopens the unlock dialog.
            if (viewModel.isPaidChapter() && viewModel.hasPendingUnlock()) {
                if (viewModel.isPaidChapter()) {
                    if (viewModel.canAutoUnlock()) {
                        loadingDialog?.show()
                        viewModel.autoUnlock(this, viewModel.getBookId(), viewModel.getLockedChapterId())
                    } else {
                        ServiceManager.getInstance().getService(UnlockService::class.java)
                            .showUnlockDialog(
                                this,
                                viewModel.createUnlockParams(
                                    2, viewModel.isAutoUnlockEnabled()
                                ),
                                this, 17
                            )
                    }
                } else {
                    ServiceManager.getInstance().getService(UnlockService::class.java)
                        .showLockedDialog(this, this, 16)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // The cover and the sort label both toggle the sort. adapter!! requires the catalog to
            // be built. The adapter gets the new sort type, records and position, and
            // onDataChanged then updates the label and returns the list to the top.
            coverImage, actionText -> {
                viewModel.toggleSort()
                adapter!!.run {
                    setSortType(viewModel.getSortType())
                    setReadRecords(viewModel.getReadRecords())
                    updatePosition(viewModel.getReadPosition(), false)
                    p()
                }
                onDataChanged()
            }
            menuLayout -> {
                onSubscribeClick()
            }
            // Points the view model at the chapter to continue from, then runs the normal read
            // flow.
            toggleLayout -> {
                viewModel.selectContinueChapter()
                onReadClick()
            }
            // The unlock note prepares the unlock and opens the unlock dialog, passing 0 where the
            // read flow passes 2.
            unlockDesView -> {
                viewModel.prepareUnlock()
                ServiceManager.getInstance().getService(UnlockService::class.java)
                    .showUnlockDialog(
                        this,
                        viewModel.createUnlockParams(0, viewModel.isAutoUnlockEnabled()),
                        this,
                        17
                    )
            }
            else -> {
                return
            }
        }
    }

    /**
     * Action 1 opens feedback for this book and action 2 shows the menu dialog built in
     * setupMenuDialog. Other actions are ignored.
     */
    override fun onSimpleNavPopMenuItemSelected(action: Int) {
        when (action) {
            1 -> ServiceManager.getInstance().getService(FeedbackService::class.java)
                .openFeedback(this, viewModel.getBookId(), 0)

            2 -> menuDialog?.show()
        }
    }

    /**
     * Contains helper entry points and navigation helpers for MangaBookActivity.
     */
    companion object Launcher {

        /**
         * Starts activity directly.
         */
        fun start(
            context: Activity,
            id: String,
            whoRequest: ArrayList<Int>,
            isDeeplink: Boolean = false
        ) {
            // A book-open event is tracked only for a non-empty trail. Its scene is the value
            // p_2.f0 returns for the trail, read as an Int.
            if (whoRequest.isNotEmpty()) {
                val scene = (p_2.f0(whoRequest) as Number).toInt()
                val currentTime = System.currentTimeMillis()
                EventTracker.trackBookOpen(context, id, scene, currentTime)
            }

            // The extras use the StringTable ids that initView reads back, so the two places must
            // use the same keys.
            val intent = Intent(context, MangaBookActivity::class.java)
            intent.putExtra(StringTable.get(30963), id)
            intent.putExtra(StringTable.get(30432), isDeeplink)
            intent.putIntegerArrayListExtra(StringTable.get(30130), whoRequest)
            context.startActivity(intent)
        }

        /**
         * Starts activity for result.
         */
        fun startForResult(
            fragment: Fragment,
            launcher: ActivityResultLauncher<Intent>,
            id: String,
            whoRequest: ArrayList<Int>
        ) {
            // Tracks the open the same way as start.
            if (whoRequest.isNotEmpty()) {
                val scene = (p_2.f0(whoRequest) as Number).toInt()
                val currentTime = System.currentTimeMillis()
                EventTracker.trackBookOpen(fragment.requireContext(), id, scene, currentTime)
            }
            // No deeplink flag is written here, so initView reads its default of false. The result
            // comes back through the caller's launcher.
            val intent = Intent(fragment.context, MangaBookActivity::class.java)
            intent.putExtra(StringTable.get(30963), id)
            intent.putIntegerArrayListExtra(StringTable.get(30130), whoRequest)
            launcher.launch(intent)
        }
    }
}
