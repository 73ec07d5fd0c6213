/*
 * Extends JzvdStd with overlay views looked up in init, and sends their taps and clarity picks to
 * one OnCustomUiClickListener. newConfig goes before each playback: it clears the free-time stop
 * flag and sets the access flags that limited() reads. While limited, onProgress pauses once the
 * position reaches freeTime, and tapStart then asks for payment instead of playing again.
 */
package kl.smxb.m_video.pcywbutil

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.jzvd.JZDataSource
import cn.jzvd.JzvdStd
import lib.base.video.R

/**
 * The detail screen's player: JzvdStd with the screen's overlays (centre loading tips, subtitle line,
 * the next/repeat/buy layout, favourite and back buttons), a free-time limit for viewers without access,
 * and the clarity list handed to the screen (rateChanged) before it switches.
 */
open class JZVideoStreamPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JzvdStd(context, attrs) {

    /**
     * rateChanged receives the popup's own layout, so the screen can pass it back to
     * changedClarity to mark the chosen row.
     */
    interface OnCustomUiClickListener {
        /** A tap on one of the overlay buttons (R.id.btn_*). */
        fun onClick(v: View?)

        /** A clarity entry was picked; the screen decides whether and how to switch. */
        fun rateChanged(layout: LinearLayout, jzDataSource: JZDataSource, i: Int, position: Long)
    }

    /**
     * No setter registers this: the player reaches it only by casting the OnCustomUiClickListener,
     * so a screen gets these calls only when one object implements both interfaces.
     */
    interface OnPlayerEventListener {
        /** Playback failed: the retry state. */
        fun showRoamTips()

        /** Playback ended; checked is true when it was stopped by the free-time limit. */
        fun hasExperiencingChanged(checked: Boolean)

        /** Start was tapped with the free time used up. */
        fun needPayment()
    }

    // Assigned in init(), which JzvdStd's constructor calls: no initializers here, they would run after it.
    lateinit var nextRepeatLayout: View
    lateinit var nextRepeatTips: TextView
    lateinit var buyCustom: TextView
    lateinit var diamondLayout: View
    lateinit var diamondCustom: TextView
    lateinit var repeatCustom: TextView
    lateinit var nextCustom: TextView
    lateinit var loginCustom: TextView
    lateinit var buyVipCustom: TextView
    lateinit var backCustom: View
    lateinit var favoriteCustom: View
    lateinit var centerTips: TextView
    lateinit var subtitleView: TextView

    /**
     * Null leaves overlay taps and clarity picks unhandled.
     */
    private var customUiClickListener: OnCustomUiClickListener? = null
    /**
     * When set, it replaces JzvdStd's own back handling in clickBack.
     */
    private var backPressListener: (() -> Unit)? = null
    /**
     * Called each time onProgress stops playback at the free-time limit.
     */
    private var reachFreeTimeListener: (() -> Unit)? = null

    private var fallback = false
    private var vipUser = false
    private var freeTrial = false
    private var multiEpisode = false
    private var unlocked = false
    private var freeTime = 0L
    /**
     * Gates hasExperiencingChanged in onStateAutoComplete; it starts false, so a screen must turn
     * it on to get that call.
     */
    private var shouldCompletedCallback = false
    /**
     * Set when onProgress stops at the limit, and cleared by newConfig and by a tapStart that
     * passes its check; tapStart and hasExperiencingChanged both read it.
     */
    private var stoppedByFreeTime = false
    private var cacheMap: Map<String, Boolean> = emptyMap()

    /**
     * The layout JzvdStd inflates; it must contain every id that init looks up.
     */
    override fun getLayoutId(): Int = R.layout.jz_layout_stream_player

