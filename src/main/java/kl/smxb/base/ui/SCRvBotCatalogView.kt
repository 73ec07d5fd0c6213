/*
 * Inflates a panel holding a list, a menu-name label and a sort label, and shows or hides it by
 * running the in and out animations on one inner view. show() makes the whole view VISIBLE before
 * the in animation starts. Only when that animation ends does a padding tap call hide(). Only when
 * the out animation ends is that listener removed and the view made GONE. The visible flag flips
 * at the start of show() and hide(), so isVisible() reports the requested state even while an
 * animation is still running.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class SCRvBotCatalogView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {

	val coreView: View
	val recyclerView: RecyclerView
	lateinit var textMenuName: TextView
	lateinit var textSort: TextView
	lateinit var imgSort: ImageView
	var visible = false
	lateinit var botIn: Animation
	lateinit var botOut: Animation
	lateinit var paddingView: View
	lateinit var animationTarget: View
	private val rootView = this
	/**
	 * Latches after the first attach, so later setupList calls are ignored; a call with either
	 * argument null leaves it false, so a later call can still attach.
	 */
	private var adapterAttached = false
	/**
	 * Set by bindMenu; onClick passes it textSort, not the view that was tapped.
	 */
	private var sortCallback: ((TextView) -> Unit)? = null

	init {
		coreView = LayoutInflater.from(context).inflate(R.layout.qqhhr, this, true)
		recyclerView = coreView.findViewById(R.id.uvuoorcubk)
		textMenuName = coreView.findViewById(R.id.pjmgk)
		textSort = coreView.findViewById(R.id.rzkeiui)
		imgSort = coreView.findViewById(R.id.bbtznzbnjjh)

		// View.getRootView(), not the rootView field
		botIn = AnimationUtils.loadAnimation(getRootView().context, R.anim.ecuakqlwqzhv)
		botOut = AnimationUtils.loadAnimation(getRootView().context, R.anim.deiyckceurzls)
		paddingView = coreView.findViewById(R.id.jdggfnkfg)
		animationTarget = coreView.findViewById(R.id.rtrvawcrlqj)

		textMenuName.setOnClickListener(this)
		textSort.setOnClickListener(this)
		setupAnimations()
	}

	fun <VH : RecyclerView.ViewHolder> setupList(
		manager: RecyclerView.LayoutManager?,
		adapter: RecyclerView.Adapter<VH>?,
	) {
		if (adapterAttached) return
		if (manager != null && adapter != null) {
			recyclerView.layoutManager = manager
			recyclerView.adapter = adapter
			adapterAttached = true
		}
	}

	fun scrollToDelayed(position: Int) {
		// Posts the scroll to the recycler view's message queue to run 600 ms later instead of
		// scrolling immediately.
		recyclerView.postDelayed({ recyclerView.scrollToPosition(position) }, 600)
	}

	fun setupAnimations() {
		botIn.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation) {
				// The padding only starts dismissing once the in animation completes, so a tap
				// during the entrance does nothing.
				paddingView.setOnClickListener(this@SCRvBotCatalogView)
			}

			override fun onAnimationRepeat(animation: Animation) {}
		})
		botOut.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation) {
				paddingView.setOnClickListener(null)
				// The whole view is hidden only here, after the out animation has played, not in
				// hide() itself.
				rootView.visibility = View.GONE
			}

			override fun onAnimationRepeat(animation: Animation) {}
		})
	}

	fun bindMenu(textMenuName: String, textSort: String, onSortTap: (TextView) -> Unit) {
		this.textMenuName.text = textMenuName
		this.textSort.text = textSort
		sortCallback = onSortTap
	}

	fun isVisible(): Boolean = visible

	fun show() {
		visible = true
		rootView.visibility = View.VISIBLE
		animationTarget.startAnimation(botIn)
	}

	fun hide() {
		visible = false
		animationTarget.startAnimation(botOut)
	}

	/**
	 * The label listeners and the padding listener all route here; a tap on textMenuName matches
	 * neither branch and does nothing.
	 */
	override fun onClick(v: View?) {
		if (v == textSort || v == imgSort) {
			sortCallback?.invoke(textSort)
		} else if (v == paddingView) {
			hide()
		}
	}

	fun setSortText(sortText: String) {
		textSort.text = sortText
	}
}
