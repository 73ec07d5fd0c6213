/*
 * Carries the account id and time zone, both null until set.
 */
package sdk.model.data.task

/** Request body sent by ApiClient.fetchWallet; its fields go out as the JSON object's keys. */
class WalletQuery {
    var accountId: String? = null
    var timeZone: String? = null
}
