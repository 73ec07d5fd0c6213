/*
 * Shows a video's detail page: a stream player, an episode list, tag chips, creator and
 * view/favorite info, and two buttons that switch the playback engine. Setup reads the video id
 * and purchase flag into the view model, binds the views, attaches LiveData observers and only
 * then asks the view model to load data. When vipStatusLive reports true, onDataLoaded fills the
 * page and applyPlaybackState starts remote playback, starts local playback or shows the pay
 * overlay. Remote playback always goes through startPlayback, which reads the shared selectedCore
 * and the one-shot clarity fields left by rateChanged. Player callbacks feed the view model and
 * the tipsHelper overlay, while login and recharge screens are opened through ModuleManager and
 * their results come back in onActivityResult.
 */
package kl.smxb.m_gardarix.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import app.auth.settings.AccountService
import app.auth.settings.ReadingPageHost
import lib.base.common.ui.router.service.user.pay.LoginService as ShareService
import app.base.BaseActivity
import app.core.ToastHelper
import app.log.Logger
import app.module.ModuleManager
import app.module.permission.PermissionModule
import app.statusbar.addStatusBarTopPadding
import app.ui.dialog.LoadingDialog
import kl.smxb.m_gardarix.ui.viewmodel.VIPZVideoDetailViewModel as VideoDetailViewModel
import app.gardarix.factory.FilterChipAdapter
import app.gardarix.factory.VideoSelectionAdapter
import app.gardarix.player.PlayerControls
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kl.smxb.base.ui.SCBrowserInfoView
import kl.smxb.base.ui.SCCreatorInfoView
import kl.smxb.base.ui.SimpleNavBarView
import kl.smxb.base.ui.loading.SCLoadingView
import kl.smxb.m_gardarix.R
import kl.smxb.m_video.ui.activities.SCVideoTagSearchActivity
import kl.smxb.m_video.pcywbutil.JZMediaExo
import kl.smxb.m_video.pcywbutil.JZMediaIjk
import kl.smxb.m_video.pcywbutil.JZVideoStreamPlayer as VIPZJZVideoStreamPlayer

/**
 * Registers itself as the player's event and custom-click listener, so the player calls back into
 * the overrides below.
 */
class VIPZVideoDetailActivity : BaseActivity(), ReadingPageHost, VIPZJZVideoStreamPlayer.OnPlayerEventListener, VIPZJZVideoStreamPlayer.OnCustomUiClickListener {

    /**
     * Scoped to this activity through ViewModelProvider; readIntentExtras is the first code to
     * touch it.
     */
    private val viewModel: VideoDetailViewModel by lazy {
        ViewModelProvider(this)[VideoDetailViewModel::class.java]
    }

    private lateinit var titleBar: SimpleNavBarView
    private lateinit var videoPaddingView: View
    private lateinit var mTagRecyclerView: RecyclerView
    private lateinit var creatorView: SCCreatorInfoView
    private lateinit var viewInfoView: SCBrowserInfoView
    private lateinit var tvDes: TextView
    /**
     * Drives the overlay on mPlayer through setState: 1 from showRoamTips, 2 wherever the pay
     * overlay is shown, and 3 from the non-timer branch of hasExperiencingChanged.
     */
    private lateinit var tipsHelper: PlayerControls

    private lateinit var tvType: TextView
    private lateinit var tvEpisode: TextView
    private lateinit var loadingView: SCLoadingView

    /**
     * Shown just before the view model is asked for video or bill info, and dismissed by the
     * freeWatchLive and loginRequiredLive observers.
     */
    private lateinit var requestLoading: LoadingDialog
    private lateinit var episodeRV: RecyclerView
    private lateinit var episodeAdapter: VideoSelectionAdapter
    private lateinit var episodeLayoutManager: LinearLayoutManager

    private lateinit var mPlayer: VIPZJZVideoStreamPlayer

    private lateinit var coreDes: TextView
    private lateinit var defaultCoreBtn: TextView
    private lateinit var experimentalCoreBtn: TextView

    // 清晰度切换监听相关参数
    var clarityLayout: LinearLayout? = null
    /**
     * Set only by rateChanged and cleared by startPlayback or resetPlaybackArgs. While it is
     * non-null, startPlayback treats the start as a clarity switch: it uses clarityIndex and
     * seekTimeMs in place of the saved progress and tag index.
     */
    var jzDataSource: JZDataSource? = null
    var clarityIndex = 0
    /**
     * Milliseconds; rateChanged also stores it in seconds as the view model's watch progress.
     */
    var seekTimeMs: Long = 0L

    // 播放器内核
    private var playerReady: Boolean = false
    /**
     * -1 means nothing has played yet, 0 selects JZMediaExo and 1 selects JZMediaIjk. Every caller
     * of startPlayback turns -1 into 0 first.
     */
    private var selectedCore: Int = -1

    override fun needsFullscreen(): Boolean = true

