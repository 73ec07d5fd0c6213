/*
 * Asks for an account's payment channels, with enabled and retry-allowed flags.
 */
package sdk.service.base.request.payment

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class PayChannelRequest {
    var enabled: Boolean = false
    var accountId: String? = null
    var retryAllowed: Boolean = false
}
