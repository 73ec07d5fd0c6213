/*
 * Every field except port starts null. port is a non-null Int starting at 0, so unlike the others
 * it always carries a value (0, male, unless set).
 */
package sdk.model.data.common

/**
 * The profile fields ApiClient.syncUserInfo sends: nickname ([host]), avatar as Base64
 * ([secret]), birthday ([path]), country code ([token]), gender ([port]: 0 male, 1 female) and
 * the password the set-password step chose ([user]; the account's id then signs in with it).
 * Unset fields stay null and are left as they are on the server.
 */
class UserCredentials {
    var host: String? = null
    var secret: String? = null
    var path: String? = null
    var token: String? = null
    var port: Int = 0
    var user: String? = null
}
