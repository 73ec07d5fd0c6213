/*
 * Exposes the search screen's clear icon id as a static field for Java callers.
 */
package searchmodule

import com.telribex.wowbox.R

/** Icons of the search screen. */
object DrawableIds {
    @JvmField val clearIcon = R.drawable.search_ic_clear
}
