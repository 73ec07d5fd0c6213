/*
 * Keeps one dialog style id as a static field that Java and Kotlin code read alike.
 */
package app.core.me

import app.R

/** Styles of the me screens. */
object ThemeIds {
    @JvmField val chooseGenderDialog = R.style.MeBottomDialog
}
