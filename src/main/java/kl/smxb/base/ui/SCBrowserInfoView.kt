/*
 * Shows a strip of information entries, each a label with an icon: view count, episode, end and
 * subscribe, inflated into this frame once at construction. Callers fill the labels through the
 * setters and hide the episode, end or subscribe rows they do not need. The subscribe icon also
 * works as a toggle whose selected state is its on/off value.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.LayoutIds
import app.ViewIds

class SCBrowserInfoView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val coreView = LayoutInflater.from(context).inflate(LayoutIds.browserInfo, this, true)
    private lateinit var textSubscribe: TextView
    private lateinit var textEnd: TextView
    private lateinit var textEpisode: TextView
    private lateinit var imgEpisode: ImageView
    private lateinit var imgEnd: ImageView
    private lateinit var imgSubscribe: ImageView
    private lateinit var textViewCount: TextView

    init {
        textViewCount = coreView.findViewById(ViewIds.textViewCount)
        val imgView: ImageView = coreView.findViewById(ViewIds.imgView)
        textEnd = coreView.findViewById(ViewIds.textEnd)
        imgEnd = coreView.findViewById(ViewIds.imgEnd)
        textEpisode = coreView.findViewById(ViewIds.textEpisode)
        imgEpisode = coreView.findViewById(ViewIds.imgEpisode)
        textSubscribe = coreView.findViewById(ViewIds.textSubscribe)
        imgSubscribe = coreView.findViewById(ViewIds.imgSubscribe)
    }

    /**
     * Each tap flips the icon's selected state and passes the new value on, so a tap on an
     * unselected icon reports true. Calling this again replaces the earlier listener.
     */
    fun setSubscribeCallback(callback: (subscribe: Boolean) -> Unit) {
        imgSubscribe.setOnClickListener {
            imgSubscribe.isSelected = !imgSubscribe.isSelected
            callback.invoke(imgSubscribe.isSelected)
        }
    }

    /**
     * Sets the label, icon and selected state without calling the subscribe callback, which suits
     * restoring stored state. The next tap toggles from the isSelected given here.
     */
    fun setSubscribeInfo(text: String, imageRes: Int, isSelected: Boolean) {
        textSubscribe.text = text
        imgSubscribe.isSelected=isSelected
        imgSubscribe.setImageResource(imageRes)
    }

    fun hideEnd() {
        textEnd.visibility = View.GONE
        imgEnd.visibility = View.GONE
    }

    fun hideEpisode() {
        textEpisode.visibility = View.GONE
        imgEpisode.visibility = View.GONE
    }

    /**
     * Label and icon are hidden together with GONE, so the layout closes the gap rather than
     * leaving empty space, and showSubscribe() brings both back.
     */
    fun hideSubscribe() {
        textSubscribe.visibility = View.GONE
        imgSubscribe.visibility = View.GONE
    }

    fun showSubscribe() {
        textSubscribe.visibility = View.VISIBLE
        imgSubscribe.visibility = View.VISIBLE
    }

    fun setEndText(text: String) {
        textEnd.text = text
    }

    fun setEpisodeText(text: String) {
        textEpisode.text = text
    }

    fun setViewText(text: String) {
        textViewCount.text = text
    }
}
