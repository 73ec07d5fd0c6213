/*
 * Names the account whose orders are listed.
 */
package sdk.model.data.user.order

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class OrderListQuery {
    var accountId: String? = null
}
