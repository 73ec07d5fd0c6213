/*
 * Groups a channel name, a HomeContent.Extra, two counters starting at zero and a SKU list, all
 * with non-null defaults.
 */
package app.api.model

import wallet.store.data.HomeContent

/** A payment channel of the shop reply: its name, icon (info.street), SKUs and counts. */
class PayChannel {
    var payChannelName: String = ""
    var info: HomeContent.Extra = HomeContent.Extra()
    var total: Int = 0
    var offset: Int = 0
    var results: List<HomeContent.Sku> = emptyList()
}
