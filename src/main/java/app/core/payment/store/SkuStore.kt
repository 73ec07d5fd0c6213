/*
 * Holds the VIP plan reply in one shared instance. update() takes a parsed SkuData, derives a map
 * keyed by country name and a PaymentCountry list from its country feeds, and then publishes it.
 * skuData and subV2SkuUseCase both return that same object.
 */
package app.core.payment.store

import app.core.payment.store.model.SkuEntry
import app.payment.country.model.PaymentCountry
import app.remote.model.FeedPage

/**
 * The VIP card page's plan state, filled from the VIP card reply that AccountService.post receives
 * (type 0): the image host prefixing group keys, the Google Play plans, the default channel and the
 * countries with their channels.
 */
class SkuStore private constructor() {
    class CountryFeed {
        var countryName: String = ""
        var flag: String = ""
        var items: List<FeedPage>? = null
    }

    class PayChannels {
        var defaultPayChannels: List<FeedPage>? = null
    }

    /** The reply as it comes from the server. */
    class SkuData {
        var skuPrefix: String = ""
        var entries: List<SkuEntry>? = null
        var payChannels: PayChannels = PayChannels()
        var countryFeeds: List<CountryFeed> = emptyList()

        @Transient
        var countrySkus: Map<String, CountryFeed> = emptyMap()

        @Transient
        var countries: MutableList<PaymentCountry>? = null

        /**
         * Not null even before update(): it then yields a fresh empty list that is not stored.
         */
        val countryList: MutableList<PaymentCountry> get() = countries ?: ArrayList()
    }

    var skuData = SkuData()
        private set

    /** The same state under the name the VIP view model reads. */
    val subV2SkuUseCase: SkuData get() = skuData

    fun update(data: SkuData) {
        // With a repeated country name, associateBy keeps the last feed.
        data.countrySkus = data.countryFeeds.associateBy { it.countryName }
        // Each country becomes PaymentCountry(0, skuPrefix + flag, name, false). For example,
        // prefix p/ and flag f.png give p/f.png.
        data.countries = data.countryFeeds.mapTo(ArrayList()) { PaymentCountry(0, data.skuPrefix + it.flag, it.countryName, false) }
        // Assigned only after both derived fields are set on the new data.
        skuData = data
    }

    companion object {
        private val INSTANCE = SkuStore()

        /**
         * instance() and getInstance() return the same eagerly created object.
         */
        @JvmStatic
        fun instance(): SkuStore = INSTANCE

        @JvmStatic
        fun getInstance(): SkuStore = INSTANCE
    }
}
