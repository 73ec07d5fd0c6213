/*
 * Exposes one colour id as a static field through @JvmField.
 */
package app

import app.R

/** Colours of the me screens. */
object ColorIds {
    @JvmField val genderText = R.color.me_gender_text
}
