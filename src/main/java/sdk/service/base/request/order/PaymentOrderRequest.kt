/*
 * Describes a payment order: product, account, type code, extra text and a flag.
 */
package sdk.service.base.request.order

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class PaymentOrderRequest {
    var flag: Boolean = false
    var type: Int = 0
    var productId: String? = null
    var accountId: String? = null
    var extra: String? = null
}
