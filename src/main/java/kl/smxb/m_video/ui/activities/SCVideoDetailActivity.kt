/*
 * Shows a video detail page: the video id and ad flag from the intent go into
 * VideoDetailViewModel, bill info is loaded, and when the view model's loading LiveData turns true
 * the page binds episodes, tags, view info, creator and description and then decides whether to
 * play, show the trial/unlock overlay or open login. Playback always goes through startPlayback,
 * which builds a JZDataSource from the view model, picks the Exo or Ijk media class from
 * coreIndex, and either starts the video or starts preloading and waits for priceChanged. The vip,
 * episodeSelected, favorite and priceChanged observers, the player callbacks and onActivityResult
 * all lead back into startPlayback or showTrialEnded. rateChanged stores a clarity-switch snapshot
 * in four fields, and startPlayback reads it once before resetDataSource clears it.
 */
package kl.smxb.m_video.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kl.smxb.base.ui.SCBrowserInfoView
import kl.smxb.base.ui.SCCreatorInfoView
import kl.smxb.base.ui.SimpleNavBarView
import kl.smxb.base.ui.loading.SCLoadingView
import kl.smxb.m_video.pcywbutil.JZMediaExo
import kl.smxb.m_video.pcywbutil.JZMediaIjk
import kl.smxb.m_video.pcywbutil.JZVideoStreamPlayer
import app.ui.dialog.LoadingDialog
import app.core.resources.AppInitializer
import app.base.BaseActivity
import app.activity.ActivityStack
import app.statusbar.addStatusBarTopPadding
import app.module.ModuleManager
import app.module.permission.PermissionModule
import app.module.event.ActivityEventModule
import app.auth.settings.AccountService
import lib.base.common.ui.router.service.user.pay.LoginService
import app.auth.settings.ReadingPageHost
import app.data.account.AccountManager
import app.core.ToastHelper
import app.log.Logger
import lib.base.video.R
import app.video.player.controls.PlayerActionsController
import app.gardarix.factory.VideoSelectionAdapter as EpisodeAdapter
import app.gardarix.factory.FilterChipAdapter as TagAdapter
import app.video.detail.viewmodel.VideoDetailViewModel

/**
 * The player and the page host call back into the overrides below, such as onClick, rateChanged,
 * needPayment and onTimeTracked, so every tap on an overlay button ends up in this activity.
 */
