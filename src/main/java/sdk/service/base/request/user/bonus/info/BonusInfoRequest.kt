/*
 * Names the account whose bonus info is asked for.
 */
package sdk.service.base.request.user.bonus.info

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class BonusInfoRequest {
    var accountId: String? = null
}
