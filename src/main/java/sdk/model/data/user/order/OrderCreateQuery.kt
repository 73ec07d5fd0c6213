/*
 * Carries an order's JSON text together with its order id and account id.
 */
package sdk.model.data.user.order

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class OrderCreateQuery {
    var orderJson: String? = null
    var orderId: String? = null
    var accountId: String? = null
}
