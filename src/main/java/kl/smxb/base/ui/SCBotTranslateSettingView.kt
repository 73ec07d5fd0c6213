/*
 * Shows a bottom panel for the bot-translation setting, with a title, a switch, the chosen
 * language and an arrow, inflated into this frame at construction. show() marks the panel visible
 * and slides animationTarget in with botIn. When botIn ends, taps on paddingView call hide(),
 * which plays botOut. When botOut ends, the view is set to GONE and the padding tap is detached.
 * Callers attach their own listeners to the public swSwitch and langParent, and fill the panel
 * with setTexts() and setUserLanguage().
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
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.AnimRes
import app.Colors
import app.LayoutIds
import app.ViewIds
import app.core.resources.AppInitializer
import app.session2.SessionManager

class SCBotTranslateSettingView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs),
    View.OnClickListener {

    private val root: View = this
    /**
     * inflate with attachToRoot true returns this view itself, so coreView and root are the same
     * view, and each findViewById below searches the inflated children.
     */
    private val coreView = LayoutInflater.from(context).inflate(LayoutIds.botTranslateSetting, this, true)
    private lateinit var tvTitle: TextView
    private lateinit var tvSwitchDes: TextView
    val swSwitch: SwitchCompat = coreView.findViewById(ViewIds.swSwitch)

    private lateinit var tvLangDes: TextView
    private lateinit var tvTransLangDes: TextView
    private lateinit var imgArrow: ImageView
    val langParent: ConstraintLayout = coreView.findViewById(ViewIds.langParent)
    private lateinit var paddingView: View
    private lateinit var animationTarget: View

    private lateinit var botIn: Animation
    private lateinit var botOut: Animation

    /**
     * Holds the requested state rather than what is on screen: it turns false as soon as hide()
     * starts, while the panel stays drawn until botOut ends.
     */
    private var visible = false

    init {
        botIn =
            AnimationUtils.loadAnimation(rootView.context, AnimRes.botIn)
        botOut =
            AnimationUtils.loadAnimation(rootView.context, AnimRes.botOut)
        paddingView = coreView.findViewById(ViewIds.paddingView)
        animationTarget = coreView.findViewById(ViewIds.animationTarget)
        tvSwitchDes = coreView.findViewById(ViewIds.tvSwitchDes)
        tvTitle = coreView.findViewById(ViewIds.tvTitle)
        tvLangDes = coreView.findViewById(ViewIds.tvLangDes)
        tvTransLangDes = coreView.findViewById(ViewIds.tvTransLangDes)
        imgArrow = coreView.findViewById(ViewIds.imgArrow)
        // When the session manager reports isSupported, the arrow shows Colors.imgArrowAlt instead
        // of the layout's image.
        if (SessionManager.getInstance().isSupported) {
            imgArrow.setImageResource(Colors.imgArrowAlt)
        }
        initAnimationListeners()
    }

    fun initAnimationListeners() {
        botIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Padding taps start dismissing only after the slide-in has finished, so a tap
                // during botIn does nothing.
                paddingView.setOnClickListener(this@SCBotTranslateSettingView)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        botOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // After the slide-out, the padding is detached again, so taps only work after the
                // next show() has run botIn to completion.
                paddingView.setOnClickListener(null)
                root.visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Labels are looked up in AppInitializer by numeric key, and nothing in this view calls this,
     * so a caller must call it before the panel shows text.
     */
    fun setTexts() {
        tvTitle.text = AppInitializer.getTranslatedString(60253)
        tvSwitchDes.text = AppInitializer.getTranslatedString(60048)
        tvLangDes.text = AppInitializer.getTranslatedString(60049)
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun show() {
        visible = true
        root.visibility = VISIBLE
        animationTarget.startAnimation(botIn)
    }

    fun hide() {
        visible = false
        animationTarget.startAnimation(botOut)
    }

    /**
     * Setting isChecked fires any checked-change listener a caller put on swSwitch whenever the
     * state actually changes, not only on user taps.
     */
    fun setUserLanguage(checked: Boolean, userSelectedLang: String) {
        swSwitch.isChecked = checked
        tvTransLangDes.text = userSelectedLang
    }

    override fun onClick(v: View?) {
        if (v == paddingView) {
            hide()
        }
    }

}
