/*
 * Three non-nullable fields, all starting empty, describe one country entry.
 */
package app.api.model

/** A country the shop sells in through other payment channels: its name, flag path and channels. */
class CountryInfo {
    var countryName: String = ""
    var flag: String = ""
    var channels: List<PayChannel> = emptyList()
}
