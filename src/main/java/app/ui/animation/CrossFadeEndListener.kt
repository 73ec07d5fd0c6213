/*
 * Hides the given view by setting it to GONE once its animation ends, as the hide side of
 * ViewFader.crossFade.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class CrossFadeEndListener(private val hideView: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        hideView.visibility = View.GONE
    }
}
