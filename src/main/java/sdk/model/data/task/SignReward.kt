package sdk.model.data.task

/** Reply data of ApiClient.fetchMyProfile: a claimed streak reward. */
class SignReward {
    var deviceInfo: RewardItem? = null
    var host: String? = null
    var receivedDate: String = ""
    var timestamp: Long = 0
}
