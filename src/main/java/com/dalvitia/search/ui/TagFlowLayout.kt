/*
 * A flexbox that wraps tags onto further rows and can cap how many rows are shown.
 */
package com.dalvitia.search.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/** The search page's hot tags, laid out in wrapping rows; limited to [LIMITED_LINES] rows when asked. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlexboxLayout(context, attrs) {

    init {
        // Wrapping puts tags that do not fit onto new rows, and maxLine counts those rows.
        flexWrap = FlexWrap.WRAP
    }

    fun setLimitLine(limit: Boolean) {
        // Turning the limit off restores FlexboxLayout's NOT_SET, so every row shows again.
        maxLine = if (limit) LIMITED_LINES else NOT_SET
    }

    companion object {
        const val LIMITED_LINES = 2
    }
}