    override fun init(context: Context) {
        super.init(context)
        nextRepeatLayout = findViewById(R.id.next_repeat_layout)
        nextRepeatTips = findViewById(R.id.next_repeat_tips)
        buyCustom = findViewById(R.id.btn_unlock)
        diamondLayout = findViewById(R.id.diamond_layout)
        diamondCustom = findViewById(R.id.diamond_count)
        repeatCustom = findViewById(R.id.btn_replay)
        nextCustom = findViewById(R.id.btn_next_episode)
        loginCustom = findViewById(R.id.btn_login)
        buyVipCustom = findViewById(R.id.btn_buy_vip)
        backCustom = findViewById(R.id.btn_back)
        favoriteCustom = findViewById(R.id.btn_favorite)
        centerTips = findViewById(R.id.center_loading_tips)
        subtitleView = findViewById(R.id.subtitle_line)
        // The click lambdas read customUiClickListener at tap time, so a listener set after
        // construction still gets taps.
        for (v in listOf(buyCustom, repeatCustom, nextCustom, loginCustom, buyVipCustom, backCustom, favoriteCustom)) {
            v.setOnClickListener { customUiClickListener?.onClick(it) }
        }
    }

    /**
     * Settings of the coming playback: a fallback source, full access, free trial, several episodes,
     * favourite state and the clarities that play without access.
     */
    /** The VIP-zone detail's form: no free-trial or multi-episode flags. */
    fun newConfig(fallback: Boolean, vipUser: Boolean, favorite: Boolean, cacheMap: Map<String, Boolean>?) =
        newConfig(fallback, vipUser, false, false, favorite, cacheMap)

    /**
     * Overwrites every flag, keeps a null cacheMap as an empty map and clears stoppedByFreeTime,
     * so a limit hit last time does not block this playback; unlocked, freeTime and
     * shouldCompletedCallback keep their earlier values.
     */
    fun newConfig(
        fallback: Boolean,
        vipUser: Boolean,
        freeTrial: Boolean,
        multiEpisode: Boolean,
        favorite: Boolean,
        cacheMap: Map<String, Boolean>?
    ) {
        this.fallback = fallback
        this.vipUser = vipUser
        this.freeTrial = freeTrial
        this.multiEpisode = multiEpisode
        this.cacheMap = cacheMap ?: emptyMap()
        stoppedByFreeTime = false
        // Goes through onUserTapFav so the favourite button's selected state matches the new
        // playback.
        onUserTapFav(favorite)
    }

    fun setOnCustomUiClickListener(listener: OnCustomUiClickListener?) {
        customUiClickListener = listener
    }

    fun setOnBackPressListener(listener: () -> Unit) {
        backPressListener = listener
    }

    fun setOnReachFreeTimeListener(listener: () -> Unit) {
        reachFreeTimeListener = listener
    }

    /**
     * Does not touch stoppedByFreeTime: after the limit was hit, setting vip true makes limited()
     * false, so the next tapStart plays.
     */
    fun setVipUser(vip: Boolean) {
        vipUser = vip
    }

    /** Milliseconds that may be watched without access; 0 or less means no limit. */
    fun setFreeTime(millis: Long) {
        freeTime = millis
    }

    /**
     * Like setVipUser, an unlock lifts the limit at once for onProgress and tapStart.
     */
    fun setUnlockDiamond(unlocked: Boolean) {
        this.unlocked = unlocked
    }

    fun setShouldCompletedCallback(callback: Boolean) {
        shouldCompletedCallback = callback
    }

    fun onUserTapFav(favorite: Boolean) {
        favoriteCustom.isSelected = favorite
    }

