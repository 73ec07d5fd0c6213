/*
 * Carries the purchase JSON strings alongside the account id, all null until set.
 */
package sdk.model.data.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class PurchaseReceiptQuery {
    var accountId: String? = null
    var gpOrderJson: String? = null
    var adjustJson: String? = null
    var afJson: String? = null
}
