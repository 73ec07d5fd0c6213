/*
 * A mutable holder; loginType is an Int code starting at 0 and isEnabled starts false.
 */
package sdk.model.data.user

/** The signed-in user's profile and account settings, as the server holds them. */
class UserSettings {
    var accountId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var email: String? = null
    var loginType: Int = 0
    var isEnabled: Boolean = false
}