    /**
     * Views must be found before updateCoreButtons and bindListeners touch them. The load request
     * is made last, after all observers are attached.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_vipz_video_detail)

        titleBar = findViewById(R.id.titleBar)
        videoPaddingView = findViewById(R.id.videoPaddingView)

        episodeRV = findViewById(R.id.vipz_episode_rv)
        creatorView = findViewById(R.id.creator_view)
        viewInfoView = findViewById(R.id.vipz_view_info_view)
        mTagRecyclerView = findViewById(R.id.tag_recycler_view)
        tvDes = findViewById(R.id.tv_des)
        mPlayer = findViewById(R.id.vipz_video_stream_player)
        tvType = findViewById(R.id.tv_type)
        tvEpisode = findViewById(R.id.tv_episode)
        loadingView = findViewById(R.id.vipz_list_loading)

        coreDes = findViewById(R.id.core_des_txt)
        defaultCoreBtn = findViewById(R.id.default_player_core_btn)
        experimentalCoreBtn = findViewById(R.id.experimental_player_core_btn)

        coreDes.text = app.core.resources.AppInitializer.getTranslatedString(60313)
        defaultCoreBtn.text = app.core.resources.AppInitializer.getTranslatedString(60314)
        experimentalCoreBtn.text = app.core.resources.AppInitializer.getTranslatedString(60315)

        // selectedCore is still -1 here, so both engine buttons end up disabled with white text.
        updateCoreButtons()

        requestLoading = LoadingDialog(this)
        // A retry requests the related videos again and switches the loading view back to its
        // loading state.
        loadingView.setRetryCallback { retry() }
        tipsHelper = PlayerControls()

        readIntentExtras()
        applyVideoPadding()
        setupEpisodeList()
        bindListeners()

        viewInfoView.hideEnd()
        viewInfoView.hideEpisode()

        // The application must be handed over before loadRelatedVideos runs.
        viewModel.initWithApp(baseApplication)
        viewModel.loadRelatedVideos()
    }

    /**
     * The extra keys are the same translated strings that start and startForResult write. A
     * missing id becomes an empty string, and a missing purchase flag becomes false.
     */
    private fun readIntentExtras() {
        val videoId = intent.getStringExtra(app.core.resources.AppInitializer.getTranslatedString(30792)) ?: ""
        val isPurchased =
            intent.getBooleanExtra(app.core.resources.AppInitializer.getTranslatedString(30322), false)
        viewModel.setVideoId(videoId, isPurchased)
    }

    /**
     * The page is full screen, so the video area is pushed below the status bar by padding.
     */
    private fun applyVideoPadding() {
        barColor.applyTo(this)
        videoPaddingView.addStatusBarTopPadding()
    }

    private fun setupEpisodeList() {
        tvEpisode.text = app.core.resources.AppInitializer.getTranslatedString(60299)
        episodeAdapter = VideoSelectionAdapter()
        episodeLayoutManager = LinearLayoutManager(this)
        episodeRV.layoutManager = episodeLayoutManager
        episodeRV.adapter = episodeAdapter
    }

