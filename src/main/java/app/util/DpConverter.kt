/*
 * Converts dp to whole pixels, using the density cached by initDensity or, before that has run,
 * the given context's density.
 */
package app.util

import android.content.Context

/** dp to pixels with the screen's density (rounded to the nearest pixel). */
object DpConverter {
    private var density = 0f

    @JvmStatic
    fun initDensity(context: Context) {
        density = context.resources.displayMetrics.density
    }

    @JvmStatic
    fun toPixels(context: Context, dp: Float): Int {
        val d = if (density > 0f) density else context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, which gives 28.
        return (dp * d + 0.5f).toInt()
    }

    @JvmStatic
    fun toPx(context: Context, dp: Float): Int = toPixels(context, dp)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = toPixels(context, dp)
}
