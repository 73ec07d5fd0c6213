/*
 * Carries the account id and the FCM token, both null until set.
 */
package sdk.model.data.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class UserSettingsQuery {
    var accountId: String? = null
    var fcmToken: String? = null
}
