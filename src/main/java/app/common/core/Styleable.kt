/*
 * Re-exports the DrawableTextView attribute array and six of its indexes as static fields, so the
 * left, top, right and bottom drawables and the drawable width and height can be read from a
 * TypedArray.
 */
package app.common.core

import app.R

/** Attributes of the app's own views. */
object Styleable {
    @JvmField val DrawableTextView = R.styleable.DrawableTextView
    @JvmField val DrawableTextView_drawableLeft = R.styleable.DrawableTextView_drawableLeft
    @JvmField val DrawableTextView_drawableTop = R.styleable.DrawableTextView_drawableTop
    @JvmField val DrawableTextView_drawableRight = R.styleable.DrawableTextView_drawableRight
    @JvmField val DrawableTextView_drawableBottom = R.styleable.DrawableTextView_drawableBottom
    @JvmField val DrawableTextView_drawableWidth = R.styleable.DrawableTextView_drawableWidth
    @JvmField val DrawableTextView_drawableHeight = R.styleable.DrawableTextView_drawableHeight
}
