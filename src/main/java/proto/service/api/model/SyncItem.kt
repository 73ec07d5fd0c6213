/*
 * A plain mutable holder for one payment group; items starts as an empty list and limit starts as
 * null.
 */
package proto.service.api.model

import wallet.store.data.HomeContent

/**
 * A payment group of the v1 shop reply (HomeFeed): its label, icon (meta.street), its kind in limit
 * (0 Google Play, 1 or 1000 e-wallet) and, for the e-wallet group, its SKUs.
 */
class SyncItem {
    var label: String = ""
    var meta: HomeContent.Extra? = null
    var limit: Int? = null
    var items: List<HomeContent.Sku> = emptyList()
}