    private fun bindListeners() {
        // 免费看
        viewModel.freeWatchLive.observe(this) { isFree ->
            requestLoading.dismiss()
            if (isFree) {
                ToastHelper.showToast(this, app.core.resources.AppInitializer.getTranslatedString(60312))
            } else {
                ToastHelper.showToast(this, app.core.resources.AppInitializer.getTranslatedString(60310))
            }
        }
        // Handles an episode selection in three ways. If needPay is true, progress is reset and
        // playback starts. If shouldRemindOnExit is true, the pay overlay with its price is shown
        // and playback does not start here. Otherwise the overlay is hidden and playback resumes
        // at the saved progress.
        viewModel.episodeSelectedLive.observe(this) {
            if (viewModel.needPay()) {
                mPlayer.nextRepeatLayout?.visibility = View.GONE
                // With progress at 0, startPlayback computes seek 0 and so falls back to
                // getCurrentPosition() * 1000 for seekToInAdvance.
                viewModel.setWatchProgress(0)
                when (selectedCore) {
                    -1 -> selectedCore = 0
                }
            } else {
                if (viewModel.shouldRemindOnExit()) {
                    mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
                    tipsHelper.setState(mPlayer, 2)
                    tipsHelper.updateDiamondPrice(
                        mPlayer,
                        viewModel.shouldRemindOnExit(),
                        viewModel.getBillPrice()
                    )
                    // A bill-enabled switch to a different episode reloads that episode's info,
                    // and a disabled bill refreshes the bill info. Either result arrives through
                    // the observers above, with the request dialog showing meanwhile.
                    if (viewModel.isBillEnabled() && !viewModel.isSameEpisode()) {
                        requestLoading.show()
                        viewModel.loadVideoInfo(viewModel.getCurrentVideoId(), viewModel.getEpisodeName())
                        return@observe
                    } else if (!viewModel.isBillEnabled()) {
                        requestLoading.show()
                        viewModel.updateBillInfo(false)
                        return@observe
                    }
                    // Reached when billing is enabled and the episode is the same one: the overlay
                    // stays and no request is sent.
                    return@observe
                } else {
                    mPlayer.nextRepeatLayout?.visibility = View.GONE
                    when (selectedCore) {
                        -1 -> selectedCore = 0
                    }
                }
            }
            startPlayback(selectedCore)
        }
        // 会员状态
        viewModel.vipStatusLive.observe(this) {
            if (it) {
                onDataLoaded()
                loadingView.showDelayed()
            } else {
                loadingView.showEmpty()
            }
        }
        viewInfoView.setSubscribeCallback { isFav ->
            setFavorite(isFav)
        }
        // 点击返回
        titleBar.getNavBack().setOnClickListener {
            superOnBackPressed()
        }
        // Pairs with the preloading branch of startPlayback and startLocalPlayback, which returns
        // without startVideo. This observer loads the subtitle and starts the preloaded video.
        viewModel.paySuccessLive.observe(this) {
            mPlayer.updateCenterLoadingTips(
                true,
                app.core.resources.AppInitializer.getTranslatedString(60306)
            )
            mPlayer.loadSubtitle(viewModel.streamUrl, viewModel.getPayAmount())
            mPlayer.startVideoAfterPreloading()
        }
        // setUnlockDiamond receives the flag in both branches, so a false value also locks the
        // player before the failure toast.
        viewModel.loginRequiredLive.observe(this) { it ->
            requestLoading.dismiss()
            mPlayer.setUnlockDiamond(it)
            if (it) {
                ToastHelper.showToast(
                    this,
                    app.core.resources.AppInitializer.getTranslatedString(60186)
                )
                // The watch duration of the current episode is reported before playNextEpisode
                // moves the view model and the adapter to the next one.
                if (viewModel.shouldStaySilent()) {
                    viewModel.reportWatchDuration(
                        viewModel.getCurrentVideoId(),
                        viewModel.getEpisodeName(),
                        viewModel.getWatchProgress()
                    )
                    viewModel.playNextEpisode()
                    viewModel.resetRefreshState()
                    episodeAdapter.selectNext()
                } else {
                    episodeAdapter.notifyDataSetChanged()
                }
                when (selectedCore) {
                    -1 -> selectedCore = 0
                }
                startPlayback(selectedCore)
                // The overlay is hidden only after the new playback has been set up.
                mPlayer.nextRepeatLayout?.visibility = View.GONE
            } else {
                ToastHelper.showToast(
                    this,
                    app.core.resources.AppInitializer.getTranslatedString(60311)
                )
            }
        }

        // Restarts the current episode on the other engine at the same point. Example: position
        // 95_400 ms is stored as 95 s, and startPlayback seeks to 95_000 ms when no clarity switch
        // is pending.
        defaultCoreBtn.setOnClickListener {
            if (!isPlaybackAllowed() || !playerReady) {
                ToastHelper.showToast(
                    this,
                    app.core.resources.AppInitializer.getTranslatedString(60316)
                )
                return@setOnClickListener
            }
            selectedCore = 0
            viewModel.setWatchProgress(mPlayer.currentPositionWhenPlaying / 1000)
            startPlayback(selectedCore)
        }
        experimentalCoreBtn.setOnClickListener {
            if (!isPlaybackAllowed() || !playerReady) {
                ToastHelper.showToast(
                    this,
                    app.core.resources.AppInitializer.getTranslatedString(60316)
                )
                return@setOnClickListener
            }
            selectedCore = 1
            viewModel.setWatchProgress(mPlayer.currentPositionWhenPlaying / 1000)
            startPlayback(selectedCore)
        }

        mPlayer.setOnBackPressListener {
            superOnBackPressed()
        }

        mPlayer.setOnCustomUiClickListener(this)

        // Reaching the end of the free time shows the same pay overlay as needPayment.
        mPlayer.setOnReachFreeTimeListener {
            showFreeTimeEnded()
        }
    }

    /**
     * True when needPay() is true, or when neither isVipRequired() nor shouldRemindOnExit() is
     * true. For example, needPay false, isVipRequired false and shouldRemindOnExit true gives
     * false.
     */
    fun isPlaybackAllowed(): Boolean =
        viewModel.needPay() || (!viewModel.isVipRequired() && !viewModel.shouldRemindOnExit())

