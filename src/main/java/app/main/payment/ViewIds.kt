/*
 * Names the popup's country list and title views.
 */
package app.main.payment

import app.R

/** Views of the country popup. */
object ViewIds {
    @JvmField val countryList = R.id.countryList
    @JvmField val countryTitle = R.id.countryTitle
}
