/*
 * Names the order and its account for a status lookup.
 */
package sdk.model.data.user.order

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class OrderStatusQuery {
    var orderId: String? = null
    var accountId: String? = null
}
