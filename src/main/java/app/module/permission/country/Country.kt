package app.module.permission.country

import java.io.Serializable

/**
 * Only countryCode and checked are mutable, and both have defaults.
 */
data class Country(
    val countryName: String,
    val countryFlag: Int,
    var countryCode: String? = null,
    var checked: Boolean = false
) : Serializable
