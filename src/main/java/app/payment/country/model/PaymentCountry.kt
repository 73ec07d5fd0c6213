/*
 * Holds one country entry for the payment country list and its selection flag.
 */
package app.payment.country.model

data class PaymentCountry(
    val countryResId: Int,
    val countryFlagIconUrl: String?,
    val countryName: String,
    var isSelected: Boolean
)
