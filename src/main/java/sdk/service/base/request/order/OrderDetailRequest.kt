/*
 * Names the order and account of an order detail lookup.
 */
package sdk.service.base.request.order

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class OrderDetailRequest {
    var enabled: Boolean = false
    var orderId: String? = null
    var accountId: String? = null
}
