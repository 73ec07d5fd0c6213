/*
 * Groups the log-in inputs as three nullable account holders, an app name and a credentials
 * object. AccountManager reads session's sessionId and region as the account and credential of an
 * id log-in. accessToken and sessionKey are read-only aliases that return the same account and
 * profile objects, so a change made through one is seen through the other.
 */
package app.analytics.payload

/**
 * The log-in request's parameters: exactly one of [profile] (Google), [account] (Facebook) or
 * [session] (id and password) is set for a log-in; the others are cleared by the caller.
 */
open class ReportPayload {
    var profile: ProfileInfo? = null
    var account: AccountInfo? = null
    var session: SessionInfo? = null
    var app: String? = null

    /** The same under the names the set-password step (PasswordActivity) reads: a Facebook log-in's token, a Google log-in's session. */
    val accessToken: AccountInfo? get() = account
    val sessionKey: ProfileInfo? get() = profile

    /** The profile fields and the new password the set-password step sends (ApiClient.syncUserInfo). */
    var credentials = sdk.model.data.common.UserCredentials()

    /** A Google account as the sign-in hands it on (the fields carry the account's values). */
    class ProfileInfo {
        var accountId: String? = null
        var phone: String? = null
        var email: String? = null
        var street: String? = null
        var city: String? = null
        var state: String? = null
        var country: String? = null
        var postalCode: String? = null
    }

    /** A Facebook account as its sign-in hands it on. */
    class AccountInfo {
        var accountId: String? = null
        /**
         * Unlike the other fields it starts as an empty string, not null; FacebookLoginHelper sets
         * it to the same id as accountId.
         */
        var mId: String = ""
        var displayName: String? = null
        var email: String? = null
    }

    /** Id and password of an id log-in: [sessionId] is the user id, [region] the password. */
    class SessionInfo {
        var sessionId: String? = null
        var region: String? = null
    }
}
