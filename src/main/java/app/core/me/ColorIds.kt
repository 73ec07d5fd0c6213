/*
 * Exposes the me screens' colour resource ids as static fields, one per gender choice state.
 */
package app.core.me

import app.R

/** Colours of the me screens. */
object ColorIds {
    @JvmField val maleSelected = R.color.me_male_selected
    @JvmField val genderUnselected = R.color.me_gender_unselected
    @JvmField val femaleSelected = R.color.me_female_selected
}
