/*
 * Plays a ten-step shake on a view by animating one property, whose name is looked up from a
 * translated string. The swings shrink from 45 down to 4 and settle at 0, and the shake then
 * repeats after a 500 ms gap. The AnimatorSet and its end listener are built once in the
 * constructor, and start, stop, suspend, resume and pause all steer that single set. Whether the
 * shake repeats depends on the isSuspended and isStopped flags and on the set's own paused state,
 * all checked when the delayed restart fires.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.core.resources.AppInitializer

class ShakeAnimator(val view: View) {
	
	private lateinit var animatorSet: AnimatorSet
	private lateinit var animatorListener: Animator.AnimatorListener
	private var isSuspended = false
	private var isStopped = false
	private val animationDuration = 1000L
	/**
	 * Each of the ten steps gets animationDuration / animationSteps, so 1000 / 10 = 100 ms, and
	 * one full shake lasts 1000 ms before the 500 ms pause.
	 */
	private val animationSteps = 10L
	
	init {
		setupAnimations()
	}
	
	fun setupAnimations() {
			animatorSet = AnimatorSet()
		
		val propertyName = AppInitializer.getTranslatedString(30629)
		
		// Each step starts from the previous step's end value, so the view moves from one swing to
		// the next without jumps.
		animatorSet.playSequentially(
			ObjectAnimator.ofFloat(view, propertyName, 0f, -45f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, -45f, 45f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, 45f, -30f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, -30f, 30f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, 30f, -15f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, -15f, 15f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, 15f, -8f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, -8f, 8f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, 8f, -4f).setDuration(
				animationDuration / animationSteps
			),
			
			ObjectAnimator.ofFloat(view, propertyName, -4f, 0f).setDuration(
				animationDuration / animationSteps
			),
		)
		
		animatorListener = object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {
			}
			
			// AnimatorSet.cancel() also delivers onAnimationEnd, so stop() schedules this restart
			// too. Only the paused, suspended or stopped state checked when the delay runs out prevents it.
			override fun onAnimationEnd(animation: Animator) {
				// Restart after a short pause unless paused or suspended meanwhile
				view.postDelayed(
					{
						if (!animatorSet.isPaused && !isSuspended && !isStopped) {
							animatorSet.start()
						}
					}, 500L
				)
			}
			
			override fun onAnimationCancel(animation: Animator) {
			}
			
			override fun onAnimationRepeat(animation: Animator) {
			}
		}
		
		animatorSet.addListener(animatorListener)
		
	}
	
	fun isAnimatorPaused() : Boolean {
		return animatorSet.isPaused
	}
		
	fun isRunning() : Boolean {
		return animatorSet.isRunning
	}
	
	fun stop() {
		isStopped = true
		animatorSet.cancel()
		view.clearAnimation()
	}
	
	fun suspend() {
		isSuspended = true
		animatorSet.pause()
	}
	
	/**
	 * Unlike resumeIfPaused, this also clears isSuspended, so the shake repeats again once the
	 * current one ends.
	 */
	fun resume() {
		isSuspended = false
		if (animatorSet.isPaused) {
			animatorSet.resume()
		}
	}
	
	fun pause() {
		if (!animatorSet.isPaused) {
			animatorSet.pause()
		}
	}
	
	fun resumeIfPaused() {
		if (animatorSet.isPaused) {
			animatorSet.resume()
		}
	}
	
	/**
	 * Clears isStopped first so the end listener may repeat the shake again; start() is called
	 * unless the set is both started and running.
	 */
	fun start() {
		isStopped = false
		if (!animatorSet.isStarted) {
			animatorSet.start()
		} else if (!isRunning()) {
			animatorSet.start()
		}
	}
}