class SCVideoDetailActivity : BaseActivity(), ReadingPageHost, JZVideoStreamPlayer.OnCustomUiClickListener,
    JZVideoStreamPlayer.OnPlayerEventListener {

    private lateinit var titleBar: SimpleNavBarView
    private lateinit var videoPaddingView: View
    private lateinit var mTagRecyclerView: RecyclerView
    private lateinit var creatorView: SCCreatorInfoView
    private lateinit var viewInfoView: SCBrowserInfoView
    private lateinit var tvDes: TextView

    private lateinit var mPlayer: JZVideoStreamPlayer
    private lateinit var tvRoamViewTipsHelper: PlayerActionsController

    private lateinit var tvType: TextView
    private lateinit var tvEpisode: TextView

    /**
     * Shows loading, delayed and empty states; its retry callback calls resetLoading, which asks
     * for bill info again.
     */
    private lateinit var SCLoadingView: SCLoadingView

    /**
     * Shown before fetchCouponStatus or refreshBillInfo is called, and dismissed by the vip and
     * favorite observers when a result arrives.
     */
    private lateinit var reqeustLoading: LoadingDialog

    // 选集列表
    private lateinit var episodeRV: RecyclerView
    private lateinit var episodeAdapter: EpisodeAdapter
    private lateinit var episodeRVLM: LinearLayoutManager

    private lateinit var defaultCoreBtn: TextView
    private lateinit var experimentalCoreBtn: TextView
    private lateinit var coreDes: TextView

    /**
     * Lazy, so the first access in onInitView creates the view model scoped to this activity, and
     * it outlives configuration changes.
     */
    private val viewModel: VideoDetailViewModel by lazy {
        ViewModelProvider(this).get(VideoDetailViewModel::class.java)
    }

    /**
     * startPlayback sets this to true and nothing in this class sets it back, so the core buttons
     * only start working after the first playback.
     */
    private var videoStarted = false
    /**
     * startPlayback uses Ijk for any value other than -1 and 0, and Exo for both -1 and 0.
     */
    private var coreIndex = -1 // 播放内核  -1 是不可用  0是Exo  1是IJK

    /**
     * clarityLayout, jzDataSource, dataSourceIndex and savedPosition are a snapshot written by
     * rateChanged; when jzDataSource is non-null, startPlayback resumes from savedPosition at
     * dataSourceIndex and then clears all four.
     */
    private var clarityLayout: LinearLayout? = null
    private var jzDataSource: JZDataSource? = null
    private var dataSourceIndex: Int = 0
    private var savedPosition: Long = 0L

    /**
     * Views are looked up first because every helper below uses them; the intent extras are read
     * before loadBillInfo so the view model already has the vid, and the observers are attached
     * before that load starts.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_video_detail)

        titleBar = findViewById(R.id.crvmpeacqnqnh)
        videoPaddingView = findViewById(R.id.cwqeybg)

        episodeRV = findViewById(R.id.qgrqify)
        creatorView = findViewById(R.id.upgurbkuqkyza)
        viewInfoView = findViewById(R.id.bnoqwxur)
        mTagRecyclerView = findViewById(R.id.xyhoffij)
        tvDes = findViewById(R.id.qxhgxgyjsebvm)

        mPlayer = findViewById(R.id.abdkfwzhn)

        tvType = findViewById(R.id.tzgqdfghbu)
        tvEpisode = findViewById(R.id.zpuvjmy)

        SCLoadingView = findViewById(R.id.qodowkpmuhr)

        coreDes = findViewById(R.id.ftfnzmyut)
        defaultCoreBtn = findViewById(R.id.xyvrztgpsruv)
        experimentalCoreBtn = findViewById(R.id.rpdtycpyqw)

        coreDes.text  = AppInitializer.getTranslatedString(60313)
        defaultCoreBtn.text  =AppInitializer.getTranslatedString(60314)
        experimentalCoreBtn.text  =AppInitializer.getTranslatedString(60315)
        // coreIndex is still -1 here, so both core buttons start out disabled with white text.
        updateCoreButtons()

        reqeustLoading = LoadingDialog(this)

        SCLoadingView.setRetryCallback { resetLoading() }

        tvRoamViewTipsHelper = PlayerActionsController()

        readIntentExtras()

        setupVideoPadding()

        initEpisodeList()

        bindListeners()

        viewInfoView.hideEnd()
        viewInfoView.hideEpisode()
        viewInfoView.hideSubscribe()

        viewModel.initAccount(baseApplication)

        viewModel.loadBillInfo()

    }

    /**
     * A missing vid becomes an empty string and a missing ad flag becomes false; the keys must
     * match the ones that start and startForResult write.
     */
    private fun readIntentExtras() {
        val vid = intent.getStringExtra(AppInitializer.getTranslatedString(30792)) ?: ""
        val hasAd = intent.getBooleanExtra(AppInitializer.getTranslatedString(30322), false)
        viewModel.setVid(vid, hasAd)
    }

    private fun initEpisodeList() {
        tvEpisode.text = AppInitializer.getTranslatedString(60299)
        episodeAdapter = EpisodeAdapter()
        episodeRVLM = LinearLayoutManager(this)
        episodeRV.layoutManager = episodeRVLM
        episodeRV.adapter = episodeAdapter
    }

    /**
     * Registers all LiveData observers and click listeners; each path that allows playback first
     * turns a coreIndex of -1 into 0 before calling startPlayback.
     */
    private fun bindListeners() {
        // The emitted flag only chooses which of two toasts to show; the loading dialog is closed
        // whatever the value.
        viewModel.vip.observe(this) { isFavorite ->
            reqeustLoading.dismiss()
            ToastHelper.showToast(
                this,
                AppInitializer.getTranslatedString(if (isFavorite) 60312 else 60310)
            )
        }

        // couponFetched is read before any branching. When ads can show, playback restarts from 0.
        // In a free trial or after the watch time expires, overlay state 2 is shown, and then a
        // coupon fetch is made (billing on, coupon not fetched) or bill info is refreshed (billing
        // off); if billing is on and the coupon is already fetched, only the overlay is shown. In
        // every other case the overlay is hidden and playback starts.
        viewModel.episodeSelected.observe(this) {
            val couponFetched = viewModel.isSameVideo()
            if (viewModel.canShowAd()) {
                mPlayer.nextRepeatLayout?.visibility = View.GONE
                viewModel.setPlayPosition(0)
                // Turning -1 into 0 lets updateCoreButtons, called inside startPlayback, enable
                // both core buttons the first time.
                coreIndex = if (coreIndex != -1) {
                    coreIndex
                } else {
                    0
                }
                startPlayback(coreIndex)
            } else {
                if (viewModel.isFreeTrial() || viewModel.isWatchExpired()) {
                    mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
                    tvRoamViewTipsHelper.applyState(mPlayer, 2)
                    tvRoamViewTipsHelper.showDiamondCount(
                        mPlayer,
                        viewModel.isWatchExpired(),
                        viewModel.playedTime
                    )
                    if (viewModel.isBillingEnabled() && !couponFetched) {
                        reqeustLoading.show()
                        viewModel.fetchCouponStatus(viewModel.videoId, viewModel.currentEpisodeTitle)
                    } else if (!viewModel.isBillingEnabled()) {
                        reqeustLoading.show()
                        viewModel.refreshBillInfo(false)
                    }
                } else {
                    mPlayer.nextRepeatLayout?.visibility = View.GONE
                    coreIndex = if (coreIndex != -1) {
                        coreIndex
                    } else {
                        0
                    }
                    startPlayback(coreIndex)
                }
            }
        }

        // A true value binds the whole page, which also starts playback through resumePlayback,
        // and then shows the subscribe control; false shows the empty state.
        viewModel.loading.observe(this) {
            if (it) {
                bindDetailData()
                viewInfoView.showSubscribe()
                SCLoadingView.showDelayed()
            } else {
                SCLoadingView.showEmpty()
            }
        }

        // The callback's boolean goes straight to toggleFavorite, the same path used by the
        // player's favorite button.
        viewInfoView.setSubscribeCallback { toggleFavorite(it) }

        titleBar.getNavBack().setOnClickListener { superOnBackPressed() }

        // This finishes the preload path: startPlayback returns early after startPreloading and
        // sendDownloadRequest, and this observer then loads subtitles and starts the video.
        viewModel.priceChanged.observe(this) {
            mPlayer.updateCenterLoadingTips(true, AppInitializer.getTranslatedString(60306))
            mPlayer.loadSubtitle(
                viewModel.getDownloadState(),
                viewModel.episodeNumber
            )
            mPlayer.startVideoAfterPreloading()
        }

        // When canPlay is true and a video is playing, the current progress is reported and the
        // episode advances before playback restarts; otherwise the adapter is only refreshed. The
        // overlay is hidden after startPlayback is called. When canPlay is false, only a toast is
        // shown.
        viewModel.favorite.observe(this) { canPlay ->
            reqeustLoading.dismiss()
            mPlayer.setUnlockDiamond(canPlay)
            if (canPlay) {
                ToastHelper.showToast(
                    this@SCVideoDetailActivity,
                    AppInitializer.getTranslatedString(60186)
                )

                if (viewModel.isPlaying()) {
                    viewModel.reportPlayEvent(
                        viewModel.videoId,
                        viewModel.currentEpisodeTitle,
                        viewModel.getProgress()
                    )
                    viewModel.switchToNextEpisode()
                    viewModel.clearWaiting()
                    episodeAdapter.selectNext()
                } else {
                    episodeAdapter.notifyDataSetChanged()
                }

                coreIndex = if (coreIndex != -1) {
                    coreIndex
                } else {
                    0
                }
                startPlayback(coreIndex)
                mPlayer.nextRepeatLayout?.visibility = View.GONE
            } else {
                ToastHelper.showToast(
                    this@SCVideoDetailActivity,
                    AppInitializer.getTranslatedString(60311)
                )
            }
        }

        // Only works once something has played and isPlayable holds. The current position is
        // stored in seconds (83500 ms becomes 83) before playback restarts on the Exo core.
        defaultCoreBtn.setOnClickListener {
            if (isPlayable() && videoStarted) {
                coreIndex = 0
                viewModel.setPlayPosition(mPlayer.getCurrentPositionWhenPlaying() / 1000)
                startPlayback(coreIndex)
            } else {
                ToastHelper.showToast(this@SCVideoDetailActivity, AppInitializer.getTranslatedString(60316))
            }


        }

        // Same as the default button, but coreIndex 1 makes startPlayback use the Ijk media class.
        experimentalCoreBtn.setOnClickListener {
            if (isPlayable() && videoStarted) {
                coreIndex = 1
                viewModel.setPlayPosition(mPlayer.getCurrentPositionWhenPlaying() / 1000)
                startPlayback(coreIndex)
            } else {
                ToastHelper.showToast(this@SCVideoDetailActivity, AppInitializer.getTranslatedString(60316))
            }

        }

        mPlayer.setOnBackPressListener { superOnBackPressed() }

        mPlayer.setOnCustomUiClickListener(this)

        // When the player reports that free time has run out, the trial-ended overlay is shown.
        mPlayer.setOnReachFreeTimeListener { showTrialEnded() }

    }

    /**
     * Overlay clicks from the player arrive here; a null view is ignored, and unknown ids do
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // While fullscreen, back does nothing here; superOnBackPressed handles leaving
            // fullscreen.
            R.id.btn_back -> {
                if (!mPlayer.isFullScreen) {
                    viewModel.deleteDownload()
                    exitPage()
                }
            }

            R.id.btn_favorite -> {
                // The button's current selected state is passed on unchanged, and toggleFavorite
                // redraws it through updateForSaleState.
                val isSelected = v.isSelected
                toggleFavorite(isSelected)
            }

            R.id.btn_buy_vip -> {
                onPayRequest(102)
            }

            R.id.btn_replay -> {
                mPlayer.nextRepeatLayout?.visibility = View.GONE
                mPlayer.tapStart()
            }

            // 下一集
            R.id.btn_next_episode -> {
                // With hasNoNextEpisode true, this advances and plays directly; otherwise it
                // reports progress and leaves the switch to selectNext(true), without starting
                // playback here.
                if (viewModel.hasNextEpisode()) {
                    if (viewModel.hasNoNextEpisode()) {
                        mPlayer.nextRepeatLayout?.visibility = View.GONE
                        viewModel.reportPlayEvent(
                            viewModel.videoId,
                            viewModel.currentEpisodeTitle,
                            viewModel.getProgress()
                        )
                        viewModel.switchToNextEpisode()
                        episodeAdapter.selectNext()
                        startPlayback(coreIndex)
                    } else {
                        viewModel.reportPlayEvent(
                            viewModel.videoId,
                            viewModel.currentEpisodeTitle,
                            viewModel.getProgress()
                        )
                        episodeAdapter.selectNext(true)
                    }
                } else {
                    Toast.makeText(
                        this@SCVideoDetailActivity,
                        AppInitializer.getTranslatedString(60302),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Login uses request code 103, the same code used by resumePlayback and rateChanged.
            R.id.btn_login -> {
                val loginService =
                    ModuleManager.getInstance().getModule(LoginService::class.java)
                loginService.startLogin(this, this, 103)
            }

            // With billing on, the coupon status is fetched behind the dialog; otherwise the
            // recharge page opens with 20000, which onActivityResult checks when the user comes
            // back.
            R.id.btn_unlock -> {
                if (viewModel.isBillingEnabled()) {
                    reqeustLoading.show()
                    viewModel.fetchCouponStatus(viewModel.videoId, viewModel.currentEpisodeTitle)
                } else {
                    ToastHelper.showToast(
                        this@SCVideoDetailActivity,
                        AppInitializer.getTranslatedString(60310)
                    )
                    mPlayer.setShouldCompletedCallback(true)
                    val purchaseService =
                        ModuleManager.getInstance().getModule(AccountService::class.java)
                    purchaseService.openRecharge(
                        this,
                        0,
                        20000,
                        AppInitializer.getTranslatedString(30786),
                        viewModel.videoId,
                        101
                    )
                }
            }
        }
    }

    /**
     * Only menu_action is consumed (returns true); it asks the PermissionModule with the current
     * video id and 2. Any other item returns false so it can be handled elsewhere.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menu_action -> {
                val vid = viewModel.videoId
                val moduleManager = ModuleManager.getInstance()
                val permissionModule =
                    moduleManager.getModule(PermissionModule::class.java)
                permissionModule.requestPermission(this, vid, 2)
                true
            }

            else -> false
        }
    }

    /**
     * Tags are laid out in wrapping rows, each spaced by TagSpacingDecoration; tapping a tag
     * passes its label to openTagSearch.
     */
    private fun bindTags() {
        tvType.text = AppInitializer.getTranslatedString(60300)
        val videoInfo = viewModel.showData

        val tAdapter = TagAdapter { id, label -> openTagSearch(id, label) }
        val layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
        tAdapter.setItems(videoInfo.getTags())
        mTagRecyclerView.addItemDecoration(TagSpacingDecoration())
        mTagRecyclerView.layoutManager = layoutManager
        mTagRecyclerView.adapter = tAdapter
    }

    private fun bindCreatorInfo() {
        val videoInfo = viewModel.showData
        // The avatar URL is built by joining the host and path strings as they are, with nothing
        // added between them.
        creatorView.bindCreator(videoInfo.getAvatarHost() + videoInfo.getAvatarPath(), videoInfo.getCreatorName())
    }

    private fun bindBrowserInfo() {
        val videoInfo = viewModel.showData
        viewInfoView.setViewText(videoInfo.getViewText())
        val subscribeText = AppInitializer.getTranslatedString(60288)
        val cancelSubscribe = AppInitializer.getTranslatedString(60317)
        // Text, icon and selected state all follow isSubscribed, so the three always match.
        viewInfoView.setSubscribeInfo(
            if (videoInfo.isSubscribed()) cancelSubscribe else subscribeText,
            if (videoInfo.isSubscribed()) R.drawable.ic_subscribed else R.drawable.ic_subscribe,
            videoInfo.isSubscribed()
        )
    }

    /**
     * The adapter, next-button state and text are bound first and resumePlayback runs last, so the
     * page is filled in before any playback or login starts.
     */
    private fun bindDetailData() {
        episodeAdapter.setEpisodes(
            viewModel.videoId,
            viewModel.episodes,
            viewModel.getCurrentIndex()
        )
        tvRoamViewTipsHelper.setNextEnabled(viewModel.hasNextEpisode())
        // The string concatenation turns description into a String for the TextView.
        tvDes.text = "" + viewModel.showData.description

        bindTags()
        bindBrowserInfo()
        bindCreatorInfo()
        resumePlayback()
    }

    /**
     * The branches are checked in order: ads allowed means normal playback; a free trial plays the
     * fallback source if the info is complete or shows the overlay if not; a multi-episode video
     * opens login. If none apply, nothing starts.
     */
    private fun resumePlayback() {
        mPlayer.setUnlockDiamond(viewModel.isUnlocked())
        if (viewModel.canShowAd()) {
            coreIndex = if (coreIndex != -1) {
                coreIndex
            } else {
                0
            }
            startPlayback(coreIndex)
        } else if (viewModel.isFreeTrial()) {
            if (viewModel.isInfoComplete()) {
                playFallbackSource()
            } else {
                mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
                tvRoamViewTipsHelper.applyState(mPlayer, 2)
                tvRoamViewTipsHelper.showDiamondCount(
                    mPlayer,
                    viewModel.isWatchExpired(),
                    viewModel.playedTime
                )
            }
        } else if (viewModel.isMultiEpisode()) {
            val loginService =
                ModuleManager.getInstance().getModule(LoginService::class.java)
            loginService.startLogin(this, this, 103)
        }
    }

    /**
     * Starts the given core. The start time comes from the clarity snapshot if there is one,
     * otherwise from getProgress in seconds times 1000 (42 becomes 42000 ms); it is reported in
     * seconds, and if it is 0 or less it falls back to playPos times 1000.
     */
    private fun startPlayback(coreIndex: Int) {
        updateCoreButtons()
        videoStarted = true
        mPlayer.setShouldCompletedCallback(true)
        stampStartTime()
        var startTime = if (jzDataSource == null) {
            viewModel.getProgress() * 1000
        } else {
            savedPosition
        }
        viewModel.reportPlayEvent(viewModel.videoId, viewModel.currentEpisodeTitle, startTime / 1000)
        val coverImage = viewModel.titleWithSubtitle
        Jzvd.SAVE_PROGRESS = true
        mPlayer.newConfig(false, viewModel.isAdmin(), viewModel.isFreeTrial(), viewModel.isMultiEpisode(), viewModel.isSeriesLocked(), viewModel.getCacheMap())
        val dataSource = JZDataSource(
            viewModel.getTagMap(),
            viewModel.displayTitle
        )
        // This must run before resetDataSource, which sets dataSourceIndex back to 0; with no
        // snapshot, the index comes from the next or previous episode depending on canShowAd.
        dataSource.currentUrlIndex = when {
            jzDataSource != null -> dataSourceIndex
            viewModel.canShowAd() -> viewModel.getNextEpisodeIndex()
            else -> viewModel.getPrevEpisodeIndex()
        }
        resetDataSource()
        // Any core other than -1 or 0 picks Ijk.
        val cls = if (coreIndex != -1 && coreIndex != 0) {
            JZMediaIjk::class.java
        } else {
            JZMediaExo::class.java
        }
        // Screen mode 1 keeps a fullscreen player fullscreen when the source is reloaded;
        // otherwise mode 0 is used.
        if (mPlayer.isFullScreen) {
            mPlayer.setUp(dataSource, 1, cls)
        } else {
            mPlayer.setUp(dataSource, 0, cls)
        }
        Jzvd.setVideoImageDisplayType(0)
        Glide.with(this).load(coverImage).into(mPlayer.posterImageView)
        if (startTime <= 0L) {
            startTime = viewModel.playPos * 1000
        }
        mPlayer.seekToInAdvance = startTime
        mPlayer.clearSubtitleView()
        mPlayer.setVipUser(viewModel.isAdmin())
        // duration is in seconds and the player takes milliseconds, so 30 becomes 30000.
        mPlayer.setFreeTime(viewModel.duration * 1000L)
        mPlayer.setUnlockDiamond(viewModel.isUnlocked())

        // With a cover and preload needed, the method stops after asking for the download; the
        // priceChanged observer calls startVideoAfterPreloading later.
        if (viewModel.hasCover()) {
            mPlayer.updateCenterLoadingTips(true, AppInitializer.getTranslatedString(60306))
            if (viewModel.shouldPreload()) {
                mPlayer.startPreloading()
                viewModel.sendDownloadRequest()
                return
            }
            mPlayer.loadSubtitle(viewModel.getDownloadState(), viewModel.episodeNumber)
        } else {
            mPlayer.loadSubtitle(null, 0)
            mPlayer.updateCenterLoadingTips(true, AppInitializer.getTranslatedString(60306))
        }

        mPlayer.startVideo()
    }

    /**
     * Plays the share URL as a single-entry source, always with Exo in normal screen mode, and
     * seeks from playPos. Unlike startPlayback, it passes true and false as the first and third
     * newConfig arguments and does not report a play event; it ends with the same preload tail.
     */
    private fun playFallbackSource() {
        mPlayer.setShouldCompletedCallback(true)
        val shareUrl = viewModel.shareUrl
        Jzvd.SAVE_PROGRESS = true
        mPlayer.newConfig(true, viewModel.isAdmin(), false, viewModel.isMultiEpisode(), viewModel.isSeriesLocked(), viewModel.getCacheMap())
        val linkedHashMap = LinkedHashMap<String, String>()
        linkedHashMap[AppInitializer.getTranslatedString(30405)] = shareUrl
        val dataSource = JZDataSource(
            linkedHashMap,
            AppInitializer.getTranslatedString(30405)
        )
        mPlayer.setUp(dataSource, 0, JZMediaExo::class.java)
        Jzvd.setVideoImageDisplayType(0)
        Glide.with(this).load(viewModel.posterUrl).into(mPlayer.posterImageView)
        mPlayer.seekToInAdvance = viewModel.playPos * 1000
        mPlayer.clearSubtitleView()
        mPlayer.setVipUser(viewModel.isAdmin())
        mPlayer.setFreeTime(viewModel.duration * 1000L)
        if (viewModel.hasCover()) {
            mPlayer.updateCenterLoadingTips(true, AppInitializer.getTranslatedString(60306))
            if (viewModel.shouldPreload()) {
                mPlayer.startPreloading()
                viewModel.sendDownloadRequest()
                return
            }
            mPlayer.loadSubtitle(viewModel.getDownloadState(), viewModel.episodeNumber)
        } else {
            mPlayer.loadSubtitle(null, 0)
            mPlayer.updateCenterLoadingTips(true, AppInitializer.getTranslatedString(60306))
        }
        mPlayer.startVideo()
    }

    /**
     * Reached from the free-time listener and from needPayment: it marks the view model unlocked,
     * then shows overlay state 2 with the diamond count and played time.
     */
    private fun showTrialEnded() {
        Logger.logMessage(AppInitializer.getTranslatedString(30793))
        viewModel.setUnlocked()
        mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
        tvRoamViewTipsHelper.applyState(mPlayer, 2)
        tvRoamViewTipsHelper.showDiamondCount(
            mPlayer,
            viewModel.isWatchExpired(),
            viewModel.playedTime
        )
    }

    /**
     * After a user state change, the waiting flag is cleared and playback restarts if it is
     * stopped.
     */
    override fun onUserStateChanged() {
        viewModel.clearWaiting()
        restartIfStopped()
    }

    override fun showRoamTips() {
        tvRoamViewTipsHelper.applyState(mPlayer, 1)
    }

    /**
     * Both branches make the overlay visible; checked shows state 2 with the diamond count,
     * unchecked shows state 3.
     */
    override fun hasExperiencingChanged(checked: Boolean) {
        if (checked) {
            mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
            tvRoamViewTipsHelper.applyState(mPlayer, 2)
            tvRoamViewTipsHelper.showDiamondCount(
                mPlayer,
                viewModel.isWatchExpired(),
                viewModel.playedTime
            )
        } else {
            mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
            tvRoamViewTipsHelper.applyState(mPlayer, 3)
        }
    }

    /**
     * The player's position in ms is stored in seconds (125000 becomes 125). For the special key
     * with ads allowed, or when canPlayEpisode is true, the clarity is switched; only the first
     * case keeps the snapshot for the next startPlayback. Otherwise the popup closes, fullscreen
     * is left, and login opens 200 ms later through the player's post queue.
     */
    override fun rateChanged(layout: LinearLayout, jzDataSource: JZDataSource, i: Int, position: Long) {
        clarityLayout = layout
        this.jzDataSource = jzDataSource
        dataSourceIndex = i
        savedPosition = position
        // 更新进度到vm
        viewModel.setPlayPosition(savedPosition / 1000)
        if (TextUtils.equals(
                jzDataSource.getKeyFromDataSource(i),
                AppInitializer.getTranslatedString(30340)
            ) && viewModel.canShowAd()
        ) {
            mPlayer.changedClarity(clarityLayout, dataSourceIndex)
        } else {
            if (viewModel.canPlayEpisode()) {
                mPlayer.changedClarity(clarityLayout, dataSourceIndex)
                resetDataSource()
            } else {
                mPlayer.dismissClarityPopWindow()
                resetDataSource()
                if (mPlayer.isFullScreen) {
                    mPlayer.gotoNormalScreen()
                }
                mPlayer.postDelayed({
                    val loginService =
                        ModuleManager.getInstance()
                            .getModule(LoginService::class.java)
                    loginService.startLogin(this@SCVideoDetailActivity, this@SCVideoDetailActivity, 103)
                }, 200)
            }
        }

    }

    override fun needPayment() {
        showTrialEnded()
    }

    /**
     * Nothing is saved or restored here; the page reloads its data through onInitView.
     */
    override fun onRestoreState(savedInstanceState: Bundle) {

    }

    override fun onSaveState(savedInstanceState: Bundle) {

    }

    override fun needsFullscreen(): Boolean {
        return true
    }

    /**
     * In fullscreen this only leaves fullscreen and sets system UI flags back to 0 before
     * reapplying the bar colors; otherwise it deletes the download and leaves the page.
     */
    override fun superOnBackPressed() {
        if (mPlayer.isFullScreen) {
            mPlayer.fullScreenChange()
            val decorView = JZUtils.getWindow(this).decorView
            decorView.systemUiVisibility = 0
            barColor.applyTo(this)
        } else {
            viewModel.deleteDownload()
            exitPage()
        }
    }

    /**
     * Releases every Jzvd player so none keeps decoding after the page is gone.
     */
    override fun onDestroyed() {
        super.onDestroyed()
        Jzvd.releaseAllVideos()
    }

    /**
     * Requests transient audio focus with a no-op listener, lets the player handle the pause, and
     * then saves progress.
     */
    override fun onPausedHook() {
        super.onPausedHook()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus({}, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        mPlayer.goOnPlayOnPause2()
        saveWatchProgress()
    }

    // Stores the current playback position (in seconds) when leaving the page
    private fun saveWatchProgress() {
        try {
            // Nothing is saved unless the video is collected. A position of 0 stays 0, and any
            // exception is logged instead of thrown.
            if (!viewModel.isCollected()) {
                return
            }
            var position = 0L
            if (mPlayer.currentPositionWhenPlaying != 0L) {
                position = mPlayer.currentPositionWhenPlaying / 1000
            }
            viewModel.setPlayPosition(position)
            viewModel.reportPlayEvent(viewModel.videoId, viewModel.currentEpisodeTitle, position)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Only runs for collected videos. With no current Jzvd, a tip is shown instead of resuming.
     * The subscribe UI is then redrawn from isSeriesLocked.
     */
    override fun onSubsequentResume() {
        super.onSubsequentResume()
        if (!viewModel.isCollected()) {
            return
        }
        if (Jzvd.CURRENT_JZVD == null) {
            mPlayer.updateCenterLoadingTips(true, AppInitializer.getTranslatedString(60309))
        } else {
            Jzvd.goOnPlayOnResume()
        }
        barColor.applyTo(this)
        updateForSaleState(viewModel.isSeriesLocked())
    }

    override fun onResume() {
        super.onResume()
        // The bar color is only reapplied after initialization, and not while fullscreen, so the
        // fullscreen system UI is left alone.
        if (isInitialized()) {
            if (!mPlayer.isFullScreen) {
                barColor.applyTo(this)
            }
        }

    }

    /**
     * At -1 both buttons are disabled and white. Otherwise, if either button is disabled,
     * coreIndex is forced to 0 and both are enabled. A button is only redrawn when it is not
     * already selected; for example, coreIndex 1 selects the experimental button and turns the
     * default one black.
     */
    private fun updateCoreButtons() {
        if (coreIndex == -1) {
            defaultCoreBtn.isEnabled = false
            experimentalCoreBtn.isEnabled = false
            defaultCoreBtn.setTextColor(Color.WHITE)
            experimentalCoreBtn.setTextColor(Color.WHITE)

        } else {
            if (!defaultCoreBtn.isEnabled || !experimentalCoreBtn.isEnabled) {
                coreIndex = 0
                defaultCoreBtn.isEnabled = true
                experimentalCoreBtn.isEnabled = true
            }
            when (coreIndex) {
                0 -> {
                    if (!defaultCoreBtn.isSelected) {
                        defaultCoreBtn.isSelected = true
                        experimentalCoreBtn.isSelected = false
                        defaultCoreBtn.setTextColor(resources.getColor(R.color.selected_text))
                        experimentalCoreBtn.setTextColor(Color.BLACK)
                    }

                }
                1 -> {
                    if (!experimentalCoreBtn.isSelected) {
                        defaultCoreBtn.isSelected = false
                        experimentalCoreBtn.isSelected = true
                        defaultCoreBtn.setTextColor(Color.BLACK)
                        experimentalCoreBtn.setTextColor(resources.getColor(R.color.selected_text))
                    }

                }
                else -> {
                    if (!defaultCoreBtn.isSelected) {
                        defaultCoreBtn.isSelected = true
                        experimentalCoreBtn.isSelected = false
                        defaultCoreBtn.setTextColor(resources.getColor(R.color.selected_text))
                        experimentalCoreBtn.setTextColor(Color.BLACK)
                    }

                }
            }
        }
    }

    /**
     * Passes every progress tick on to the view model after the base class has handled it.
     */
    override fun onTimeTracked(currentPosition: Long, duration: Long, progress: Long) {
        super.onTimeTracked(currentPosition, duration, progress)
        viewModel.reportProgress(currentPosition, duration, progress)
    }

    /**
     * Playable when ads can show, or when the video is neither in a free trial nor past its watch
     * time.
     */
    private fun isPlayable(): Boolean {
        return viewModel.canShowAd() || (!viewModel.isFreeTrial() && !viewModel.isWatchExpired())
    }

    private fun setupVideoPadding() {
        barColor.applyTo(this)
        videoPaddingView.addStatusBarTopPadding()
    }

    /**
     * The id argument is ignored; the label is looked up, and a tag value of 0 shows a toast with
     * the label appended instead of opening the search.
     */
    private fun openTagSearch(id: Int, label: String) {
        val tagId = viewModel.getTagValue(label)
        if (tagId == 0) {
            ToastHelper.showToast(
                this,
                "${AppInitializer.getTranslatedString(30425)}$label"
            )
        } else {
            SCVideoTagSearchActivity.start(this, viewModel.videoId, tagId, label)
        }
    }

    /**
     * Puts the clarity snapshot back to its "none" state, so the next startPlayback uses the view
     * model's progress and episode index.
     */
    private fun resetDataSource() {
        clarityLayout = null
        jzDataSource = null
        dataSourceIndex = 0
        savedPosition = 0L
    }

    /**
     * The account is cleared on both paths. A non-member with flag key 1 set to true gets every
     * other activity finished and the start event sent again; otherwise the normal back handling
     * runs. The page finishes in either case.
     */
    private fun exitPage() {
        val instance = AccountManager.getInstance()
        val member = instance.isMember
        val memberFlags = instance.memberFlags

        if (!member && memberFlags.containsKey(1) && memberFlags[1] == true) {
            instance.clearAccount()
            ActivityStack.finishAllExcept(this)
            val module =
                ModuleManager.getInstance().getModule(ActivityEventModule::class.java)
            module.onActivityStart(this)
        } else {
            instance.clearAccount()
            super.superOnBackPressed()
        }
        finish()
    }

    /**
     * Opens recharge with 10001, one of the two codes onActivityResult checks, and passes
     * resultCode through; the completed callback is turned on first.
     */
    override fun onPayRequest(resultCode: Int) {
        mPlayer.setShouldCompletedCallback(true)
        val accountService =
            ModuleManager.getInstance().getModule(AccountService::class.java)
        accountService.openRecharge(
            this,
            0,
            10001,
            AppInitializer.getTranslatedString(30786),
            viewModel.videoId,
            resultCode
        )
    }

    /**
     * One flag drives the text, the icon, the selected state, the player's favorite display and
     * the view model's favorite value. The checked icon used here is different from the one
     * bindBrowserInfo uses.
     */
    private fun updateForSaleState(isForSale: Boolean) {
        val subscribeText = AppInitializer.getTranslatedString(60288)
        val cancelSubscribe = AppInitializer.getTranslatedString(60317)
        viewInfoView.setSubscribeInfo(
            if (isForSale) cancelSubscribe else subscribeText,
            if (isForSale) R.drawable.ic_subscribed_checked else R.drawable.ic_subscribe,
            isForSale
        )
        mPlayer.onUserTapFav(isForSale)
        viewModel.setFavorite(isForSale)
    }

    /**
     * Asks for bill info again and shows the spinner; the loading observer takes over when the
     * result arrives.
     */
    private fun resetLoading() {
        viewModel.loadBillInfo()
        SCLoadingView.showLoading()
    }

    /**
     * The UI is updated and a toast shown before sendLoadEvent is called with the same flag.
     */
    private fun toggleFavorite(isFavorite: Boolean) {
        updateForSaleState(isFavorite)
        val message = AppInitializer.getTranslatedString(if (isFavorite) 60283 else 60284)
        ToastHelper.showToast(this, message)
        viewModel.sendLoadEvent(isFavorite)
    }

    /**
     * Only handles 10001 or 20000 returned with RESULT_OK. An admin gets the overlay hidden, the
     * next episode if one is playing, and a restart; with billing on, the coupon is fetched;
     * otherwise playback restarts if it is stopped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 10001 || requestCode == 20000) && resultCode == Activity.RESULT_OK) {
            if (viewModel.isAdmin()) {
                mPlayer.nextRepeatLayout?.visibility = View.GONE
                if (viewModel.isPlaying()) {
                    viewModel.reportPlayEvent(
                        viewModel.videoId,
                        viewModel.currentEpisodeTitle,
                        viewModel.getProgress()
                    )
                    viewModel.switchToNextEpisode()
                    viewModel.clearWaiting()
                    episodeAdapter.selectNext()
                }
                coreIndex = if (coreIndex != -1) {
                    coreIndex
                } else {
                    0
                }
                startPlayback(coreIndex)
            } else if (viewModel.isBillingEnabled()) {
                reqeustLoading.show()
                viewModel.fetchCouponStatus(viewModel.videoId, viewModel.currentEpisodeTitle)
            } else {
                restartIfStopped()
            }
        }
    }

    private fun restartIfStopped() {
        // Only for non-trial multi-episode videos; player states 4, 5 and 6 are left alone, and
        // any other state restarts playback.
        if (!viewModel.isFreeTrial() && viewModel.isMultiEpisode()) {
            val videoState = mPlayer.state
            if (videoState != 5 && videoState != 6 && videoState != 4) {
                coreIndex = if (coreIndex != -1) {
                    coreIndex
                } else {
                    0
                }
                startPlayback(coreIndex)
            }
        }
    }

    companion object {

        /**
         * Writes the same two extra keys that readIntentExtras reads; hasAd defaults to false.
         */
        fun start(activity: Activity, contentId: String, hasAd: Boolean = false) {
            val intent = Intent(activity, SCVideoDetailActivity::class.java).apply {
                putExtra(AppInitializer.getTranslatedString(30792), contentId)
                putExtra(AppInitializer.getTranslatedString(30322), hasAd)
            }
            activity.startActivity(intent)
        }

        /**
         * The ad flag is not written, so readIntentExtras falls back to false; the result comes
         * back through the caller's launcher.
         */
        fun startForResult(
            fragment: Fragment,
            launcher: ActivityResultLauncher<Intent>,
            contentId: String
        ) {
            val intent = Intent(fragment.context, SCVideoDetailActivity::class.java).apply {
                putExtra(AppInitializer.getTranslatedString(30792), contentId)
            }
            launcher.launch(intent)
        }
    }

    /**
     * Adds 6 dp to the right and bottom of each tag; at a density of 2.75 that is 16.5, which
     * toInt cuts to 16 px.
     */
    private class TagSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val spacing = (6 * view.resources.displayMetrics.density).toInt()
            outRect.set(0, 0, spacing, spacing)
        }
    }

}
