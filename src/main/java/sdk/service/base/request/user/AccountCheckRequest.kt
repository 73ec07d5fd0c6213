/*
 * Names the account to check, behind an enabled flag.
 */
package sdk.service.base.request.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class AccountCheckRequest {
    var enabled: Boolean = false
    var accountId: String? = null
}
