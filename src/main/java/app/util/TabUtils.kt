/*
 * Re-applies a tab's title as a span with a text style, such as a Typeface style constant, across
 * the whole trimmed text.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

object TabUtils {

    /**
     * 设置tab字体样式
     */
    fun setTabTextStyle(tab: TabLayout.Tab, typeface: Int) {
        // Leading and trailing spaces are trimmed, so the span ends exactly at the last visible
        // character.
        val tabName = tab.text.toString().trim()
        val ss = SpannableString(tabName)
        ss.setSpan(StyleSpan(typeface), 0, tabName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.setText(ss)
    }
}
