/*
 * Carries an account id plus five Boolean switches, each of which stays false until set.
 */
package sdk.model.data.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class NotificationSettingsQuery {
    var accountId: String? = null
    var visible: Boolean = false
    var premium: Boolean = false
    var locked: Boolean = false
    var optIn: Boolean = false
    var notify: Boolean = false
}
