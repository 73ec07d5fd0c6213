/*
 * Inflates a panel made of a nav bar and a list, gives both backgrounds partial transparency, and
 * runs separate enter and exit animations on each. show() makes everything VISIBLE and starts both
 * enter animations. hide() starts both exit animations and leaves every visibility change to the
 * animation listeners. showListOnly() keeps the list and animates only the nav bar out, switching
 * the view into list-only mode. The shown flag flips at the start of each call, not when the
 * animations end.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.statusbar.addStatusBarTopPadding

/**
 * The nav bar animates with the top animations and the list with the bottom ones. The view becomes
 * GONE when botMenuOut ends; in list-only mode the nav bar becomes GONE when topNavOut ends.
 */
class SCRvBotMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	val coreView: View
	lateinit var paddingView: View
	val navBar: SimpleNavBarView
	val recyclerView: RecyclerView

	/**
	 * Also false after showListOnly(), so isMenuShown() reports false while the list is still on
	 * screen.
	 */
	private var shown = false
	private var listOnly = false
	private val rootView = this

	lateinit var botMenuIn: Animation
	lateinit var botMenuOut: Animation
	lateinit var topNavIn: Animation
	lateinit var topNavOut: Animation

	init {
		coreView = LayoutInflater.from(context).inflate(R.layout.view_sc_rv_bot_menu, this, true)
		navBar = coreView.findViewById(R.id.txnkpejgg)
		recyclerView = coreView.findViewById(R.id.frvukionpuvc)
		paddingView = coreView.findViewById(R.id.mnfewxdu)

		// An alpha of 200 out of 255 leaves the backgrounds partly see-through; the ?. skips a
		// view whose background is null.
		navBar.background?.alpha = 200
		recyclerView.background?.alpha = 200

		// View.getRootView(), not the rootView field
		botMenuIn = AnimationUtils.loadAnimation(getRootView().context, R.anim.ecuakqlwqzhv)
		botMenuOut = AnimationUtils.loadAnimation(getRootView().context, R.anim.deiyckceurzls)
		topNavIn = AnimationUtils.loadAnimation(getRootView().context, R.anim.tjqxqsb)
		topNavOut = AnimationUtils.loadAnimation(getRootView().context, R.anim.llzdihzd)

		setupAnimations()
	}

	fun styleNavBar() {
		// Nothing in this class calls this, so the nav bar gets status bar top padding only when
		// the host asks for it.
		navBar.addStatusBarTopPadding()
	}

	fun <VH : RecyclerView.ViewHolder> setupList(
		layoutManager: RecyclerView.LayoutManager,
		adapter: RecyclerView.Adapter<VH>,
	) {
		recyclerView.layoutManager = layoutManager
		recyclerView.adapter = adapter
		// Unlike the catalog view's setupList, this attaches again on every call and always makes
		// the list VISIBLE.
		recyclerView.visibility = View.VISIBLE
	}

	fun setupAnimations() {
		botMenuIn.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation) {
				// Padding taps start dismissing only after the list's entry has finished, and stop
				// again when botMenuOut ends.
				paddingView.setOnClickListener { hide() }
			}

			override fun onAnimationRepeat(animation: Animation) {}
		})
		botMenuOut.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation) {
				paddingView.setOnClickListener(null)
				// hide() starts both exits together, so the whole view goes GONE when the list's
				// exit ends, even if the nav bar's exit is still running.
				rootView.visibility = View.GONE
			}

			override fun onAnimationRepeat(animation: Animation) {}
		})
		topNavIn.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation) {
				// In list-only mode, show() starts both entry animations, and whichever ends last
				// decides whether a padding tap calls hide() or showListOnly().
				if (listOnly) paddingView.setOnClickListener { showListOnly() }
			}

			override fun onAnimationRepeat(animation: Animation) {}
		})
		topNavOut.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation) {
				if (listOnly) {
					paddingView.setOnClickListener(null)
					// Only the nav bar is hidden; the root stays VISIBLE, so the list remains on
					// screen until show() makes the nav bar VISIBLE again.
					navBar.visibility = View.GONE
				}
			}

			override fun onAnimationRepeat(animation: Animation) {}
		})
	}

	fun isMenuShown() = shown

	fun getNavBarView() = navBar

	fun show() {
		shown = true
		rootView.visibility = View.VISIBLE
		navBar.visibility = View.VISIBLE
		navBar.startAnimation(topNavIn)
		recyclerView.startAnimation(botMenuIn)
	}

	fun hide() {
		shown = false
		navBar.startAnimation(topNavOut)
		recyclerView.startAnimation(botMenuOut)
	}

	fun showListOnly() {
		// listOnly is never set back to false here or in show(). From now on every topNavOut end
		// also makes the nav bar GONE.
		shown = false
		listOnly = true
		// The list is made VISIBLE at once, with no animation; only the nav bar animates here.
		recyclerView.visibility = View.VISIBLE
		navBar.startAnimation(topNavOut)
	}
}
