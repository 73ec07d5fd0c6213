/*
 * A mutable form. loginType and platform are Int codes starting at 0, and the text fields start
 * null. AccountBindQuery also uses the nested enums.
 */
package sdk.model.data.user

/** Log-in form as the screens fill it; ApiClient.login copies it into a LoginFormRequest. */
class LoginRequestEntity {
    var account: String? = null
    var credential: String? = null
    var loginType: Int = 0
    var platform: Int = 0
    var displayName: String? = null
    var avatar: String? = null
    var email: String? = null

    /** The third-party account kind that a bind or unbind names. */
    enum class Provider { FACEBOOK, GOOGLE }

    /** Bind or unbind. */
    enum class Action { BIND, UNBIND }
}
