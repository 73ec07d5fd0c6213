/*
 * Asks for an account's reward center status, behind an enabled flag.
 */
package sdk.service.base.request.user.reward

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class RewardCenterStatusRequest {
    var enabled: Boolean = false
    var accountId: String? = null
}
