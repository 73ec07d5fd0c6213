/*
 * A mutable holder. The reward is deviceInfo, a nullable RewardItem, stored alongside its received
 * date.
 */
package sdk.model.data.task

/** Reply data of an ApiClient call, filled from the server's JSON. */
class TaskReward {
    var serverTime: Long = 0
    var deviceInfo: RewardItem? = null
    var host: String? = null
    var receivedDate: String = ""
    var timestamp: Long = 0
}
