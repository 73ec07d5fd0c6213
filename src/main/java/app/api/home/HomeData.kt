/*
 * host, contents and countries are typed non-null and start empty. defaultPayChannels is nullable
 * and starts null, so readers must check it before use.
 */
package app.api.home

import app.api.model.CountryInfo
import app.api.model.PayChannel
import wallet.store.data.HomeContent

/**
 * The shop reply (ApiClient.fetchRecommendFeed): the image host, the Google Play SKUs, the default
 * channel and the countries with their other payment channels.
 */
class HomeData {
    var host: String = ""
    var contents: List<HomeContent> = emptyList()
    var defaultPayChannels: List<PayChannel>? = null
    var countries: List<CountryInfo> = emptyList()
}
