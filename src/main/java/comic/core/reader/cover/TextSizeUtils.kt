/*
 * Switches a TextView to uniform auto-sizing, so its text scales to fit its box.
 */
package comic.core.reader.cover

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Sizes the text of a cover's box to fill it: the platform's uniform auto-size, up to the box height. */
object TextSizeUtils {
    /**
     * Only height bounds the size, and it is kept at 2 px or more so the maximum stays above the 1
     * px minimum; for example, a height of 0 gives a range of 1 to 2 px.
     */
    @JvmStatic
    fun fitText(textView: TextView, width: Int, height: Int) {
        // The view already has the box's width and height; the text grows or shrinks within them.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView, 1, maxOf(height, 2), 1, TypedValue.COMPLEX_UNIT_PX
        )
    }
}
