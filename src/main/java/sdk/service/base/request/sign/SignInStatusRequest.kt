/*
 * Asks for an account's check-in state in the time zone it names.
 */
package sdk.service.base.request.sign

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class SignInStatusRequest {
    var enabled: Boolean = false
    var accountId: String? = null
    var timeZone: String? = null
}
