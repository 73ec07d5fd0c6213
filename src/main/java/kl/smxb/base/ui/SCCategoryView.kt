/*
 * Shows a full-size category panel: a RecyclerView list, a close icon and a padding area around
 * the content, inflated into this frame. setCategory() supplies the adapter, layout manager, close
 * callback and starting visibility, and it also installs the click and animation listeners. show()
 * makes the panel visible and plays the show animation, after which tapping the padding calls
 * hide(). hide() plays the exit animation and sets the panel GONE when that animation ends.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.AnimRes
import app.LayoutIds
import app.ViewIds
import app.statusbar.addStatusBarTopPadding
import app.ui.click.ClickDebouncer

class SCCategoryView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs),
    View.OnClickListener {

    /**
     * inflate with attachToRoot true returns this view itself, so visibility changes and
     * animations on categoryRoot act on the whole component.
     */
    val categoryRoot: View =
        LayoutInflater.from(context).inflate(LayoutIds.category, this, true)
    val mPaddingLayout: FrameLayout = categoryRoot.findViewById(ViewIds.paddingLayout)
    val categoryParent: ConstraintLayout = categoryRoot.findViewById(ViewIds.categoryParent)
    val categoryList: RecyclerView = categoryRoot.findViewById(ViewIds.categoryList)
    val closeImg: ImageView = categoryRoot.findViewById(ViewIds.closeImg)
    private var closeCallback: () -> Unit = {}
    private val showAnimation: Animation
    private val hideAnimation: Animation

    init {
        categoryParent.addStatusBarTopPadding()
        showAnimation = AnimationUtils.loadAnimation(rootView.context, AnimRes.categoryShow)
        hideAnimation = AnimationUtils.loadAnimation(rootView.context, AnimRes.categoryHide)
    }

    /**
     * Call this before show(), since it installs the close-icon and animation listeners; without
     * it the close icon and padding taps do nothing. The visibility value is applied directly, for
     * example GONE to start hidden.
     */
    fun <VH : RecyclerView.ViewHolder, T : RecyclerView.Adapter<VH>, R : RecyclerView.LayoutManager> setCategory(
        visibility: Int,
        adapter: T,
        lm: R,
        close: () -> Unit
    ) {
        categoryList.adapter = adapter
        categoryList.layoutManager = lm
        closeCallback=close
        categoryRoot.visibility=visibility
        initAnimationListeners()
    }

    fun initAnimationListeners() {
        closeImg.setOnClickListener(this)
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Padding taps close the panel only once it has fully animated in.
                mPaddingLayout.setOnClickListener {
                    hide()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // GONE is applied only after the exit animation, so the panel stays drawn while it
                // animates out, and padding taps stay off until the next show.
                categoryRoot.visibility = GONE
                mPaddingLayout.setOnClickListener(null)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    fun show() {
        categoryRoot.visibility = VISIBLE
        categoryRoot.startAnimation(showAnimation)
    }

    fun hide() {
        categoryRoot.startAnimation(hideAnimation)
    }

    override fun onClick(v: View?) {
        // A tap that ClickDebouncer reports as rapid within the 500 ms window is ignored. The
        // close icon only calls the callback and does not hide the panel itself, so hiding is up
        // to the callback, for example by calling hide().
        if (ClickDebouncer.isRapidClick(v, 500L))
            return
        if (v == closeImg) {
            closeCallback.invoke()
        }
    }

}
