/*
 * Reuses LoginRequestEntity's Provider and Action enums, so a bind names its provider and whether
 * it binds or unbinds.
 */
package sdk.model.data.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class AccountBindQuery {
    var accountId: String? = null
    var provider: sdk.model.data.user.LoginRequestEntity.Provider? = null
    var action: sdk.model.data.user.LoginRequestEntity.Action? = null
}
