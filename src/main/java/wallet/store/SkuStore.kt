/*
 * Holds one process-wide copy of the shop's SKU data and refreshes it from replies handed to
 * update. A HomeFeed reply replaces data. A successful HomeData reply rewrites every field of
 * State from that one reply, so the SKU list, channel map and country list always come from the
 * same reply. Callers reach the single instance through getInstance and read state, or the same
 * object through diamondV2SkuUseCase.
 */
package wallet.store

import app.api.home.HomeData
import app.api.model.CountryInfo
import app.auth.settings.SettingsModule
import app.net.call.result.Response
import app.payment.country.model.PaymentCountry
import sdk.model.data.user.order.HomeFeed
import wallet.store.data.HomeContent

/**
 * The shop's SKU state, filled from the shop reply that SettingsModule.update receives (type 1):
 * the image host that prefixes every icon path, the SKUs, the countries and their channels.
 */
class SkuStore : SettingsModule {
    /**
     * Before the first successful HomeData reply, countries and skuList are null, countryChannels
     * is empty and originalData is a blank HomeData.
     */
    class State {
        var countries: MutableList<PaymentCountry>? = null
        var currentCountry: String? = null
        var countryChannels: Map<String, CountryInfo> = emptyMap()
        var skuList: List<HomeContent>? = null
        var originalData: HomeData = HomeData()

        /**
         * Never null: while countries is null, each read returns a new empty ArrayList; after a
         * reply it returns the stored list itself.
         */
        val countryList: MutableList<PaymentCountry> get() = countries ?: ArrayList()
    }

    val state = State()

    /** The v1 shop reply (ApiClient.fetchHomeFeed) that PaymentSkuManager builds its groups from. */
    var data: HomeFeed = HomeFeed()
        private set

    /** The same state under the name the diamond page reads. */
    val diamondV2SkuUseCase: State get() = state

    /** A failed reply leaves the state as it was. */
    override fun update(type: Int, result: Response<*>) {
        (result.data as? HomeFeed)?.let {
            // The let ends update for any HomeFeed reply, even a failed one or one of another
            // type, so such a reply never reaches the HomeData branch below.
            if (type == 1 && result.isSuccess) data = it
            return
        }
        // Any other payload type is ignored.
        val data = result.data as? HomeData ?: return
        if (type != 1 || !result.isSuccess) return
        state.originalData = data
        state.currentCountry = data.host
        state.skuList = data.contents
        // Keyed by country name; if two countries share a name, associateBy keeps the later one.
        state.countryChannels = data.countries.associateBy { it.countryName }
        // Each icon path is host and flag joined with no separator added: host "h" and flag
        // "/de.png" give "h/de.png".
        state.countries = data.countries.mapTo(ArrayList()) { PaymentCountry(0, data.host + it.flag, it.countryName, false) }
    }

    companion object {
        private val instance = SkuStore()

        @JvmStatic
        fun getInstance(): SkuStore = instance
    }
}
