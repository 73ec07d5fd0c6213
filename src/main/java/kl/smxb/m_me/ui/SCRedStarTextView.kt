/*
 * A text view that puts a red asterisk in front of any text it is given.
 */
package kl.smxb.m_me.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class SCRedStarTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Every setText call goes through here, including text set from XML; the span covers only
        // index 0 to 1, so only the asterisk turns red.
        val redText = SpannableString("*$text")
        redText.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        super.setText(redText, type)
    }
}
