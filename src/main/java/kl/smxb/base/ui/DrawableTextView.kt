/*
 * TextView whose compound drawables and their size are read from the Styleable.DrawableTextView
 * attributes at inflation. Every drawable found gets bounds from 0,0 to drawableWidth by
 * drawableHeight, and setCompoundDrawables uses those bounds as they are, so all four sides share
 * one size. loadSizedDrawable gives the same size to drawables loaded later, whereas setDrawables
 * stores and shows the given drawables without touching their bounds.
 */
package kl.smxb.base.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import app.common.core.Styleable
import app.log.Logger
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var drawableLeft: Drawable? = null
        private set
    var drawableTop: Drawable? = null
        private set
    var drawableRight: Drawable? = null
        private set
    var drawableBottom: Drawable? = null
        private set

    var drawableWidth = 0
        private set
    var drawableHeight = 0
        private set


    init {
        val ta = context.obtainStyledAttributes(attrs, Styleable.DrawableTextView)
        ta.run {
            val attrCount = ta.indexCount
            // Only attributes present in the XML are visited, so unset ones keep null or 0.
            for (i in 0 until attrCount) {
                when (val attr = ta.getIndex(i)) {
                    Styleable.DrawableTextView_drawableRight -> drawableRight = getDrawable(attr)
                    Styleable.DrawableTextView_drawableLeft -> drawableLeft = getDrawable(attr)
                    Styleable.DrawableTextView_drawableTop -> drawableTop = getDrawable(attr)
                    Styleable.DrawableTextView_drawableBottom -> drawableBottom = getDrawable(attr)
                    Styleable.DrawableTextView_drawableWidth -> drawableWidth = getDimensionPixelSize(attr, 0)
                    Styleable.DrawableTextView_drawableHeight -> drawableHeight = getDimensionPixelSize(attr, 0)
                }
            }
        }
        // Bounds are applied after the loop because the size attributes may come after the
        // drawables; with no size attributes both are 0 and the drawables get empty bounds.
        drawableLeft?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableRight?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableTop?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableBottom?.setBounds(0, 0, drawableWidth, drawableHeight)
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom)
        // Any exception from recycling is logged instead of failing construction.
        try {
            ta.recycle()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    fun loadDrawable(@DrawableRes ref: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, ref, null)
    }

    fun loadSizedDrawable(@DrawableRes ref: Int): Drawable? {
        // Returns null when loading yields null; otherwise the bounds match the XML size, ready to
        // pass to setDrawables.
        return loadDrawable(ref)?.also {
            it.setBounds(0, 0, drawableWidth, drawableHeight)
        }
    }

    fun setDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        drawableLeft = left
        drawableTop = top
        drawableRight = right
        drawableBottom = bottom
        setCompoundDrawables(left, top, right, bottom)
    }

}
