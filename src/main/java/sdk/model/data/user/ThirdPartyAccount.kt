/*
 * A mutable holder whose account, Facebook and Google ids are all nullable strings.
 */
package sdk.model.data.user

/** The account that a Facebook or Google id is bound to. */
class ThirdPartyAccount {
    var accountId: String? = null
    var facebookId: String? = null
    var googleId: String? = null
}
