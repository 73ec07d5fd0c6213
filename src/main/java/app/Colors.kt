/*
 * Holds colour ints and one drawable id; without @JvmField, Java reads them through getters on
 * Colors.INSTANCE.
 */
package app

import android.graphics.Color

/**
 * Colour values of the tab strip.
 */
object Colors {
    val tabIndicatorOnWhiteText = Color.WHITE
    /**
     * The hex literal is a Long; toInt keeps its ARGB bits, alpha FF.
     */
    val tabTextLight = 0xFFE0457B.toInt()
    /** The translate panel's arrow for right-to-left languages. */
    val imgArrowAlt = R.drawable.c1_arrow_alt
}
