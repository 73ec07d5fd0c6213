/*
 * Names the country popup and its row layout.
 */
package app.main.payment

import app.R

/** Layouts of the country popup. */
object LayoutIds {
    @JvmField val countryPopup = R.layout.e_country_popup
    @JvmField val countryItem = R.layout.e_country_item
}
