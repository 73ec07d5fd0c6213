/*
 * Carries only the account id, which is null until set.
 */
package sdk.model.data.task

/** Request body sent by ApiClient.fetchNotificationSettings; its fields go out as the JSON object's keys. */
class BalanceQuery {
    var accountId: String? = null
}
