/*
 * A mutable holder; rewardPoint and rewardReceivedTime are Longs defaulting to 0, and the name
 * fields are nullable.
 */
package sdk.model.data.common

/** Reply data of an ApiClient call, filled from the server's JSON: one invite reward handed out. */
class Goods {
    var username: String? = null
    var userId: String? = null
    var rewardPoint: Long = 0
    var rewardReceivedTime: Long = 0
}
