/*
 * Mixes two colors channel by channel, with ratio as the share of color2. A ratio of 0 gives
 * color1 and a ratio of 1 gives color2.
 */
package app.util

import android.graphics.Color
import androidx.annotation.ColorInt

//颜色工具类
object ColorUtils {
    /**
     * Each channel is c1*(1-ratio) + c2*ratio, rounded down. Example: red 200 and 100 at ratio
     * 0.25 gives 200*0.75 + 100*0.25 = 175.
     */
    fun blendArgb(@ColorInt color1: Int, @ColorInt color2: Int, ratio: Float): Int {
        val ratio1 = 1f - ratio
        val a = Math.floor((Color.alpha(color1) * ratio1 + Color.alpha(color2) * ratio).toDouble()).toFloat()
        val r = Math.floor((Color.red(color1) * ratio1 + Color.red(color2) * ratio).toDouble()).toFloat()
        val g = Math.floor((Color.green(color1) * ratio1 + Color.green(color2) * ratio).toDouble()).toFloat()
        val b = Math.floor((Color.blue(color1) * ratio1 + Color.blue(color2) * ratio).toDouble()).toFloat()
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Alpha is not blended here; Color.rgb always returns a fully opaque color.
     */
    fun blendRgb(@ColorInt color1: Int, @ColorInt color2: Int, ratio: Float): Int {
        val ratio1 = 1f - ratio
        val r = Math.floor((Color.red(color1) * ratio1 + Color.red(color2) * ratio).toDouble()).toFloat()
        val g = Math.floor((Color.green(color1) * ratio1 + Color.green(color2) * ratio).toDouble()).toFloat()
        val b = Math.floor((Color.blue(color1) * ratio1 + Color.blue(color2) * ratio).toDouble()).toFloat()
        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }
}
