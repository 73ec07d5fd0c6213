/*
 * A loading, empty and failure panel that inflates its layout into itself. An EmptyStateView bound
 * to that layout switches its visuals, and a ViewFader handles the delayed showing. Each
 * state-binding call sends the retry click to one stored callback, which callers may set at any
 * time before the click. After binding a state, each show method calls cancelTimer, which hands
 * this view to the fader's show.
 */
package kl.smxb.base.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.base.LayoutIds
import app.ui.animation.EmptyStateView
import app.ui.animation.ViewFader

class SCLoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * With attachToRoot true, the inflater returns this FrameLayout itself, so rootView is this
     * view holding the inflated children.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(LayoutIds.loadingView, this, true)
    private val timer = ViewFader()
    private var retryCallback: (() -> Unit)? = null

    /**
     * Declared after rootView because it binds to it; it starts in state 2, the same state that
     * showLoading binds.
     */
    private val stateManager: EmptyStateView = EmptyStateView.factory.create().also { view ->
        view.bindRootClick(rootView)
        view.bindState(state = 2, rootView = rootView) {
            onRetryLoading()
        }
    }

    /**
     * The callback is read at click time, so one set after binding still fires; with none set, the
     * click does nothing.
     */
    private fun onRetryLoading() {
        retryCallback?.invoke()
    }

    /**
     * Fetched from the state manager on each access rather than cached.
     */
    val tipsImageView: ImageView
        get() = stateManager.getIcon(rootView)

    val tipsTextView: TextView
        get() = stateManager.getMessage(rootView)

    val button: TextView
        get() = stateManager.getButton(rootView)

    fun setRetryCallback(retry: () -> Unit) {
        this.retryCallback = retry
    }

    /**
     * Any exception from scheduling is printed and swallowed rather than thrown to the caller.
     */
    fun showDelayed() {
        try {
            showAfterDelay(200L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAfterDelay(delayMs: Long) {
        timer.fadeOut(delayMs, this)
    }

    /**
     * Makes the icon, message and button visible without rebinding the state.
     */
    fun showTips() {
        cancelTimer()
        this.tipsImageView.visibility = View.VISIBLE
        this.tipsTextView.visibility = View.VISIBLE
        this.button.visibility = View.VISIBLE
    }

    fun showEmpty() {
        stateManager.bindState(0, rootView) {
            onRetryLoading()
        }
        cancelTimer()
    }

    fun showFailure() {
        stateManager.bindState(1, rootView) {
            onRetryLoading()
        }
        cancelTimer()
    }

    fun showLoading() {
        stateManager.bindState(2, rootView) {
            onRetryLoading()
        }
        cancelTimer()
    }

    /** Shows the view in its bound state (the search and chat screens' names). */
    fun show() = cancelTimer()

    /**
     * Sets visibility directly instead of going through the fader.
     */
    fun hide() {
        visibility = View.GONE
    }

    fun setOnRetryListener(retry: () -> Unit) = setRetryCallback(retry)

    fun cancelTimer() {
        timer.show(this)
    }
}