    /**
     * 根据当前选中的引擎更新按钮ui
     */
    fun updateCoreButtons(index: Int = 0) {
        // -1 表示尚未开始播放
        if (selectedCore == -1) {
            defaultCoreBtn.isEnabled = false
            experimentalCoreBtn.isEnabled = false
            defaultCoreBtn.setTextColor(Color.WHITE)
            experimentalCoreBtn.setTextColor(Color.WHITE)
            return
        } else if (!defaultCoreBtn.isEnabled || !experimentalCoreBtn.isEnabled) {
            selectedCore = 0
            defaultCoreBtn.isEnabled = true
            experimentalCoreBtn.isEnabled = true
        }

        // Any value other than 1 highlights the default button.
        val selectedCoreIndex: TextView = when (selectedCore) {
            0 -> defaultCoreBtn
            1 -> experimentalCoreBtn
            else -> defaultCoreBtn
        }

        when (selectedCoreIndex) {
            defaultCoreBtn -> {
                if (defaultCoreBtn.isSelected) {
                    return
                } else {
                    defaultCoreBtn.isSelected = true
                    experimentalCoreBtn.isSelected = false
                    defaultCoreBtn.setTextColor(resources.getColor(R.color.PrimaryNormal))
                    experimentalCoreBtn.setTextColor(Color.BLACK)
                }
            }

            experimentalCoreBtn -> {
                if (experimentalCoreBtn.isSelected) {
                    return
                } else {
                    defaultCoreBtn.isSelected = false
                    experimentalCoreBtn.isSelected = true
                    defaultCoreBtn.setTextColor(Color.BLACK)
                    experimentalCoreBtn.setTextColor(resources.getColor(R.color.PrimaryNormal))
                }
            }

            else -> {
                if (defaultCoreBtn.isSelected) {
                    return
                } else {
                    defaultCoreBtn.isSelected = true
                    experimentalCoreBtn.isSelected = false
                    defaultCoreBtn.setTextColor(resources.getColor(R.color.PrimaryNormal))
                    experimentalCoreBtn.setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * Fetches the module registered as ShareService and calls startLogin with request code 103.
     * rateChanged calls it 200 ms after closing the clarity popup.
     */
    private fun openShareDialog(activity: VIPZVideoDetailActivity) {
        ModuleManager.getInstance()
            .getModule(ShareService::class.java)
            .startLogin(activity, activity, 103)
    }

    /**
     * Updates the UI and the view model first, then toasts one of two strings and reports the
     * event with the same flag.
     */
    private fun setFavorite(isFav: Boolean) {
        updateFavState(isFav)
        val tipsKey =
            if (isFav) 60283 else 60284
        val tips = app.core.resources.AppInitializer.getTranslatedString(tipsKey)
        ToastHelper.showToast(this, tips)
        viewModel.reportShowEvent(isFav)
    }

    /**
     * The active icon used here differs from the ic_subscribed icon that bindViewInfo uses for the
     * loaded state. The player and the view model's collected flag are updated together with the
     * view.
     */
    private fun updateFavState(isFav: Boolean) {
        val joinText = app.core.resources.AppInitializer.getTranslatedString(60288)
        val cancelJoinText = app.core.resources.AppInitializer.getTranslatedString(60317)
        viewInfoView.setSubscribeInfo(
            if (isFav) cancelJoinText else joinText,
            if (isFav) R.drawable.ic_subscribed_active else R.drawable.ic_subscribe,
            isFav
        )
        mPlayer.onUserTapFav(isFav)
        viewModel.setCollected(isFav)
    }

    /**
     * applyPlaybackState runs last, because it may start playback, which reads the episode, tag
     * and info data bound above.
     */
    private fun onDataLoaded() {
        episodeAdapter.setEpisodes(
            viewModel.getCurrentVideoId(),
            viewModel.getEpisodeList(),
            viewModel.getSelectedEpisodeIndex()
        )
        tipsHelper.setNextAllowed(viewModel.isNextEpisodeReady())
        tvDes.text = "" + viewModel.getCurrentVideoInfo().description
        bindTags()
        bindViewInfo()
        bindCreatorInfo()
        applyPlaybackState()
    }

    private fun bindViewInfo() {
        val currentVideoInfo = viewModel.getCurrentVideoInfo()
        val viewText = currentVideoInfo.viewCountText
        viewInfoView.setViewText(viewText)

        val joinText = app.core.resources.AppInitializer.getTranslatedString(60288)
        val cancelJoinText = app.core.resources.AppInitializer.getTranslatedString(60317)
        viewInfoView.setSubscribeInfo(
            if (currentVideoInfo.isFavorite) cancelJoinText else joinText,
            if (currentVideoInfo.isFavorite) R.drawable.ic_subscribed else R.drawable.ic_subscribe,
            currentVideoInfo.isFavorite
        )
    }

    /**
     * Tags are laid out as wrapping rows of chips, and tapping a chip calls selectEpisodeTitle
     * with that chip's tag.
     */
    private fun bindTags() {
        tvType.text = app.core.resources.AppInitializer.getTranslatedString(60300)

        val currentVideoInfo = viewModel.getCurrentVideoInfo()
        val adapter = FilterChipAdapter { index, tag -> selectEpisodeTitle(index, tag) }
        val flexboxLayoutManager = FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
        adapter.setItems(currentVideoInfo.getTags())
        mTagRecyclerView.addItemDecoration(TagSpaceDecoration())
        mTagRecyclerView.layoutManager = flexboxLayoutManager
        mTagRecyclerView.adapter = adapter
    }

    /**
     * The avatar URL is the host and the path joined with no separator, so any slash must already
     * be in one of them.
     */
    private fun bindCreatorInfo() {
        val currentVideoInfo = viewModel.getCurrentVideoInfo()
        creatorView.bindCreator(
            "${currentVideoInfo.getAvatarHost()}${currentVideoInfo.getAvatarPath()}",
            currentVideoInfo.getCreatorName()
        )
    }

    /**
     * Three cases. needPay true starts remote playback, isSingleEpisode true plays the share URL
     * locally, and anything else shows the pay overlay with the bill price.
     */
    private fun applyPlaybackState() {
        mPlayer.setUnlockDiamond(viewModel.isHasBuy())
        if (viewModel.needPay()) {
            when (selectedCore) {
                -1 -> selectedCore = 0
            }
            startPlayback(selectedCore)
        } else if (viewModel.isSingleEpisode()) {
            startLocalPlayback()
        } else {
            mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
            tipsHelper.setState(mPlayer, 2)
            tipsHelper.updateDiamondPrice(
                mPlayer,
                viewModel.shouldRemindOnExit(),
                viewModel.getBillPrice()
            )
        }
    }

    /**
     * 开始远程播放
     */
    private fun startPlayback(i: Int) {
        // Steps run in this order. Update the engine buttons, compute the seek time, build the
        // data source, clear the one-shot clarity fields, then set up the player. Finally, either
        // preload and return, or start the video.
        updateCoreButtons()
        playerReady = true

        mPlayer.setShouldCompletedCallback(true)

        stampStartTime()
        viewModel.resetStarted()

        // Milliseconds. Example: no pending switch and watch progress 42 give 42_000, which is
        // reported back as 42 s on the next line.
        val seek = if (jzDataSource == null) viewModel.getWatchProgress() * 1000 else seekTimeMs

        viewModel.reportWatchDuration(viewModel.getCurrentVideoId(), viewModel.getEpisodeName(), seek / 1000)

        val posterUrl =
            viewModel.getDisplayName()
        Jzvd.SAVE_PROGRESS = true
        mPlayer.newConfig(
            false,
            viewModel.isPlayable(),
            viewModel.isCollected(),
            viewModel.getFlagMap()
        )
        val dataSource = JZDataSource(viewModel.getStringMap(), viewModel.getShowTabSubTitle())
        // A pending clarity switch keeps the chosen index. Otherwise needPay true starts at the
        // highest tag index and false starts at the lowest.
        dataSource.currentUrlIndex = if (jzDataSource != null) clarityIndex else if (viewModel.needPay()) viewModel.getHighestTagIndex() else viewModel.getLowestTagIndex()

        // 防止视频切换之后重复触发流程
        clarityLayout = null
        jzDataSource = null
        clarityIndex = 0
        seekTimeMs = 0L

        // Both -1 and 0 select the Exo engine; any other value selects Ijk.
        val player: Class<*> =
            if (i == -1 || i == 0) JZMediaExo::class.java else JZMediaIjk::class.java

        // 1 全屏，0 普通
        if (mPlayer.isFullScreen) {
            mPlayer.setUp(dataSource, 1, player)
        } else {
            mPlayer.setUp(dataSource, 0, player)
        }
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)

        val request: RequestBuilder<Drawable> = Glide.with(this).load(posterUrl)
        request.into(mPlayer.posterImageView)

        // 设置进度
        mPlayer.seekToInAdvance =
            if (seek <= 0) viewModel.getCurrentPosition() * 1000 else seek

        mPlayer.clearSubtitleView()
        // The free time from the view model is multiplied by a Long 1000, so the millisecond value
        // is computed in Long arithmetic.
        mPlayer.setFreeTime(viewModel.getDuration() * 1000L)
        // 设置已经购买
        mPlayer.setUnlockDiamond(viewModel.isHasBuy())

        // When the info is complete and an episode name exists, playback is only preloaded and the
        // report is submitted. The video is actually started later by the paySuccessLive observer.
        val infoComplete = viewModel.isInfoComplete()
        if (infoComplete) {
            mPlayer.updateCenterLoadingTips(
                true,
                app.core.resources.AppInitializer.getTranslatedString(60306)
            )
            if (viewModel.hasEpisodeName()) {
                mPlayer.startPreloading()
                viewModel.submitReport()
                return
            }
            mPlayer.loadSubtitle(viewModel.streamUrl, viewModel.getPayAmount())
        } else {
            mPlayer.loadSubtitle(null, 0)
            mPlayer.updateCenterLoadingTips(
                true,
                app.core.resources.AppInitializer.getTranslatedString(60306)
            )
        }

        mPlayer.startVideo()
    }

    /**
     * 开始播放本地视频
     */
    private fun startLocalPlayback() {

        mPlayer.setShouldCompletedCallback(true)

        val url = viewModel.getVideoShareUrl()
        Jzvd.SAVE_PROGRESS = true
        mPlayer.newConfig(
            true,
            viewModel.isPlayable(),
            viewModel.isCollected(),
            viewModel.getFlagMap()
        )

        mPlayer.setUp(url, viewModel.getShowTabSubTitle(), 0, JZMediaExo::class.java)
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)

        val request: RequestBuilder<Drawable> = Glide.with(this).load(viewModel.getFullPath())
        request.into(mPlayer.posterImageView)

        // 设置进度
        mPlayer.seekToInAdvance = viewModel.getCurrentPosition() * 1000

        mPlayer.clearSubtitleView()
        mPlayer.setFreeTime(viewModel.getDuration() * 1000L)

        val infoComplete = viewModel.isInfoComplete()
        if (infoComplete) {
            mPlayer.updateCenterLoadingTips(
                true,
                app.core.resources.AppInitializer.getTranslatedString(60306)
            )
            if (viewModel.hasEpisodeName()) {
                mPlayer.startPreloading()
                viewModel.submitReport()
                return
            }
            mPlayer.loadSubtitle(viewModel.streamUrl, viewModel.getPayAmount())
        } else {
            mPlayer.loadSubtitle(null, 0)
            mPlayer.updateCenterLoadingTips(
                true,
                app.core.resources.AppInitializer.getTranslatedString(60306)
            )
        }

        mPlayer.startVideo()
    }

    /**
     * Reloads the related videos and shows the loading state; a new vipStatusLive value then
     * updates the page.
     */
    private fun retry() {
        viewModel.loadRelatedVideos()
        loadingView.showLoading()
    }

    /**
     * Logs a message, pauses the view model and shows the pay overlay with its price. Called from
     * the free-time listener and from needPayment.
     */
    private fun showFreeTimeEnded() {
        Logger.logMessage(app.core.resources.AppInitializer.getTranslatedString(30793))

        viewModel.onPause()

        mPlayer.nextRepeatLayout?.visibility =
            View.VISIBLE
        tipsHelper.setState(
            mPlayer,
            2
        )
        tipsHelper.updateDiamondPrice(
            mPlayer,
            viewModel.shouldRemindOnExit(),
            viewModel.getBillPrice()
        )
    }

    /**
     * Forwards each tick to the view model in the units the player provides.
     */
    override fun onTimeTracked(currentTime: Long, totalTime: Long, freeTime: Long) {
        super.onTimeTracked(currentTime, totalTime, freeTime)
        viewModel.reportWatchProgress(currentTime, totalTime, freeTime)
    }

    // 视频播放错误
    override fun showRoamTips() {
        tipsHelper.setState(mPlayer, 1)
    }

    /**
     * A timer-driven change shows the pay overlay. Any other change force-saves progress, which
     * records the full video duration, and sets overlay state 3.
     */
    override fun hasExperiencingChanged(fromTimer: Boolean) {
        if (fromTimer) {
            mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
            tipsHelper.setState(mPlayer, 2)
            tipsHelper.updateDiamondPrice(
                mPlayer,
                viewModel.shouldRemindOnExit(),
                viewModel.getBillPrice()
            )
        } else {
            saveProgress(true)
            mPlayer.nextRepeatLayout?.visibility =
                View.VISIBLE
            tipsHelper.setState(
                mPlayer,
                3
            )
        }
    }

    /**
     * Stores the switch so that the next startPlayback reuses it. Example: seekMs 61_500 sets
     * watch progress to 61 s.
     */
    override fun rateChanged(clarityLayout: LinearLayout, jzDataSource: JZDataSource, clarityIndex: Int, seekMs: Long) {
        this.clarityLayout = clarityLayout
        this.jzDataSource = jzDataSource
        this.clarityIndex = clarityIndex
        seekTimeMs = seekMs
        viewModel.setWatchProgress(seekTimeMs / 1000)

        // For the specific clarity key and needPay false, the player switches directly and the
        // pending fields stay set. In the other branches they are cleared.
        if (TextUtils.equals(
                jzDataSource.getKeyFromDataSource(clarityIndex),
                app.core.resources.AppInitializer.getTranslatedString(30340)
            ) && !viewModel.needPay()
        ) {
            mPlayer.changedClarity(this.clarityLayout!!, clarityIndex)
        } else {
            if (viewModel.isPlayable()) {
                mPlayer.changedClarity(this.clarityLayout!!, clarityIndex)
                resetPlaybackArgs()
            } else {
                mPlayer.dismissClarityPopWindow()
                resetPlaybackArgs()
                if (mPlayer.isFullScreen) {
                    mPlayer.gotoNormalScreen()
                }
                // Leaves full screen first, then opens the login flow 200 ms later.
                mPlayer.postDelayed({ openShareDialog(this) }, 200)
            }
        }
    }

    override fun needPayment() {
        showFreeTimeEnded()
    }

    /**
     * Clears the view model's refresh state, then restarts playback if resumePlayback's checks
     * allow it.
     */
    override fun onUserStateChanged() {
        viewModel.resetRefreshState()
        resumePlayback()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
        when (id) {
            R.id.btn_back -> {
                if (!mPlayer.isFullScreen) {
                    // In normal screen the back button only calls releasePay; superOnBackPressed
                    // releases it as well when leaving.
                    viewModel.releasePay()
                }
            }

            R.id.btn_favorite -> {
                // The clicked view's selected state is taken as the new favorite value.
                setFavorite(v.isSelected)
            }

            R.id.btn_replay -> {
                mPlayer.nextRepeatLayout?.visibility = View.GONE
                mPlayer.tapStart()
            }

            R.id.btn_next_episode -> {
                // Nothing advances unless isNextEpisodeReady is true. If isLastEpisode is true,
                // the activity advances and plays itself; otherwise it reports the duration and
                // hands the move to selectNext(true) on the adapter.
                if (viewModel.isNextEpisodeReady()) {
                    if (viewModel.isLastEpisode()) {
                        mPlayer.nextRepeatLayout?.visibility =
                            View.GONE
                        viewModel.reportWatchDuration(
                            viewModel.getCurrentVideoId(),
                            viewModel.getEpisodeName(),
                            viewModel.getWatchProgress()
                        )
                        viewModel.playNextEpisode()
                        episodeAdapter.selectNext()
                        when (selectedCore) {
                            -1 -> selectedCore = 0
                        }
                        startPlayback(selectedCore)
                    } else {
                        viewModel.reportWatchDuration(
                            viewModel.getCurrentVideoId(),
                            viewModel.getEpisodeName(),
                            viewModel.getWatchProgress()
                        )
                        episodeAdapter.selectNext(true)
                    }
                } else {
                    Toast.makeText(
                        this,
                        app.core.resources.AppInitializer.getTranslatedString(60302),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.btn_login -> {
                ModuleManager.getInstance().getModule(ShareService::class.java)
                    .startLogin(this, this, 103)
            }

            R.id.btn_unlock -> {
                // A bill-enabled unlock requests video info, and the observers handle the reply.
                // Otherwise the completion callback is turned off before the recharge screen opens
                // with request code 20000.
                if (viewModel.isBillEnabled()) {
                    requestLoading.show()
                    viewModel.loadVideoInfo(viewModel.getCurrentVideoId(), viewModel.getEpisodeName())
                } else {
                    ToastHelper.showToast(
                        this,
                        app.core.resources.AppInitializer.getTranslatedString(60310)
                    )
                    mPlayer.setShouldCompletedCallback(false)
                    // 20000 为支付请求码
                    ModuleManager.getInstance().getModule(AccountService::class.java)
                        .openRecharge(
                            this,
                            0,
                            20000,
                            app.core.resources.AppInitializer.getTranslatedString(30807),
                            viewModel.getCurrentVideoId(),
                            101
                        )
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == null) return false
        // Requests permission for the current video id with mode 2 and consumes the click.
        if (item.itemId == R.id.menu_action) {
            val id = viewModel.getCurrentVideoId()
            ModuleManager.getInstance()
                .getModule(PermissionModule::class.java)
                .requestPermission(this, id, 2)

            return true
        }
        return false
    }

    override fun onPayRequest(requestCode: Int) {
        // Like the unlock path, this turns off the completion callback before opening the recharge
        // screen. It passes 10001 and the caller's request code.
        mPlayer.setShouldCompletedCallback(false)
        // 10001 为登录请求码
        ModuleManager.getInstance().getModule(AccountService::class.java)
            .openRecharge(
                this,
                0,
                10001,
                app.core.resources.AppInitializer.getTranslatedString(30786),
                viewModel.getCurrentVideoId(),
                requestCode
            )
    }

    override fun onPausedHook() {
        super.onPausedHook()
        val am = getSystemService(AUDIO_SERVICE) as AudioManager
        // Requests transient audio focus with a listener that ignores changes. Progress is then
        // saved before the player is told to pause.
        am.requestAudioFocus({ _ -> }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        saveProgress()
        mPlayer.goOnPlayOnPause2()
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // Releases every Jzvd player, not just mPlayer.
        Jzvd.releaseAllVideos()
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        // Does nothing unless isVipLoading is true. When no current player exists it only shows a
        // tip; otherwise it resumes that player, then reapplies the bar colour and the favorite
        // state.
        if (!viewModel.isVipLoading()) {
            return
        }

        if (Jzvd.CURRENT_JZVD == null) {
            mPlayer.updateCenterLoadingTips(
                true,
                app.core.resources.AppInitializer.getTranslatedString(60309)
            )
        } else {
            Jzvd.goOnPlayOnResume()
        }

        barColor.applyTo(this)
        updateFavState(viewModel.isCollected())
    }

    override fun onResume() {
        super.onResume()
        // Skips work until the base class reports it is initialized. In full screen the bar colour
        // is left to the player.
        if (!isInitialized()) return
        if (!mPlayer.isFullScreen) {
            barColor.applyTo(this)
        }
    }

    override fun superOnBackPressed() {
        // In full screen, back only returns to normal screen and clears the system UI flags to 0.
        // Otherwise it releases the payment, runs the base handling and finishes.
        if (mPlayer.isFullScreen) {
            mPlayer.fullScreenChange()
            JZUtils.getWindow(this).decorView.systemUiVisibility = 0
            barColor.applyTo(this)
        } else {
            viewModel.releasePay()
            super.superOnBackPressed()
            finish()
        }
    }

    override fun onInitExtras(savedInstanceState: Bundle) {
    }

    override fun onInitData(savedInstanceState: Bundle) {
    }

    /**
     * Runs only when isVipLoading is true, and any exception is logged rather than thrown.
     * Example: position 125_700 ms saves 125 s. A forced save uses the full video duration
     * instead, and saves nothing when markAsStarted returns true.
     */
    private fun saveProgress(isForce: Boolean = false) {
        try {
            if (!viewModel.isVipLoading()) return

            var progress =
                if (mPlayer.currentPositionWhenPlaying != 0L) mPlayer.currentPositionWhenPlaying / 1000 else 0L
            val ignore = if (isForce) {
                val skip = viewModel.markAsStarted()
                progress = viewModel.getVideoDuration().toLong()
                skip
            } else false

            if (!ignore) {
                viewModel.setWatchProgress(progress)
                viewModel.reportWatchDuration(viewModel.getCurrentVideoId(), viewModel.getEpisodeName(), progress)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Clears the same fields that startPlayback clears, for branches of rateChanged that do not
     * start playback.
     */
    private fun resetPlaybackArgs() {
        // 防止视频切换之后重复触发流程
        clarityLayout = null
        jzDataSource = null
        clarityIndex = 0
        seekTimeMs = 0L
    }

    private fun selectEpisodeTitle(index: Int, selectedTag: String) {
        // A tag with zero matches only shows a toast of a prefix plus the tag. Any other count
        // opens the tag search screen for that tag.
        val tagCount = viewModel.getTagCount(selectedTag)
        if (tagCount == 0) {
            ToastHelper.showToast(
                this,
                app.core.resources.AppInitializer.getTranslatedString(30425) + selectedTag
            )
        } else {
            SCVideoTagSearchActivity.start(
                this,
                viewModel.getCurrentVideoId(),
                tagCount,
                selectedTag
            )
        }
    }

    /**
     * 恢复播放
     */
    private fun resumePlayback() {
        // Returns at once if isVipRequired is true or isPlayable is false. Otherwise it starts
        // playback unless the player state is 4, 5 or 6.
        if (viewModel.isVipRequired() || !viewModel.isPlayable()) return
        val currentState = mPlayer.state
        // 暂停(5)、播放完成(6)、播放中(4)时不重新播放
        if (currentState != 5 && currentState != 6 && currentState != 4) {
            when (selectedCore) {
                -1 -> selectedCore = 0
            }
            startPlayback(selectedCore)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 10001 and 20000 with RESULT_OK are acted on, and playback resumes
        // only while billing is disabled.
        if (requestCode == 10001 || requestCode == 20000) {
            if (resultCode == Activity.RESULT_OK) {
                if (!viewModel.isBillEnabled()) {
                    resumePlayback()
                }
                return
            }
        }
    }

    private class TagSpaceDecoration : RecyclerView.ItemDecoration()

    companion object navigator {
        /**
         * Both launchers write the id under the key that readIntentExtras reads. startForResult
         * omits the purchase flag, so that path reads false.
         */
        fun start(activity: Activity, contentId: String, isPurchased: Boolean = false) {
            val intent = Intent(activity, VIPZVideoDetailActivity::class.java)
            intent.putExtra(app.core.resources.AppInitializer.getTranslatedString(30792), contentId)
            intent.putExtra(app.core.resources.AppInitializer.getTranslatedString(30322), isPurchased)
            activity.startActivity(intent)
        }

        fun startForResult(
            fragment: Fragment,
            launcher: ActivityResultLauncher<Intent>,
            contentId: String
        ) {
            val intent = Intent(fragment.context, VIPZVideoDetailActivity::class.java)
            intent.putExtra(app.core.resources.AppInitializer.getTranslatedString(30792), contentId)
            launcher.launch(intent)
        }
    }
}
