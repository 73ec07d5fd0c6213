/*
 * A mutable holder a deserializer can fill: it has a no-argument constructor and non-null defaults
 * for the plan and its price text.
 */
package app.core.payment.store.model

import app.remote.model.FeedPage

/** A Google Play plan of the VIP card reply and its price text as the store shows it. */
class SkuEntry {
    var dataV2: FeedPage.Plan = FeedPage.Plan()
    var showPrice: String = ""
}
