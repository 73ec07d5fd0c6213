/*
 * Describes one currency purchase: which product, for which account, plus a type code, extra text
 * and a flag.
 */
package sdk.model.data.user.order

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class CurrencyProductQuery {
    var productId: String? = null
    var accountId: String? = null
    var type: Int = 0
    var extra: String? = null
    var flag: Boolean = false
}
