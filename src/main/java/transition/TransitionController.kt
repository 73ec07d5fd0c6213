/*
 * Drives one view's alpha pulse and tracks it in a four-value state field, so callers can ask
 * isIdle or isActive instead of querying the animator.
 */
package transition

import android.animation.ObjectAnimator
import android.view.View

/**
 * The attention transition of one view (WarningTransHalfBlackView's confirm button): a repeated
 * pulse of its alpha. Idle until started, active while it runs; stop pauses it and dismiss ends it,
 * and either state is left by restart, updateState or reset.
 */
class TransitionController(private val view: View) {
    /**
     * Alpha goes from 1 to 0.4 and back within each second, and repeats until cancelled.
     */
    private val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f, 1f).apply {
        duration = 1000L
        repeatCount = ObjectAnimator.INFINITE
    }
    private var state = IDLE

    val isIdle: Boolean get() = state == IDLE
    val isActive: Boolean get() = state == ACTIVE

    fun start() {
        animator.start()
        state = ACTIVE
    }

    /**
     * Pausing keeps whatever alpha the pulse had reached; PAUSED is the only state that
     * updateState(true) resumes from.
     */
    fun stop() {
        animator.pause()
        state = PAUSED
    }

    fun restart() {
        reset()
        start()
    }

    /** Runs on from a pause ([running]), or settles the view back to idle. */
    fun updateState(running: Boolean) {
        // updateState(true) from idle, active or done changes nothing; updateState(false) resets
        // from any state, so a dismissed view goes from DONE to IDLE.
        if (running && state == PAUSED) {
            animator.resume()
            state = ACTIVE
        } else if (!running) {
            reset()
        }
    }

    /** Ends the transition with the view at rest; it stays ended until reset or updateState. */
    fun dismiss() {
        animator.cancel()
        view.alpha = 1f
        // In DONE, isIdle and isActive are both false.
        state = DONE
    }

    fun reset() {
        animator.cancel()
        view.alpha = 1f
        state = IDLE
    }

    private companion object {
        const val IDLE = 0
        const val ACTIVE = 1
        const val PAUSED = 2
        const val DONE = 3
    }
}
