/*
 * Carries only the account id, which is null until set.
 */
package sdk.model.data.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class SettingsQuery {
    var accountId: String? = null
}
