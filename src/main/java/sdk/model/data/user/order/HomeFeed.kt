/*
 * Holds the diamond shop's reply, where every field starts empty rather than null, though a single
 * productMap entry may itself be null.
 */
package sdk.model.data.user.order

import proto.service.api.model.SyncItem
import wallet.store.data.HomeContent

/**
 * Reply data of ApiClient.fetchHomeFeed, the v1 diamond shop: the image host, the Google Play SKUs
 * (groupMap[1]), the e-wallet SKUs (syncMap[1000]) and the payment groups in order (productMap).
 */
class HomeFeed {
    var host: String = ""
    var groupMap: Map<Int, List<HomeContent>> = emptyMap()
    var syncMap: Map<Int, SyncItem> = emptyMap()
    var productMap: List<SyncItem?> = emptyList()
}
