/*
 * Exposes the strip's default history image id as a static field.
 */
package app.res

import com.telribex.wowbox.R

/** Images of the recent-history strip. */
object DrawableIds {
    @JvmField val ic_history_default = R.drawable.b2_ic_history_default
}
