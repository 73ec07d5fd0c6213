/*
 * Drives a pair of mutually exclusive toggle buttons, fav and cancel, each with a running total.
 * The buttons report change codes 1 to 4 to an optional listener. Taps pass through onClick's
 * time-based throttle into toggleFav or toggleCancel. Those methods adjust both totals, flip the
 * selection and call updateCounts, which renders the text according to numericMode. restoreState
 * sets the mode, the counts and the selection together without notifying the listener.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.core.common.LayoutIds
import app.core.common.ViewIds

class SCInfoRatingView : FrameLayout, View.OnClickListener {
    private var count = 0
    private var otherCount = 0
    /**
     * When this is 1, countText shows the formatted count. Any other value shows the fixed string
     * from lookup 60028.
     */
    private var numericMode = 0

    private var countListener : ((value: Int)-> Unit)? = null
    private var favView: View? = null
    private var cancelView: View? = null
    private var countText: TextView? = null
    private var hintText: TextView? = null
    private var viewText: TextView? = null
    private var endText: TextView? = null
    private var episodeText: TextView? = null
    private var labelText: TextView? = null
    private var iconView: ImageView? = null
    private var coreView: View? = null
    private var lastFavTime: Long = 0
    private var lastCancelTime: Long = 0
    /**
     * Both buttons share this value, so a toggle of either one opens the one-second window for
     * both. lastFavTime and lastCancelTime only limit how often the toast appears for each button.
     */
    private var lastTapTime: Long = 0
    private val debounceMillis: Long = 1000

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        coreView = LayoutInflater.from(context).inflate(LayoutIds.infoRating, this, true)
        favView = coreView?.findViewById(ViewIds.ratingFav)
        cancelView = coreView?.findViewById(ViewIds.ratingCancel)
        countText = coreView?.findViewById(ViewIds.ratingCount)
        hintText = coreView?.findViewById(ViewIds.ratingHint)
        viewText = coreView?.findViewById(ViewIds.ratingViews)
        val viewIcon = coreView?.findViewById<ImageView>(ViewIds.ratingViewsIcon)
        endText = coreView?.findViewById(ViewIds.ratingEnd)
        val endIcon = coreView?.findViewById<ImageView>(ViewIds.ratingEndIcon)
        episodeText = coreView?.findViewById(ViewIds.ratingEpisode)
        val episodeIcon = coreView?.findViewById<ImageView>(ViewIds.ratingEpisodeIcon)
        labelText = coreView?.findViewById(ViewIds.ratingLabel)
        iconView = coreView?.findViewById(ViewIds.ratingIcon)
        hintText?.text = AppInitializer.getTranslatedString(60027)
        favView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
    }

    /**
     * Delegates with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setCountListener(callback: ((value: Int)-> Unit)): Unit {
        this.countListener = callback
    }

    /**
     * Deselecting reports 4 and lowers otherCount. Selecting reports 3 and raises otherCount, and
     * if fav was selected it also lowers count and deselects fav. Example: count 10, otherCount 5,
     * fav selected gives updateCounts(9, 6). With notify false the view updates without calling
     * countListener.
     */
    fun toggleCancel(notify: Boolean = true): Unit {
        var type = 0
        numericMode = 0
        if (cancelView?.isSelected == true) {
            type = 4
            updateCounts(count, otherCount - 1)
            cancelView?.isSelected = false
        } else {
            type = 3
            updateCounts(if ((favView?.isSelected == true)) count - 1 else count, otherCount + 1)
            cancelView?.isSelected = true
            favView?.isSelected = false
        }
        if (notify) {
            countListener?.let {
                it(type)
            }
        }
    }

    fun hideLabelAndIcon(): Unit {
        labelText?.visibility = GONE
        iconView?.visibility = GONE
    }

    /**
     * Mirrors toggleCancel with codes 2 for deselect and 1 for select. Selecting also sets
     * numericMode to 1 before updateCounts, so the number becomes visible. Example: count 10,
     * otherCount 5, cancel selected gives updateCounts(11, 4).
     */
    fun toggleFav(notify: Boolean = true): Unit {
        var type= 0
        if (favView?.isSelected == true) {
            type = 2
            numericMode = 0
            updateCounts(count - 1, otherCount)
            favView?.setSelected(false)
        } else {
            type = 1
            numericMode = 1
            updateCounts(
                count + 1,
                if ((cancelView?.isSelected == true)) otherCount - 1 else otherCount
            )
            cancelView?.isSelected = false
            favView?.isSelected = true
        }
        if (notify) {
            countListener?.let {
                it(type)
            }
        }
    }

    /**
     * Below 1000 the plain number is returned. Below one million, count/1000 is passed as a float
     * to format 30432, so 2500 gives 2.5. Larger values pass count/1000000 to format 30433, so
     * 3,400,000 gives 3.4.
     */
    fun formatCount(count: Int): String {
        if (count < 1000) {
            return count.toString()
        }
        return if (count < 1000000) {
            String.format(AppInitializer.getTranslatedString(30432), count / 1000f)
        } else if (count < 1000000000) {
            String.format(AppInitializer.getTranslatedString(30433), count / 1000000f)
        } else {
            String.format(AppInitializer.getTranslatedString(30433), count / 1000000f)
        }
    }

    /**
     * Sets numericMode first so that updateCounts renders in the restored mode. mode 1 selects
     * fav. Otherwise treadMode 1 selects cancel. Otherwise the current selection is left as it is.
     */
    fun restoreState(mode: Int, treadMode: Int, count: Int, otherCount: Int) {
        numericMode = mode
        updateCounts(count, otherCount)
        if (numericMode == 1) {
            cancelView?.isSelected = false
            favView?.isSelected = true
        } else if (treadMode == 1) {
            cancelView?.isSelected = true
            favView?.isSelected = false
        }
    }

    fun updateCounts(count: Int, otherCount: Int) {
        this.count = count
        this.otherCount = otherCount
        if (numericMode == 1) {
            countText?.text = formatCount(count)
        } else {
            countText?.text = AppInitializer.getTranslatedString(60028)
        }
    }

    // A tap within debounceMillis of the last toggle shows a toast instead, at most once per debounceMillis per button
    override fun onClick(v: View?) {
        // Example: fav toggles at t=0. A fav tap at 300 ms shows the toast and records
        // lastFavTime, a tap at 800 ms is dropped silently, and a tap at 1100 ms toggles again. A
        // cancel tap at 400 ms also gets the toast, because lastTapTime is shared.
        if (v == favView) {
            if (System.currentTimeMillis() - lastTapTime >= debounceMillis) {
                lastTapTime = System.currentTimeMillis()
                toggleFav()
                return
            } else if (System.currentTimeMillis() - lastFavTime < debounceMillis) {
                return
            }
            lastFavTime = System.currentTimeMillis()
        } else if (v == cancelView) {
            if (System.currentTimeMillis() - lastTapTime >= debounceMillis) {
                lastTapTime = System.currentTimeMillis()
                toggleCancel()
                return
            } else if (System.currentTimeMillis() - lastCancelTime < debounceMillis) {
                return
            }
            lastCancelTime = System.currentTimeMillis()
        } else {
            return
        }
        ToastHelper.showToast(favView!!.context, AppInitializer.getTranslatedString(60072))
    }

    fun setEndText(text: String) {
        endText?.text = text
    }

    fun setEpisodeText(text: String) {
        episodeText?.text = text
    }

    fun setViewText(text: String) {
        viewText?.text = text
    }

}
