/*
 * Plain holders whose defaults make an unfilled page read as empty: a blank name, zero counts, an
 * empty plan list, and a ChannelInfo whose id is null.
 */
package app.remote.model

/** A payment channel page of the VIP card reply: its name, channel id, counts and plans. */
class FeedPage {
    var payChannelName: String = ""
    var info: ChannelInfo = ChannelInfo()
    var total: Int = 0
    var offset: Int = 0
    var results: List<Plan> = emptyList()

    class ChannelInfo {
        var channelId: String? = null
    }

    /** A VIP card plan: type (discountRate), texts, prices and store ids. */
    class Plan {
        var discountRate: Int = 0
        var priceText: String = ""
        var price: Double = 0.0
        var originalPrice: Double = 0.0
        var subscribeName: String = ""
        var skuId: String = ""
        var productId: String = ""
        var isRecommended: Boolean = false
    }
}
