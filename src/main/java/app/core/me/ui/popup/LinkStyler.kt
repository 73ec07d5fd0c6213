/*
 * Removes underlines from a Spannable's clickable spans by laying an extra span over each link's
 * exact range.
 */
package app.core.me.ui.popup

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan

/** Draws the clickable links of a text without their underline (the link colour stays). */
object LinkStyler {
    fun style(text: Spannable) {
        // Each overlay only switches isUnderlineText off. Text with no clickable spans is left
        // untouched, and running style again adds another overlay that changes nothing visible.
        for (span in text.getSpans(0, text.length, ClickableSpan::class.java)) {
            text.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
