/*
 * Gathers one sign-in attempt: the account and its credential, the login and platform codes, a
 * quick-login flag, and the profile and device data sent along with it.
 */
package sdk.service.base.request.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class LoginFormRequest {
    var enabled: Boolean = false
    var account: String? = null
    var credential: String? = null
    var loginType: Int = 0
    var platform: Int = 0
    var pushToken: String? = null
    var displayName: String? = null
    var avatar: String? = null
    var email: String? = null
    var referrer: String? = null
    var deviceDescription: String? = null
    var isQuickLogin: Boolean = false
}