    fun updateCenterLoadingTips(show: Boolean, tips: String) {
        centerTips.text = tips
        centerTips.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the subtitle line of the episode: its text and number (none for null). */
    fun loadSubtitle(subtitle: String?, episode: Int) {
        if (subtitle.isNullOrEmpty()) {
            clearSubtitleView()
        } else {
            // A positive episode number becomes a prefix, so episode 3 with "Intro" shows "3
            // Intro"; 0 or less shows the subtitle alone.
            subtitleView.text = if (episode > 0) "$episode $subtitle" else subtitle
            subtitleView.visibility = View.VISIBLE
        }
    }

    fun clearSubtitleView() {
        subtitleView.text = ""
        subtitleView.visibility = View.GONE
    }

    val isFullScreen: Boolean
        get() = screen == SCREEN_FULLSCREEN

    fun fullScreenChange() {
        if (isFullScreen) gotoNormalScreen() else gotoFullscreen()
    }

    /**
     * For example, vipUser false, unlocked false and freeTime 30000 is limited; the same with
     * freeTime 0 is not.
     */
    private fun limited(): Boolean = !vipUser && !unlocked && freeTime > 0

    /** The start button of the overlays: plays from the beginning unless the free time is used up. */
    fun tapStart() {
        // Both are needed: a limited viewer who has not reached the limit may restart, and so may
        // one whose stop was cleared by newConfig.
        if (limited() && stoppedByFreeTime) {
            (customUiClickListener as? OnPlayerEventListener)?.needPayment()
            return
        }
        stoppedByFreeTime = false
        // A zero seek position makes the next start begin at the start.
        seekToInAdvance = 0
        startVideo()
    }

    /** Pauses on leaving the screen, keeping the state to resume from. */
    fun goOnPlayOnPause2() {
        goOnPlayOnPause()
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        // Checked only in STATE_PLAYING, so ticks after the pause do not fire again. For example,
        // freeTime 30000 and position 30120 pause once and call reachFreeTimeListener once.
        if (limited() && position >= freeTime && state == STATE_PLAYING) {
            stoppedByFreeTime = true
            // The media is paused first, then JzvdStd's pause state and overlays are applied
            // through onStatePause.
            mediaInterface?.pause()
            onStatePause()
            reachFreeTimeListener?.invoke()
        }
    }

    override fun onStateError() {
        super.onStateError()
        (customUiClickListener as? OnPlayerEventListener)?.showRoamTips()
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        // Reports stoppedByFreeTime, which is true only if the limit was hit since the last
        // newConfig or passing tapStart.
        if (shouldCompletedCallback) {
            (customUiClickListener as? OnPlayerEventListener)?.hasExperiencingChanged(stoppedByFreeTime)
        }
    }

    override fun clickBack() {
        val listener = backPressListener
        // Without a back listener, JzvdStd's default back runs.
        if (listener != null) listener() else super.clickBack()
    }

    /**
     * Builds a new vertical list on each call, one row per urlsMap entry with the playing index
     * selected. The position is read when the popup opens, so rateChanged gets that moment's
     * position, not the tap's.
     */
    override fun clickClarity() {
        onCLickUiToggleToClear()
        // Without a data source there is nothing to list, and no popup opens.
        val ds = jzDataSource ?: return
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val position = currentPositionWhenPlaying
        for (i in 0 until ds.urlsMap.size) {
            val item = TextView(context)
            item.text = ds.getKeyFromDataSource(i)
            item.gravity = Gravity.CENTER
            item.setPadding(24, 16, 24, 16)
            item.isSelected = i == ds.currentUrlIndex
            item.setOnClickListener { customUiClickListener?.rateChanged(layout, ds, i, position) }
            layout.addView(item)
        }
        val window = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.contentView = layout
        window.showAsDropDown(clarity)
        // Kept in clarityPopWindow so dismissClarityPopWindow and changedClarity can close it.
        clarityPopWindow = window
    }

    /** Switches to clarity [index] at the current position, marking it in [layout]. */
    fun changedClarity(layout: LinearLayout?, index: Int) {
        val ds = jzDataSource ?: return
        if (layout != null) {
            // Selects only the row at index; a null layout skips the marking.
            for (i in 0 until layout.childCount) layout.getChildAt(i).isSelected = i == index
        }
        val position = currentPositionWhenPlaying
        val next = ds.cloneMe()
        next.currentUrlIndex = index
        // changeUrl gets the new index together with the position read just before, so playback
        // continues from there.
        changeUrl(next, position)
        clarity.text = ds.getKeyFromDataSource(index)
        dismissClarityPopWindow()
    }

    fun dismissClarityPopWindow() {
        clarityPopWindow?.dismiss()
    }
}
