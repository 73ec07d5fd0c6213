/*
 * The reward sits in deviceInfo, a nullable RewardItem, and signDate defaults to an empty string.
 */
package sdk.model.data.task

/** Reply data of an ApiClient call, filled from the server's JSON: today's check-in and its reward. */
class SignInResult {
    var needsSign: Boolean = false
    var serverTime: Long = 0
    var deviceInfo: RewardItem? = null
    var host: String? = null
    var signDate: String = ""
}
