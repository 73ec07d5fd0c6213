/*
 * Paints the tag on every onDraw as a filled circle with centred text over the normal text. Each
 * setter stores its value and calls invalidate, so the next draw uses it.
 */
package kl.smxb.m_me.ui.reddot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view with a small tag drawn at its top end (a red dot when the tag text is "."); an empty
 * tag text draws nothing.
 */
class SCTagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var tagText: String = ""
        private set
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    fun setTagText(text: String) { tagText = text; invalidate() }
    fun setTagTextColor(color: Int) { textPaint.color = color; invalidate() }
    fun setTagBgColor(color: Int) { bgPaint.color = color; invalidate() }
    fun setTagTextSize(px: Int) { textPaint.textSize = px.toFloat(); invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tagText.isEmpty()) return
        // The radius is the tag text size but never under 8 px.
        val r = maxOf(textPaint.textSize, 8f)
        // The centre sits one radius in from the end padding, and cy is also r, so the circle
        // touches the top edge. For example, width 200, r 12 and paddingEnd 10 give cx 178.
        val cx = width - r - paddingEnd
        canvas.drawCircle(cx, r, r, bgPaint)
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs are centred on the circle.
        canvas.drawText(tagText, cx, r - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
