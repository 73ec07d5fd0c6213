/*
 * Shows and hides views, either at once or by fading alpha through each view's own animator. The
 * instant methods cancel any running animation and reset alpha to 1, so an earlier fade cannot
 * leave the view transparent or later hide it. The animated methods attach end listeners that set
 * faded views to GONE.
 */
package app.ui.animation

import android.view.View

internal class ViewFader {

    fun show(showView: View) {
        showView.animate().cancel()
        showView.alpha = 1f
        showView.visibility = View.VISIBLE
    }

    fun showAndHide(showView: View, vararg hideViews: View) {
        for (hideView in hideViews) {
            hideView.visibility = View.GONE
        }
        showView.animate().cancel()
        showView.alpha = 1f
        showView.visibility = View.VISIBLE
    }

    fun crossFade(hideDuration: Long, showDuration: Long, hideView: View, vararg showViews: View) {
        hideView
            .animate()
            .alpha(0f)
            .setDuration(hideDuration)
            .setListener(CrossFadeEndListener(hideView))
            .start()
        for (showView in showViews) {
            // Starting from alpha 0 before making the view visible keeps it from flashing at full
            // opacity before the fade begins.
            showView.alpha = 0f
            showView.visibility = View.VISIBLE
            // Clearing the listener stops one left on this view's animator by an earlier fade-out
            // from hiding it when this fade ends.
            showView
                .animate()
                .alpha(1f)
                .setDuration(showDuration)
                .setListener(null)
                .start()
        }
    }

    fun fadeOut(duration: Long, hideView: View) {
        hideView
            .animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(FadeOutEndListener(hideView))
            .start()
    }
}
