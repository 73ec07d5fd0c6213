/*
 * Slide-out tips panel that switches between state 1 (collapsed) and state 2 (expanded) by
 * animating its own translationX. expand and collapse each start a ValueAnimator, built in the
 * constructor, that runs between 0 and 128 dp. The update listeners move the view and hide or
 * restore the arrow text as the offset crosses slideThreshold. The end listeners set state and
 * clear isAnimating. Click callbacks report an action code that depends on state.
 */
package kl.smxb.m_chatbot.ui.detail

import res.ViewIds
import res.LayoutIds

import app.core.common.res.StringTable

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.core.ImageLoader

import app.util.DpConverter as DensityUtils

class ChatExpandTipsView : FrameLayout {

    // 动画提示文本
    private lateinit var tvCenterTips: TextView

    // 箭头提示文本
    lateinit var tvArrowTips: TextView

    // 提示图片
    lateinit var imgTips: ImageView

    /**
     * Starts at 1, is set back to 1 after each finished collapse, and becomes 2 after each
     * finished expand; only the end listeners change it.
     */
    private var state:Int = 1

    private lateinit var animatorIn: ValueAnimator

    private lateinit var animatorOut: ValueAnimator

    /**
     * Set by expand and collapse and cleared when an animation ends, so a call made while either
     * animator runs is ignored.
     */
    private var isAnimating: Boolean = false

    private var slideDistance = 0f

    /**
     * Read only when the constructor builds the animators, so changing it later leaves their
     * duration as it was.
     */
    var animationDuration = 200L

    /**
     * Defaults to half of slideDistance (64 dp) and is read on every animation frame.
     */
    var slideThreshold = 0f

    constructor(context: Context, attrs: AttributeSet?) :this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.m_chat_i_expand_tips, this, true)
        tvArrowTips = rootView.findViewById(ViewIds.m_chat_v_arrow_tips)
        tvCenterTips = rootView.findViewById(ViewIds.m_chat_v_center_tips)
        imgTips = rootView.findViewById(ViewIds.m_chat_iv_arrow)

        // 设置提示文本
        tvCenterTips.text = StringTable[60366]
        tvArrowTips.text = StringTable[31059]

        slideDistance = DensityUtils.dpToPx(context,128f).toFloat()
        slideThreshold = 0.5f * slideDistance

        // Moves the view right by slideDistance; the centre text changes only once the animation
        // has finished.
        animatorIn = ValueAnimator.ofFloat(0f, slideDistance).apply {
            duration = animationDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    tvCenterTips.text = StringTable[31060]
                    state = 2
                    isAnimating = false
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener {
                updateInTranslation(it)
            }
        }

        animatorOut = ValueAnimator.ofFloat(slideDistance, 0f).apply {
            duration = animationDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    state = 1
                    isAnimating = false
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener {
                updateOutTranslation(it)
            }
        }

    }

    private fun updateInTranslation(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // 更新整个自定义View的平移
        translationX = value

        // 根据动画进度隐藏箭头提示
        if (tvArrowTips.visibility != GONE && value > slideThreshold) {
            tvArrowTips.visibility = GONE
        }
    }

    private fun updateOutTranslation(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // 更新整个自定义View的平移
        translationX = value
        // On the way back, the arrow text stays hidden while the offset is above the threshold.
        // Once the offset drops to or below it (64 dp or less with the default), both original
        // texts come back and the arrow text is shown.
        if (tvArrowTips.visibility != GONE && value > slideThreshold) {
            tvArrowTips.visibility = GONE
        } else if (tvArrowTips.visibility == GONE && value <= slideThreshold) {
            tvArrowTips.text = StringTable[31059]
            tvCenterTips.text = StringTable[60366]
            tvArrowTips.visibility = VISIBLE
        }
    }

    /**
     * 同时处理三个子View的点击响应
     */
    fun setOnTipsActionListener(action: (actionType:Int) -> Unit){
        // In state 1 the centre text and the image report 1 and the arrow text reports 2; in any
        // other state all three report 3.
        tvCenterTips.setOnClickListener {
            action.invoke(if(state == 1) 1 else 3)
        }
        tvArrowTips.setOnClickListener {
            action.invoke(if(state == 1) 2 else 3)
        }
        imgTips.setOnClickListener {
            action.invoke(if(state == 1) 1 else 3)
        }
    }

    /**
     * 设置提示图片
     */
    fun loadTipsImage(url:String){
        // Empty or null input does nothing and leaves the current image in place.
        if(TextUtils.isEmpty(url)) return
        ImageLoader.loadUrl(imgTips, url)
    }

    /** Shows the tips of the user's mode ([tips] is its image). */
    fun update(tips: String) {
        loadTipsImage(tips)
    }

    fun hideChatBottomTipsView() {
        visibility = GONE
    }

    fun hideRatingTipsView() {
        // Starts the slide back unless an animation is already running, then hides the view at
        // once without waiting for the animation.
        collapse()
        visibility = GONE
    }

    fun expand() {
        // Does not check state, so calling it when already expanded replays the slide from 0.
        if (isAnimating) return
        isAnimating = true
        animatorIn.start()
    }

    fun collapse() {
        if (isAnimating) return
        isAnimating = true
        animatorOut.start()
    }

}
