/*
 * WheelView subclass that overrides c to turn each wheel item into its display text.
 */
package kl.smxb.base.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.core.resources.AppInitializer
import h.i.d.a_2

class EnglishMonthWheelView(context: Context, attrs: AttributeSet?) :
    com.contrarywind.view.WheelView(context, attrs) {
    override fun c(item: Any): String {
        // Checked in order: an item whose toString is empty gives "", an a_2 gives item.a(), an
        // Int from 1 to 12 gives the translated string with id 30608 plus the value (3 gives
        // 30611), and any non-Int gives its toString.
        return if (TextUtils.isEmpty(item.toString())) {
            ""
        } else if (item is a_2) {
            item.a()
        } else {
            if (item is Int) {
                when (item) {
                    1 -> {
                        AppInitializer.getTranslatedString(30609)
                    }
                    2 -> {
                        AppInitializer.getTranslatedString(30610)
                    }
                    3 -> {
                        AppInitializer.getTranslatedString(30611)
                    }
                    4 -> {
                        AppInitializer.getTranslatedString(30612)
                    }
                    5 -> {
                        AppInitializer.getTranslatedString(30613)
                    }
                    6 -> {
                        AppInitializer.getTranslatedString(30614)
                    }
                    7 -> {
                        AppInitializer.getTranslatedString(30615)
                    }
                    8 -> {
                        AppInitializer.getTranslatedString(30616)
                    }
                    9 -> {
                        AppInitializer.getTranslatedString(30617)
                    }
                    10 -> {
                        AppInitializer.getTranslatedString(30618)
                    }
                    11 -> {
                        AppInitializer.getTranslatedString(30619)
                    }
                    12 -> {
                        AppInitializer.getTranslatedString(30620)
                    }
                    else -> {
                        // Ints outside 1..12, including 0, throw here, so callers must only supply
                        // 1 to 12.
                        throw NullPointerException()
                    }
                }
            } else {
                item.toString()
            }
        }
    }
}
